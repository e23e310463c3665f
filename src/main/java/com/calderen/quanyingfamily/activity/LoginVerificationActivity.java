/*
 * Shows the phone number from the intent and opens a captcha dialog whose callback requests an SMS
 * code. Once six digits are typed into the pin field, it logs in. A confirmed send disables the
 * resend button for a countdown, where a Timer thread decrements mResendTime and a Handler redraws
 * the button from that shared counter. After login, user info, payout accounts and the share link
 * are copied into PropertiesUtil. The user-info callback registers a push alias through mHandler
 * and then calls get_idcard, which picks the next screen.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.CaptchaDialog;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.calderen.quanyingfamily.utils.StatusBarUtil;
import com.calderen.quanyingfamily.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Screen for entering the SMS code sent to the "phone" extra. The code is only requested after the
 * captcha dialog calls back. After login it stores the token and fires three follow-up requests,
 * then get_idcard once the user info is stored. MainActivity is opened only from its callback.
 */
public class LoginVerificationActivity extends GDSBaseActivity {
    @BindView(R.id.tv_vc_phone)
    TextView tv_vc_phone;
    @BindView(R.id.pee_vc_code)
    PinEntryEditText pee_vc_code;
    @BindView(R.id.fb_vc_re_get_code)
    FilterButton fb_vc_re_get_code;

    /**
     * Seconds left on the resend countdown, decremented on the Timer thread in successCode and
     * reset to RESEND_TIME by that method's Handler once it reaches 0.
     */
    private int mResendTime = RESEND_TIME;
    private CaptchaDialog captchaDialog;
    static final int RESEND_TIME = 60;  // (seconds) 重新获取验证码的间隔时间60s

    /**
     * The what code for mHandler messages whose obj is the alias string to register.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so alias
     * registration and its delayed retries run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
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
     * Code 0 is only logged. 6002 re-posts the same alias to mHandler 60 000 ms later, and it does
     * so again on every 6002 with no retry limit. Any other code is logged as an error and not
     * retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("极光推送别名",  code + "");
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("极光推送别名", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("极光推送别名", logs);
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
        //设置状态栏深色浅色字体
        StatusBarUtil.setLightStatusBar(this,true,false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // The same extra feeds both requests: sms() gets it after Constant.encryptionPhone, while
        // login_sms gets it unchanged.
        tv_vc_phone.setText(getIntent().getStringExtra("phone"));
        // The dialog's callback is the only path to sms(), and showing it at once lets a code be
        // requested as soon as the dialog invokes that callback.
        captchaDialog = new CaptchaDialog(this, () ->
                sms(Constant.encryptionPhone(getIntent().getStringExtra("phone"))));
        captchaDialog.show();
    }

    @Override
    public void regUIEvent() {
        // Resend reopens the captcha instead of calling sms() directly, so every new code goes
        // through the dialog again; successCode keeps this button disabled while counting down.
        fb_vc_re_get_code.setOnClickListener(v -> captchaDialog.show());
        if (pee_vc_code != null) {
            pee_vc_code.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    //输入满6位验证码后登录
                    if ("".equals(str.toString()) == false) {
                        // Only a full six-character entry logs in; shorter input does nothing. If
                        // the package lookup inside login_sms throws, the trace is printed and no
                        // request is sent.
                        if (str.length() == 6) {
                            try {
                                login_sms(getIntent().getStringExtra("phone"), str.toString());
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * @param phone 发送验证码
     */
    private void sms(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Copied from the intent as is; a missing extra puts a null value in the map, which
        // HashMap allows.
        params.put("type", getIntent().getStringExtra("type"));
        params.put("company_id", "1");
        NetData.showProgressDialog(this);
        // The request is tagged "lv", and succeed continues only when the msg it receives equals
        // that tag.
        NetData.HeadPost("https://api.app.example/api/sms/verification_code", params, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String msg) {
                if (!msg.equals("lv")) return;

                ToastUtils.show("发送成功!");
                // The countdown starts only after a confirmed send, so a failed request leaves the
                // resend button as it was.
                successCode();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * @param phone 快捷登录
     */
    private void login_sms(String phone, String code) throws PackageManager.NameNotFoundException {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", "1");
        params.put("phone", phone);
        params.put("code", code);
        // versionName of this app's own package; a NameNotFoundException from getPackageInfo
        // propagates out of login_sms to onPinEntered.
        params.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        params.put("brand_name", SystemUtil.getSystemModel());
        params.put("system_name", "android");
        params.put("system_version", SystemUtil.getSystemVersion());
        NetData.showProgressDialog(this);
        NetData.post("https://api.app.example/api/login_sms", params, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String msg) {
                if (!msg.equals("lv")) return;

                JSONObject data = object.optJSONObject("data");

                // The token is saved before the follow-up requests go out. get_idcard, which opens
                // MainActivity, waits for the user info to be stored.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));
                // The three requests start back to back and none waits on another. Only
                // UserBasicInformation leads on to get_idcard and the next screen, so nothing here
                // makes that screen wait for settlement or share_link.
                UserBasicInformation();
                settlement();
                share_link();

            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }
    /**
     * 用户基本信息
     */
    private void UserBasicInformation() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.app.example/api/user/info", params, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String msg) {
                if (!msg.equals("lv")) return;

                JSONObject data = object.optJSONObject("data");
                JSONObject parent = data.optJSONObject("parent");
                // LOGINSTATE becomes true here, before the real-name lookup, so it stays true even
                // when get_idcard later fails.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                PropertiesUtil.getInstance().setString("name", data.optString("name"));
                PropertiesUtil.getInstance().setString("user_id", data.optString("id"));
                PropertiesUtil.getInstance().setString("avatar", data.optString("avatar"));
                PropertiesUtil.getInstance().setString("nickname", data.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone", data.optString("phone"));
                PropertiesUtil.getInstance().setString("state", data.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code", data.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code", data.optString("qr_code"));
                PropertiesUtil.getInstance().setString("max_level", data.optString("max_level"));
                // The alias is "qyj_" plus the user id, e.g. id 42 gives "qyj_42". It goes through
                // mHandler so a timeout retry reuses the same message path.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
                        "qyj_" + data.optString("id")));
                ToastUtils.show("登录成功");
                get_idcard();
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }


    /**
     * 获取实名信息--------------------------------------
     */
    private void get_idcard() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.app.example/api/user/get_idcard", params, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String msg) {
                if (!msg.equals("lv")) return;

                JSONObject data = object.optJSONObject("data");
                // id_card is "1" when the lookup succeeds and "0" when it fails. A failure opens
                // real-name authentication with intentType "1" instead of MainActivity.
                PropertiesUtil.getInstance().setString("id_card", "1");
                // The failure branch below does not touch card_no or real_name.
                PropertiesUtil.getInstance().setString("card_no", data.optString("card_no"));
                PropertiesUtil.getInstance().setString("real_name", data.optString("real_name"));

                // This activity does not call finish() after starting the next screen.
                startActivity(new Intent(LoginVerificationActivity.this, MainActivity.class));
            }

