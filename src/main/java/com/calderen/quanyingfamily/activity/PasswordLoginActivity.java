/*
 * Drives a login screen that either hands an 11-character phone entry to a password screen or
 * signs in through Alipay, and starts WeChat sign-in by sending an auth request. The Alipay path
 * is a chain of requests: info_str fetches a sign string, the Alipay SDK returns an auth token,
 * user_info turns that token into a user id, and login_third posts the id to get an access token.
 * Once the token is stored, the user-info, settlement and share-link requests each write their
 * results into PropertiesUtil. The user-info callback also queues a JPush alias through mHandler.
 * The agreement TextView's selected state gates the continue, WeChat and Alipay actions.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.AliPayUtils;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.SystemUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * regUIEvent reads the view fields that ButterKnife.bind fills in initUI, so it works only after
 * initUI has run.
 */
public class PasswordLoginActivity extends GDSBaseActivity {

    /**
     * The Message.what value that mHandler acts on; the 60-second retry in mAliasCallback reuses
     * the same code.
     */
    private static final int MSG_SET_ALIAS = 1001;// 极光别名

    /**
     * The view fields below are filled by ButterKnife.bind in initUI. They are null before that
     * and again after PasswordLoginActivity_ViewBinding.unbind.
     */
    @BindView(R.id.et_login_input_phone)
    EditText et_login_input_phone;
    @BindView(R.id.fb_login_go_on)
    FilterButton fb_login_go_on;

    @BindView(R.id.tv_l_code_login)
    TextView tv_l_code_login;
    @BindView(R.id.tv_l_reg)
    TextView tv_l_reg;

    @BindView(R.id.iv_pl_wechat_login)
    ImageView iv_pl_wechat_login;//微信登录
    @BindView(R.id.iv_pl_alipay_login)
    ImageView iv_pl_alipay_login;//支付宝登录

    /**
     * Its selected state, toggled in regUIEvent, is the only record on this screen of whether the
     * user accepted the terms.
     */
    @BindView(R.id.tv_pl_policy_agree)
    TextView tv_pl_policy_agree;//勾选协议

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        // Registers this screen with MyApplication's tracked activities.
        MyApplication.getInstance().addActivity(this);
        // Must come before addTextChangedListener, which dereferences et_login_input_phone.
        ButterKnife.bind(this);
        et_login_input_phone.addTextChangedListener(editWatcher);

    }

    /**
     * 手机号输入框监听
     */
    private TextWatcher editWatcher = new TextWatcher() {

        // Reads the whole field rather than the change arguments. For example, 10 characters leave
        // the button gray and disabled, and typing the 11th switches it to the theme background
        // with white text.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_login_input_phone.getText().toString().length() < 11) {
                // Both clickable and enabled are cleared, so the button ignores taps as well as
                // looking disabled.
                fb_login_go_on.setClickable(false);
                fb_login_go_on.setEnabled(false);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.gray_DD));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_0_gray_f6f8);
            } else {
                fb_login_go_on.setClickable(true);
                fb_login_go_on.setEnabled(true);
                fb_login_go_on.setTextColor(getResources().getColor(R.color.white));
                fb_login_go_on.setBackgroundResource(R.drawable.fillet_0_theme);
            }
        }

        // Only onTextChanged reacts; the interface requires the other two callbacks, and they do
        // nothing.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

