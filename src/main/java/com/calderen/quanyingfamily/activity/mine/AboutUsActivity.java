/*
 * Sets the header and shows the installed versionName after a "v" prefix; only the back handler
 * reacts to taps.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

/**
 * 关于我们: shows the installed version.
 */
public class AboutUsActivity extends GDSBaseActivity {

    private TextView tv_project_title;
    private TextView tv_au_version;

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        tv_project_title = findViewById(R.id.tv_project_title);
        tv_au_version = findViewById(R.id.tv_au_version);
        tv_project_title.setText("关于我们");
        // getAppVersion gives an empty string if the package lookup fails, which leaves just
        // "当前版本：v".
        tv_au_version.setText("当前版本：v" + Constant.getAppVersion(context));
    }

    @Override
    public void regUIEvent() {

    }

    public void back(View view) {
        finish();
    }
}
