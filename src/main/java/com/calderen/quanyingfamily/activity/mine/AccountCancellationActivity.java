/*
 * Shows the stored phone as the account to be cancelled and puts a confirmation dialog in front of
 * the cancel button. Only the dialog's ThirdType callback calls cancel_account, which posts to the
 * backend. On success it wipes stored properties, marks the user logged out and opens the
 * code-login screen; on failure it shows the server's message and the user stays here.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.CodeLoginActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.UnbindDialog;
import com.calderen.quanyingfamily.interfaces.UnbindTypeInterface;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号: tells the signed-in user (by phone) what cancelling the account means; the button,
 * once confirmed, asks the backend to cancel the account and then logs out as 退出登录 in
 * SystemSettingsActivity does.
 */
public class AccountCancellationActivity extends GDSBaseActivity {

    private TextView tv_project_title;
    private TextView tv_ac_phone;
    private FilterButton fb_ac_cancel;
    private UnbindDialog unbindDialog;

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
        fb_ac_cancel = findViewById(R.id.fb_ac_cancel);
        tv_project_title.setText("注销账号");
        tv_ac_phone.setText("当前账号：" + PropertiesUtil.getInstance().getString("phone", ""));
    }

    private void cancel_account() {
        Map<String, String> mParams = new HashMap<>();
        NetData.HeadPost("https://api.shop.example/api/user/cancel_account", mParams, "ac", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jo, String key) {
                // Answers under any tag other than "ac" are ignored.
                if (!key.equals("ac")) {
                    return;
                }
                // The order matters: removeAll clears every stored key, and only afterwards is
                // LOGINSTATE written as false, so that value is kept.
                PropertiesUtil.getInstance().removeAll();
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, false);
                // CLEAR_TOP removes the screens above an existing login screen in the back stack
                // instead of stacking another login screen on them.
                activity(new Intent(AccountCancellationActivity.this, CodeLoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            @Override
            public void failed(JSONObject jo) {
                // Only the message is shown; nothing local changes, so the user stays signed in.
                ToastUtils.show(jo.optString("message"));
            }
        });
    }

    @Override
    public void regUIEvent() {
        fb_ac_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; its ThirdType callback is the only path here
                // that starts the cancellation.
                unbindDialog = new UnbindDialog(AccountCancellationActivity.this, "注销后账号将无法恢复，您确定要注销账号吗？", new UnbindTypeInterface() {
                    @Override
                    public void ThirdType() {
                        cancel_account();
                    }
                });
                unbindDialog.show();
                ((TextView) unbindDialog.findViewById(R.id.tv_ub_title)).setText("注销账号");
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