//    ——————————————————————————→支付宝登录←————————————————————————————————————————————————————————

    private void info_str() {
        // First step of the Alipay chain: an empty query is sent, and the data.infoStr in the
        // reply is passed to the SDK.
        Map<String, String> map = new HashMap<>();
        // The "pl" tag comes back to succeed, which returns early for any other tag; every request
        // in this class uses the same tag.
        NetData.get("https://api.sample-app.example/api/alipay/info_str", map, "pl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String TAG) {
                if (!TAG.equals("pl")) {
                    return;
                }
                JSONObject json = object.optJSONObject("data");
                // The infoStr from the server is handed to the Alipay login. Only the success path
                // continues, with the auth token. A failure shows its message.
                AliPayUtils.login(PasswordLoginActivity.this, json.optString("infoStr"), new AliPayUtils.Back() {
                    @Override
                    public void success(String app_auth_token) {//授权成功
                        // The SDK token goes on to user_info, the second step of the chain.
                        user_info(app_auth_token);
                    }

                    @Override
                    public void failed(String s) {//失败信息
                        ToastUtils.show(s);
                    }
                });
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Exchanges the Alipay auth token for the account's user_id, which login_third then sends as
     * third_id with type "2".
     */
    private void user_info(String app_auth_token) {
        Map<String, String> map = new HashMap<>();
        map.put("app_auth_token", app_auth_token);
        NetData.get("https://api.sample-app.example/api/alipay/user_info", map, "pl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String TAG) {
                if (!TAG.equals("pl")) {
                    return;
                }
                JSONObject json = object.optJSONObject("data");
                try {
                    // login_third throws NameNotFoundException from its own package lookup. Here
                    // it is only printed, so no request is sent and the user sees no message.
                    login_third("2", json.optString("user_id"));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Posts the third-party identity with device details. A data object in the reply is the
     * signed-in case; without one, the pair goes to the phone-binding screen.
     */
    private void login_third(String third_type, String third_id) throws PackageManager.NameNotFoundException {
        Map<String, String> map = new HashMap<>();
        // company_id is the fixed value "1" on every call.
        map.put("company_id", "1");
        map.put("third_type", third_type);
        map.put("third_id", third_id);
        // This app's own package info supplies versionName; a NameNotFoundException leaves this
        // method before any request is made.
        PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        map.put("app_version", pi.versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name", "android");
        map.put("system_version", SystemUtil.getSystemVersion());
        // The login and the later user requests use HeadPost/HeadGet, while the Alipay lookups
        // before it use plain get.
        NetData.HeadPost("https://api.sample-app.example/api/login_third", map, "pl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String TAG) {
                if (!TAG.equals("pl")) {
                    return;
                }
                if (object.optJSONObject("data") != null) {
                    JSONObject json = object.optJSONObject("data");
                    // The token is stored before the follow-up requests are issued.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, json.optString("access_token"));
                    // These three requests run without waiting for each other. get_idcard is
                    // issued once the user info has been stored, and its callback opens the next
                    // screen.
                    UserBasicInformation();//用户基本信息
                    settlement();//商户结算
                    share_link();//分享内容
                } else {
                    // third_type and third_id are passed unchanged as extras, so the binding
                    // screen receives the same pair the server just checked.
                    startActivity(new Intent(context, AlipayBindPhoneActivity.class).putExtra("third_type", third_type).putExtra("third_id", third_id));
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

//    ——————————————————————————→获取信息←————————————————————————————————————————————————————————

    private void UserBasicInformation() {
        // Caches profile fields under plain string keys and sets LOGINSTATE to true. It runs only
        // after login_third has stored the token.
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.sample-app.example/api/user/info", map, "pl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String TAG) {
                if (!TAG.equals("pl")) {
                    return;
                }
                JSONObject json = object.optJSONObject("data");
                json.optJSONObject("parent");
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                PropertiesUtil.getInstance().setString("name", json.optString("name"));
                PropertiesUtil.getInstance().setString("user_id", json.optString("id"));
                PropertiesUtil.getInstance().setString("avatar", json.optString("avatar"));
                PropertiesUtil.getInstance().setString("nickname", json.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone", json.optString("phone"));
                PropertiesUtil.getInstance().setString("state", json.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code", json.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code", json.optString("qr_code"));
                PropertiesUtil.getInstance().setString("max_level", json.optString("max_level"));
                // The alias is "hck_" plus the user id; for example, id 42 gives hck_42. Sending
                // it through mHandler lets a timeout retry reuse the same message code.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "hck_" + json.optString("id")));
                ToastUtils.show("登录成功");
                get_idcard();//用户身份证信息
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * Chooses the next screen. On success it caches the card number and real name, marks id_card
     * "1" and opens MainActivity. On failure it marks id_card "0" and opens
     * RealNameAuthenticationActivity with intentType "1".
     */
    private void get_idcard() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.sample-app.example/api/user/get_idcard", map, "pl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String TAG) {
                if (!TAG.equals("pl")) {
                    return;
                }
                JSONObject json = object.optJSONObject("data");
                PropertiesUtil.getInstance().setString("id_card", "1");
                PropertiesUtil.getInstance().setString("card_no", json.optString("card_no"));
                PropertiesUtil.getInstance().setString("real_name", json.optString("real_name"));
                startActivity(new Intent(PasswordLoginActivity.this, MainActivity.class));
            }

            @Override
            public void failed(JSONObject object) {
                // Unlike the other requests, a failure here shows no toast and is treated as the
                // not-yet-verified case.
                PropertiesUtil.getInstance().setString("id_card", "0");
                startActivity(new Intent(PasswordLoginActivity.this, RealNameAuthenticationActivity.class).putExtra("intentType", "1"));
            }
        });
    }

    /**
     * Stores "1"/"0" flags under bank and alipay, and caches details only when the matching object
     * is present. For example, a reply with alipay but no bank stores bank "0", alipay "1",
     * realname and account.
     */
    private void settlement() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.sample-app.example/api/user/settlement", map, "pl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String TAG) {
                if (!TAG.equals("pl")) {
                    return;
                }
                JSONObject json = object.optJSONObject("data");
                if (json.optJSONObject("bank") != null) {
                    PropertiesUtil.getInstance().setString("bank", "1");
                    JSONObject bank = json.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                } else {
                    PropertiesUtil.getInstance().setString("bank", "0");
                }
                if (json.optJSONObject("alipay") != null) {
                    PropertiesUtil.getInstance().setString("alipay", "1");
                    JSONObject alipay = json.optJSONObject("alipay");
                    PropertiesUtil.getInstance().setString("realname", alipay.optString("realname"));
                    PropertiesUtil.getInstance().setString("account", alipay.optString("account"));
                } else {
                    PropertiesUtil.getInstance().setString("alipay", "0");
                }
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * Caches the url, title, content and logo under share_* keys; nothing on this screen reads
     * them.
     */
    private void share_link() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.sample-app.example/api/user/share_link", map, "pl", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String TAG) {
                if (!TAG.equals("pl")) {
                    return;
                }
                JSONObject json = object.optJSONObject("data");
                PropertiesUtil.getInstance().setString("share_url", json.optString("url"));
                PropertiesUtil.getInstance().setString("share_title", json.optString("title"));
                PropertiesUtil.getInstance().setString("share_content", json.optString("content"));
                PropertiesUtil.getInstance().setString("share_logo", json.optString("logo"));
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    /**
     * 极光推送别名
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_SET_ALIAS does work; any other code is just logged.
            switch (msg.what) {
                case MSG_SET_ALIAS:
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
     * Receives the JPush result for each alias attempt: code 0 is success, 6002 schedules a retry,
     * and any other code is only logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            Log.i("极光推送别名", "" + code);
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("极光推送别名", logs);
                    break;

                // On a timeout the same alias is queued again after 1000 * 60 = 60000 ms. Repeated
                // timeouts keep retrying, since no attempt count is kept.
                case 6002:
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

//    ——————————————————————————→控件←————————————————————————————————————————————————————————

    @Override
    public void regUIEvent() {
        tv_pl_policy_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state serves as the agreement checkbox. The continue, WeChat and
                // Alipay buttons all read it.
                if (tv_pl_policy_agree.isSelected()) {
                    tv_pl_policy_agree.setSelected(false);
                } else {
                    tv_pl_policy_agree.setSelected(true);
                }
            }
        });

        // The code-login link only closes this screen and starts nothing new.
        tv_l_code_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_l_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(RegisterActivity.class);
            }
        });

        fb_login_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass. Without agreement a toast is shown; with agreement but a
                // trimmed length other than 11, nothing happens. The trimmed number is sent as the
                // phone extra.
                if (tv_pl_policy_agree.isSelected()) {
                    if (et_login_input_phone.getText().toString().trim().length() == 11) {
                        activity(new Intent(context, InputPasswordActivity.class).putExtra("phone", et_login_input_phone.getText().toString().trim()));
                    }
                } else {
                    ToastUtils.show("请阅读并勾选《示例应用服务及隐私条款》!");
                }
            }
        });
        iv_pl_wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isFastDoubleClick()) {//防止快速重复点击
                    return;
                }
                if (!tv_pl_policy_agree.isSelected()) {
                    ToastUtils.show("请阅读并勾选《示例应用服务及隐私条款》!");
                    return;
                }
                // Wechat_State is set before the install check, so it changes even when WeChat is
                // missing and no request goes out.
                MyApplication.getInstance().Wechat_State = 1;
                if (!MyApplication.iwxapi.isWXAppInstalled()) {
                    ToastUtils.show("您未安装微信!");//提醒用户没有安装微信
                    return;
                }
                // The request asks for the snsapi_userinfo scope with a fixed state string; its
                // result is not handled in this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "com.calderen.huick";
                MyApplication.iwxapi.sendReq(req);
            }
        });
        iv_pl_alipay_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.isFastDoubleClick()) {//防止快速重复点击
                    return;
                }
                if (!tv_pl_policy_agree.isSelected()) {
                    ToastUtils.show("请阅读并勾选《示例应用服务及隐私条款》!");
                    return;
                }
                info_str();
            }
        });
    }

//    ——————————————————————————→点击←————————————————————————————————————————————————————————

    public void back(View view) {
        // Has the same effect as the code-login link: the screen is closed.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_password_login;
    }
}
