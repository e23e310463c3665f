package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

/**
 * 注销账号: tells the signed-in user (by phone) what cancelling the account means and that it is
 * handled by customer service; the backend offers no cancellation request to send.
 */
public class AccountCancellationActivity extends GDSBaseActivity {

    private TextView tv_project_title;
    private TextView tv_ac_phone;

    @Override
    public int getLayout() {
        return R.layout.activity_account_cancellation;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title = findViewById(R.id.tv_project_title);
        tv_ac_phone = findViewById(R.id.tv_ac_phone);
        tv_project_title.setText("注销账号");
        tv_ac_phone.setText("当前账号：" + PropertiesUtil.getInstance().getString("phone", ""));
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }
}
