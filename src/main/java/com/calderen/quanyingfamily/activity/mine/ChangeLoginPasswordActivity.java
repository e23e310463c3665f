/*
 * Lets the user change the login password: one shared TextWatcher on the three fields enables the
 * confirm button only when every field holds at least six characters, and tapping it sends all
 * three values in a PUT request. ButterKnife must bind the views in initUI before the title or
 * listeners are touched, and the click handler is attached separately in regUIEvent. A success
 * shows the server's message and closes the screen, while a failure shows the message and leaves
 * the screen open for another try.
 */
package com.calderen.quanyingfamily.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改登录密码
 */

public class ChangeLoginPasswordActivity extends GDSBaseActivity {

    /**
     * Views below are filled by ButterKnife.bind in initUI and are null before it runs.
     */
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;//标题
    @BindView(R.id.et_clp_original_password)
    EditText et_clp_original_password;//原密码
    @BindView(R.id.et_clp_new_password)
    EditText et_clp_new_password;//新密码
    @BindView(R.id.et_clp_confirm_password)
    EditText et_clp_confirm_password;//确认密码
    @BindView(R.id.fb_clp_confirm_change)
    FilterButton fb_clp_confirm_change;//确认修改

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        // Binding must come before the setText and listener calls below, since they dereference
        // the bound fields.
        ButterKnife.bind(this);
        tv_project_title.setText("修改登录密码");
        //向输入输入框中添加监听
        et_clp_original_password.addTextChangedListener(editWatcher);
        // The watcher is an instance field initialised at construction, so it is already set when
        // it is attached here.
        et_clp_new_password.addTextChangedListener(editWatcher);
        et_clp_confirm_password.addTextChangedListener(editWatcher);
    }

    /**
     * 输入框条件监听
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit of any of the three fields and re-checks all three, since the event
        // itself says nothing about the other two.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Original and confirm lengths are measured after trimming, the new password as typed;
            // e.g. "abc12 " in the original field counts as 5 and keeps the button off.
            if (et_clp_original_password.getText().toString().trim().length() >= 6
                    && et_clp_new_password.getText().toString().length() >= 6
                    && et_clp_confirm_password.getText().toString().trim().length() >= 6) {

                //三个输入框都输入至少6位后，按钮才可点击
                fb_clp_confirm_change.setClickable(true);
                fb_clp_confirm_change.setEnabled(true);
                fb_clp_confirm_change.setTextColor(getResources().getColor(R.color.white));
                fb_clp_confirm_change.setBackgroundResource(R.drawable.fillet_50_theme);

            } else {
                // Any field under six characters disables the button and switches to the lighter
                // background; the text colour stays white in both states.
                fb_clp_confirm_change.setClickable(false);
                fb_clp_confirm_change.setEnabled(false);
                fb_clp_confirm_change.setTextColor(getResources().getColor(R.color.white));
                fb_clp_confirm_change.setBackgroundResource(R.drawable.fillet_50_theme_light);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void regUIEvent() {

        //确认修改
        fb_clp_confirm_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second guard beside the watcher: the untrimmed values are sent as typed, and
                // an empty field only shows a reminder.
                if (!TextUtils.isEmpty(et_clp_original_password.getText().toString()) &&
                        !TextUtils.isEmpty(et_clp_new_password.getText().toString()) &&
                        !TextUtils.isEmpty(et_clp_confirm_password.getText().toString())) {

                    update_password(et_clp_original_password.getText().toString(),
                            et_clp_new_password.getText().toString(),
                            et_clp_confirm_password.getText().toString());

                } else {
                    ToastUtils.show("请填写原密码/新密码/确认密码!");
                    return;
                }

            }
        });

    }

    /**
     * 修改登录密码
     */
    private void update_password(String old_password, String password, String password_confirmation) {

        Map<String, String> map = new HashMap<>();
        map.put("old_password", old_password);
        map.put("password", password);
        map.put("password_confirmation", password_confirmation);
        NetData.showProgressDialog(this);
        // The three values go as the keys old_password, password and password_confirmation, and
        // the request is sent under the tag "clp".
        NetData.HeadPut("https://api.shop.example/api/user/update_password", map, "clp", new NetData.CallBackJSON() {

            @Override
            public void succeed(JSONObject object, String tag) {

                // Only a success result carrying the "clp" tag is acted on; any other tag returns
                // without a toast and without closing.
                if (!tag.equals("clp")) {
                    return;
                }
                ToastUtils.show(object.optString("message"));

                finish();

            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));

            }

        });

    }

    /**
     * Has the public void name(View) signature that a layout's android:onClick attribute requires.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_login_password;
    }
}