            @Override
            public void failed(JSONObject object) {
                PropertiesUtil.getInstance().setString("id_card", "0");
                startActivity(new Intent(LoginVerificationActivity.this, RealNameAuthenticationActivity.class).putExtra("intentType", "1"));
            }
        });
    }


    /**
     * 获取用户收款账户信息
     */
    private void settlement() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.app.example/api/user/settlement", params, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String msg) {
                if (!msg.equals("lv")) return;

                JSONObject data = object.optJSONObject("data");
                // Each payout channel gets a "1"/"0" flag, and details are copied only when its
                // object is present. A user with only alipay ends with bank "0" and alipay "1".
                // The alipay name goes under "realname", a separate key from get_idcard's
                // "real_name".
                if (data.optJSONObject("bank") != null) {
                    PropertiesUtil.getInstance().setString("bank", "1");
                    JSONObject bank = data.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                } else {
                    PropertiesUtil.getInstance().setString("bank", "0");
                }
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
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * 获取分享链接内容
     */
    private void share_link() {
        Map<String, String> params = new HashMap<>();
        NetData.HeadGet("https://api.app.example/api/user/share_link", params, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject object, String msg) {
                if (!msg.equals("lv")) return;

                JSONObject data = object.optJSONObject("data");
                // optString gives "" for an absent field, so a missing value overwrites the stored
                // one with an empty string.
                PropertiesUtil.getInstance().setString("share_url", data.optString("url"));
                PropertiesUtil.getInstance().setString("share_title", data.optString("title"));
                PropertiesUtil.getInstance().setString("share_content", data.optString("content"));
                PropertiesUtil.getInstance().setString("share_logo", data.optString("logo"));
            }

            @Override
            public void failed(JSONObject object) {
                ToastUtils.show(object.optString("message"));
            }
        });
    }

    /**
     * 发送验证码上锁定60s
     */
    public void successCode() {
        // Disabling first stops the button from reopening the captcha while the countdown runs.
        fb_vc_re_get_code.setEnabled(false);
        // Bound to the looper of the thread calling successCode. While mResendTime is above 0,
        // each message shows it in the label. At 0, the handler restores the label, re-enables the
        // button, turns the text white and resets the counter for the next send.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    fb_vc_re_get_code.setText("重新发送" + "（" + mResendTime
                            + "s)");
                } else {
                    fb_vc_re_get_code.setText("重新发送");
                    fb_vc_re_get_code.setEnabled(true);
                    fb_vc_re_get_code.setTextColor(getResources().getColor(R.color.white));
                    mResendTime = RESEND_TIME;
                }
            }
        };

        // Zero delay and a 1000 ms period: 60 becomes 59 at 0 s, 58 at 1 s, and 0 at 59 s, so the
        // label shows 59 down to 1 before the button unlocks.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The value is captured in left because the Handler may already have reset
                // mResendTime to RESEND_TIME by the time the check below runs.
                int left = --mResendTime;
                handler.sendEmptyMessage(0);
                if (left == 0) {
                    // This stops the task and its timer after the tick that reaches 0, so it never
                    // counts below zero.
                    cancel();
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_verification;
    }


    public void back(View view) {
        finish();
    }
}
