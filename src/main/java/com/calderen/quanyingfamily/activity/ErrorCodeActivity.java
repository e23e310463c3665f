/*
 * Static screen for the error code guide: it binds the title view, makes the status bar white with
 * dark icons, sets the title, and closes when back(View) is called.
 */
package com.calderen.quanyingfamily.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

/*
 * 错误码指南
 * */
public class ErrorCodeActivity extends GDSBaseActivity {

    @BindView(R.id.tv_project_title) TextView tv_project_title;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);//设置状态栏白色
        tv_project_title.setText("错误码指南");
    }

    @Override
    public void regUIEvent() {

    }

    // 返回
    public void back(View view) {
        // Takes a View so it can serve as a click handler; it just finishes the screen.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_error_code;
    }
}
