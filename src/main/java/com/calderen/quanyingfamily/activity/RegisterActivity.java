/*
 * Collects the phone number, password and invite code for sign-up, and hands them to
 * RegisterVerificationActivity once the user has ticked the agreement toggle. initUI binds the
 * views and attaches one shared TextWatcher to all three input fields. That watcher enables the
 * continue button only while every trimmed field meets its minimum length. regUIEvent wires up the
 * agreement toggle, three links that each open WebViewActivity with a page and a title, and the
 * continue button, which checks the toggle before moving on.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.text.Editable;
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
import com.calderen.quanyingfamily.utils.StatusBarUtil;

public class RegisterActivity extends GDSBaseActivity {


    /**
     * These view fields stay null until ButterKnife.bind in initUI fills them through
     * RegisterActivity_ViewBinding.
     */
    @BindView(R.id.et_reg_input_phone)
    EditText et_reg_input_phone;         //输入手机号码
    @BindView(R.id.et_reg_input_password)
    EditText et_reg_input_password;         //输入密码
    @BindView(R.id.et_reg_input_invite_code)
    EditText et_reg_input_invite_code;         //输入邀请码
    @BindView(R.id.fb_reg_go_on)
    FilterButton fb_reg_go_on;         //继续
    @BindView(R.id.tv_reg_policy_agree)
    TextView tv_reg_policy_agree;         //勾选
    @BindView(R.id.tv_reg_policy1)
    TextView tv_reg_policy1;         //超链接
    @BindView(R.id.tv_reg_policy2)
    TextView tv_reg_policy2;         //超链接
    @BindView(R.id.tv_reg_policy3)
    TextView tv_reg_policy3;         //超链接

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);//白色
        StatusBarUtil.setLightStatusBar(this, true, false);
        // Adds this screen to the activity list kept by the MyApplication instance.
        MyApplication.getInstance().addActivity(this);
        // Must run before the listener calls below, because they dereference the bound fields.
        ButterKnife.bind(this);
        // The same watcher instance goes on all three fields because it re-reads every field on
        // each change, not just the one being edited.
        et_reg_input_phone.addTextChangedListener(editWatcher);
        et_reg_input_password.addTextChangedListener(editWatcher);
        et_reg_input_invite_code.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {

        tv_reg_policy_agree.setOnClickListener(new View.OnClickListener() {    //勾选
            @Override
            public void onClick(View v) {
                // The toggle's selected state is the only record of agreement, and the continue
                // button reads it at click time.
                if (tv_reg_policy_agree.isSelected()) {
                    tv_reg_policy_agree.setSelected(false);
                } else {
                    tv_reg_policy_agree.setSelected(true);
                }
            }
        });

        tv_reg_policy1.setOnClickListener(new View.OnClickListener() {    //超链接
            @Override
            public void onClick(View v) {
                // Passes the page address under "adv_url" and the heading under "title"; the other
                // two links differ only in these two values.
                startActivity(new Intent(RegisterActivity.this,WebViewActivity.class).putExtra("adv_url", "https://api.service.example//agreement/register").putExtra("title", "服务协议"));
            }
        });

        tv_reg_policy2.setOnClickListener(new View.OnClickListener() {    //超链接
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this,WebViewActivity.class).putExtra("adv_url", "https://api.service.example//agreement/privacy").putExtra("title", "隐私政策"));
            }
        });

        tv_reg_policy3.setOnClickListener(new View.OnClickListener() {    //超链接
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this,WebViewActivity.class).putExtra("adv_url", "https://api.service.example//agreement/pay").putExtra("title", "共享经济综合服务协议"));

            }
        });

        fb_reg_go_on.setOnClickListener(new View.OnClickListener() {     //继续
            @Override
            public void onClick(View v) {
                // The continue button has two gates: the watcher enables it by length, and this
                // check requires the agreement toggle. The values are trimmed and sent under the
                // keys "phone", "password" and "invite_code", which RegisterVerificationActivity
                // reads back.
                if (tv_reg_policy_agree.isSelected()){
                    activity(new Intent(context,RegisterVerificationActivity.class)
                            .putExtra("phone",et_reg_input_phone.getText().toString().trim())
                            .putExtra("password",et_reg_input_password.getText().toString().trim())
                            .putExtra("invite_code",et_reg_input_invite_code.getText().toString().trim()));
                }else {
                    ToastUtils.show("请阅读并勾选《用户服务协议》《隐私保护指引》《共享经济综合服务协议》!");
                }
            }
        });
    }

    //监听输入框
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths are measured after trimming, so spaces at either end don't count, and there
            // is no upper bound. For example, an 11-digit phone, a 6-character password and a
            // 5-character invite code leave the button disabled; one more invite character enables
            // it.
            if(et_reg_input_phone.getText().toString().trim().length()>=11
                    && et_reg_input_password.getText().toString().trim().length() >= 6
                    && et_reg_input_invite_code.getText().toString().trim().length() >= 6){
                // Clickable and enabled are switched together, and the text colour and background
                // change to match, so a greyed-out button also ignores clicks.
                fb_reg_go_on.setClickable(true);
                fb_reg_go_on.setEnabled(true);
                fb_reg_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_reg_go_on.setBackgroundResource(R.drawable.fillet_0_theme);
            }else {
                fb_reg_go_on.setClickable(false);
                fb_reg_go_on.setEnabled(false);
                fb_reg_go_on.setTextColor(getResources().getColor(R.color.gray_DD));
                fb_reg_go_on.setBackgroundResource(R.drawable.fillet_0_gray_f6f8);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    //退出
    public void back(View v){
        finish();
    }

}
