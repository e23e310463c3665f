/*
 * Password login screen for the phone number passed in the "phone" extra. The login button is
 * enabled only at six or more characters. A tap posts the password with app and device details,
 * saves the returned access token, and starts three requests: user info, settlement and share
 * link. A user-info reply saves the profile, sets LOGINSTATE, registers a JPush alias through
 * mHandler and then requests identity data. Success of that last request opens MainActivity;
 * failure opens RealNameAuthenticationActivity. Results are stored in PropertiesUtil under string
 * keys.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class InputPasswordActivity extends GDSBaseActivity {
    @BindView(R.id.tv_ip_phone)
    TextView tv_ip_phone;
    @BindView(R.id.et_ip_input)
    EditText et_ip_input;
    @BindView(R.id.tv_ip_forget_pw)
    TextView tv_ip_forget_pw;
    @BindView(R.id.fb_ip_login)
    FilterButton fb_ip_login;
    @Override
    public int getLayout() {
        return R.layout.activity_input_password;
    }
    /**
     * mHandler message code for setting the JPush alias carried in msg.obj.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Created on the main thread. It serves both the first alias call after login and the delayed
     * retry after a timeout.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Tags are passed as null; the result comes back to mAliasCallback.
                    Log.d("极光推送别名", "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                default:
                    Log.i("极光推送别名", "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Handles the JPush result. Code 0 is success, 6002 (timeout) schedules the same alias again,
     * and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("极光推送别名", code + "");
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("极光推送别名", logs);
                    break;
                case 6002:
                    // 1000 * 60 ms is 60000 ms, one minute. Each further 6002 schedules another
                    // retry the same way.
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("极光推送别名", logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("极光推送别名", logs);
            }
        }
    };
    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_ip_phone.setText(getIntent().getStringExtra("phone"));
        // The watcher toggles fb_ip_login on every edit. Before the first edit the button keeps
        // its state from the layout.
        et_ip_input.addTextChangedListener(editWatcher);
    }

    @Override
    public void regUIEvent() {
        // Opens SMS recovery with the same phone. The "type" extra "3" equals the SMS type that
        // screen sends.
        tv_ip_forget_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //忘记密码事件
                activity(new Intent(context, FindPasswordVerificationActivity.class)
                        .putExtra("phone", getIntent().getStringExtra("phone"))
                        .putExtra("type", "3"));
            }
        });
        fb_ip_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //登录
                if (et_ip_input.getText().toString().length() != 0) {
                    // Empty input does nothing. Below six characters the watcher has already
                    // disabled the button, so this is a second guard.
                    try {
                        login();
                    } catch (PackageManager.NameNotFoundException e) {
                        // NameNotFoundException can only come from reading this app's package info
                        // in login. That happens before the progress dialog or request, so nothing
                        // is sent.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 输入框监听
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s. With "12345" the button is grey and disabled; the
            // sixth character makes it enabled, white on the theme background.
            if (et_ip_input.getText().toString().length() < 6) {
                fb_ip_login.setClickable(false);
                fb_ip_login.setEnabled(false);
                fb_ip_login.setTextColor(getResources().getColor(R.color.gray_DD));
                fb_ip_login.setBackgroundResource(R.drawable.fillet_0_gray_f6f8);
            } else {
                fb_ip_login.setClickable(true);
                fb_ip_login.setEnabled(true);
                fb_ip_login.setTextColor(getResources().getColor(R.color.white));
                fb_ip_login.setBackgroundResource(R.drawable.fillet_0_theme);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Builds the login form. app_version is this package's versionName, and getPackageInfo is why
     * the method declares NameNotFoundException.
     */
    private void login() throws PackageManager.NameNotFoundException {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", "1");
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("password", et_ip_input.getText().toString());
        map.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name", "android");
        map.put("system_version", SystemUtil.getSystemVersion());
        NetData.showProgressDialog(this);
        NetData.post("https://api.family-app.example/api/login", map, "login", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String Tag) {
                // Only a reply tagged "login" is handled.
                if (!Tag.equals("login")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                // The token is stored before any of the three follow-up requests is started.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN ,data.optString("access_token"));
                UserBasicInformation();//用户信息
                settlement();//结算
                share_link();//分享
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    //获取用户信息
    private void UserBasicInformation() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.family-app.example/api/user/info", map, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String Tag) {
                if (!Tag.equals("lv")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject parent = data.optJSONObject("parent");
                // LOGINSTATE is set on user-info success, not on login success. GuideActivity
                // reads this flag to skip the login screens.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE,true);
                PropertiesUtil.getInstance().setString("name", data.optString("name"));
                PropertiesUtil.getInstance().setString("user_id", data.optString("id"));
                PropertiesUtil.getInstance().setString("avatar", data.optString("avatar"));
                PropertiesUtil.getInstance().setString("nickname", data.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone", data.optString("phone"));
                PropertiesUtil.getInstance().setString("state", data.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code", data.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code", data.optString("qr_code"));
                PropertiesUtil.getInstance().setString("max_level", data.optString("max_level"));
                // The alias is "hck_" plus the user id; for id 42 it is "hck_42". Going through
                // mHandler uses the same path as the timeout retry.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "hck_" + data.optString("id")));
                ToastUtils.show("登录成功");
                // Identity data is requested only after user info succeeds, and its reply picks
                // the next screen.
                get_idcard();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    //获取实名信息
    private void get_idcard() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.family-app.example/api/user/get_idcard", map, "ip", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String Tag) {
                if (!Tag.equals("ip")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                // id_card "1" marks the user as verified; the failure branch stores "0".
                PropertiesUtil.getInstance().setString("id_card", "1");
                PropertiesUtil.getInstance().setString("card_no", data.optString("card_no"));
                PropertiesUtil.getInstance().setString("real_name", data.optString("real_name"));
                startActivity(new Intent(InputPasswordActivity.this,MainActivity.class));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                    //未实名
                PropertiesUtil.getInstance().setString("id_card", "0");
                // Any failure of this request, whatever the cause, counts as unverified. This
                // activity is not finished on either branch, so going back from the next screen
                // returns here.
                startActivity(new Intent(InputPasswordActivity.this, RealNameAuthenticationActivity.class)
                        .putExtra("intentType","1"));
            }
        });
    }

    //获取结算信息
    private void settlement() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.family-app.example/api/user/settlement", map, "ip", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String Tag) {
                if (!Tag.equals("ip")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                //银行卡
                if (data.optJSONObject("bank") != null) {
                    // Each payout object gets a "1"/"0" flag. Its details are written only when
                    // the object is present; an absent one writes just the "0" flag.
                    PropertiesUtil.getInstance().setString("bank", "1");
                    JSONObject bank = data.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                } else {
                    // Writes only the flag; no bank_* detail keys are touched on this branch.
                    PropertiesUtil.getInstance().setString("bank", "0");
                }
                //支付宝
                if (data.optJSONObject("alipay") != null) {
                    PropertiesUtil.getInstance().setString("alipay", "1");
                    JSONObject alipay = data.optJSONObject("alipay");
                    PropertiesUtil.getInstance().setString("realname", alipay.optString("realname"));
                    PropertiesUtil.getInstance().setString("account", alipay.optString("account"));
                } else {
                    PropertiesUtil.getInstance().setString("alipay", "0");
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    //获取分享信息
    private void share_link() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.family-app.example/api/user/share_link", map, "snp", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String Tag) {
                if (!Tag.equals("snp")) {
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                // Share url, title, content and logo are copied from data into PropertiesUtil.
                PropertiesUtil.getInstance().setString("share_url", data.optString("url"));
                PropertiesUtil.getInstance().setString("share_title", data.optString("title"));
                PropertiesUtil.getInstance().setString("share_content", data.optString("content"));
                PropertiesUtil.getInstance().setString("share_logo", data.optString("logo"));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                // A failure here only shows a toast; no other step waits on this request.
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }
    /**
     * Closes this screen; the View argument is not used.
     */
    public void back(View view) {
        finish();
    }
}
