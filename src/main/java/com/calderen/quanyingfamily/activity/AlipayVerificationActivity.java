/*
 * Completes an Alipay sign-in with a phone code. On start it shows a captcha dialog whose callback
 * requests an SMS code, and a successful send starts a resend countdown on the button. Entering
 * six digits posts the code with the third-party type and id from the intent. Success stores the
 * access token and fires the profile, settlement and share-link requests. The profile reply saves
 * user fields, queues a JPush alias for the user id and then checks real-name status, which
 * decides whether MainActivity or RealNameAuthenticationActivity opens next.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/*******************************************************************************
 * Description: 支付宝登录验证码
 ******************************************************************************/

public class AlipayVerificationActivity extends GDSBaseActivity {
    /**
     * 验证码重新获取时间
     */
    static final int RESEND_TIME = 60;
    /*重新发送倒计时剩余秒数*/
    private int mResendTime = RESEND_TIME;
    @BindView(R.id.tv_va_phone)
    TextView tv_va_phone;
    @BindView(R.id.pee_va_code)
    PinEntryEditText pee_va_code;
    @BindView(R.id.fb_va_re_get_code)
    FilterButton fb_va_re_get_code;
    private CaptchaDialog captchaDialog;  //验证码弹框

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_va_phone.setText(getIntent().getStringExtra("phone"));
        // CaptchaDialog receives a callback. Whenever the dialog runs it, sms is sent the intent's
        // phone after Constant.encryptionPhone, while the label above shows the phone unchanged.
        captchaDialog = new CaptchaDialog(this, ()->  sms(Constant.encryptionPhone(getIntent().getStringExtra("phone"))));
        // The dialog opens at once; nothing in this class calls sms directly, so the first code
        // request depends on the dialog invoking its callback.
        captchaDialog.show();
    }



    /**
     * Starts the resend countdown after a code was sent. A Timer task decrements mResendTime once
     * a second and posts an empty message, and the Handler restyles the button from the current
     * counter. With RESEND_TIME 60, the first tick runs immediately and shows 59s. The tick that
     * reaches 0 comes about 59 seconds later, re-enables the button and restores the counter to
     * 60.
     */
    public void successCode(){
        /*注册验证码处*/
        fb_va_re_get_code.setEnabled(false);
        // The Handler reads mResendTime when each message is handled rather than a value carried
        // in the message; the Timer task only counts and posts.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mResendTime > 0) {
                    fb_va_re_get_code.setText("重新发送（" + mResendTime + "s)");
                    fb_va_re_get_code.setEnabled(false);
                    fb_va_re_get_code.setTextColor(getResources().getColor(R.color.gray_DD));
                    fb_va_re_get_code.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.fillet_0_gray_f6f8));
                } else {
                    fb_va_re_get_code.setText("重新发送");
                    fb_va_re_get_code.setEnabled(true);
                    fb_va_re_get_code.setTextColor(getResources().getColor(R.color.white));
                    fb_va_re_get_code.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.fillet_0_theme));
                    // Resetting here, after the counter hit zero, lets the next successCode count
                    // down from 60 again.
                    mResendTime = RESEND_TIME;
                }
            }
        };
        Timer timerR = new Timer();
        TimerTask taskR = new TimerTask() {
            @Override
            public void run() {
                // This is a pre-decrement, so the first run turns 60 into 59 and the button never
                // displays 60s.
                int left = --mResendTime;
                handler.sendEmptyMessage(0);
                // The Timer stops at zero so the counter never goes negative, which also ends its
                // thread.
                if (left == 0) {
                    timerR.cancel();
                }
            }
        };
        /*schedule(timertask,long delat,long period),period两次执行任务的间隔时间*/
        timerR.schedule(taskR, 0, 1000);
    }

    /*验证码获取接口*/
    private void sms(String phone) {
        // The phone is sent with a fixed type 0 and company_id 1.
        Map<String, String> data = new HashMap<>();
        data.put("phone", phone);
        data.put("type", "0");
        data.put("company_id", "1");
        // Within this class, the progress dialog is shown only for the SMS request; the bind and
        // follow-up requests show none.
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.shop.example/api/sms/verification_code", data, "av", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String taskName) {
                // All requests in this class use the task name av, so this check does not tell
                // them apart; each reply is matched to its request by its own callback object.
                if (taskName.equals("av")) {
                    ToastUtils.show("发送成功!");
                    // The countdown starts only after a successful send; a failure shows the
                    // server message and leaves the button as it was.
                    successCode();
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /*支付宝绑定账号*/
    private void third_bind(String third_type,String third_id,String phone, String code) throws PackageManager.NameNotFoundException {
        // The bind request carries the code plus device details: Build.MODEL, the Android release
        // and this package's versionName. A NameNotFoundException from that lookup propagates
        // before any request is made.
        Map<String, String> data = new HashMap<>();
        data.put("company_id", "1");
        data.put("third_type", third_type);
        data.put("third_id", third_id);
        data.put("phone", phone);
        data.put("code", code);
        data.put("brand_name", Build.MODEL);
        data.put("system_name", "Android");
        data.put("system_version", Build.VERSION.RELEASE);
        data.put("app_version", getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        NetData.HeadPost("https://api.shop.example/api/third_bind", data, "av", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String taskName) {
                if (taskName.equals("av")) {
                    JSONObject obj = result.optJSONObject("data");
                    // The access token is stored first, and then the three follow-up requests below
                    // are issued back to back without waiting on one another.
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, obj.optString("access_token"));
                    // Only UserBasicInformation leads on to navigation. settlement and share_link
                    // only store data, so the screen change waits for the profile reply.
                    UserBasicInformation();
                    settlement();
                    share_link();
                }
            }
            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }


    /**
     * Loads the profile with the stored token, marks the user logged in and saves profile fields
     * under plain string keys such as name, user_id and invite_code.
     */
    private void UserBasicInformation() {
        NetData.HeadGet("https://api.shop.example/api/user/info", new HashMap<String, String>(), "av", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String taskName) {
                if (taskName.equals("av")) {
                    JSONObject obj = result.optJSONObject("data");
                    obj.optJSONObject("parent");
                    PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
                    PropertiesUtil.getInstance().setString("name", obj.optString("name"));
                    PropertiesUtil.getInstance().setString("user_id", obj.optString("id"));
                    PropertiesUtil.getInstance().setString("avatar", obj.optString("avatar"));
                    PropertiesUtil.getInstance().setString("nickname", obj.optString("nickname"));
                    PropertiesUtil.getInstance().setString("phone", obj.optString("phone"));
                    PropertiesUtil.getInstance().setString("state", obj.optString("state"));
                    PropertiesUtil.getInstance().setString("invite_code", obj.optString("invite_code"));
                    PropertiesUtil.getInstance().setString("qr_code", obj.optString("qr_code"));
                    PropertiesUtil.getInstance().setString("max_level", obj.optString("max_level"));
                    // The alias is the user id prefixed with hck_, so id 42 gives hck_42. It is
                    // posted to mHandler rather than registered inline.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "hck_" + obj.optString("id"))); //逻辑处理完成后，将id标签化
                    ToastUtils.show("登录成功");
                    // The real-name check runs only after a successful profile reply, once the
                    // profile fields are saved.
                    get_idcard();
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }


    //是否完成实名认证
    private void get_idcard() {
        // A successful reply sets id_card to 1, saves card_no and real_name, and opens
        // MainActivity. Any failure sets id_card to 0 and opens RealNameAuthenticationActivity
        // with intentType 1 instead of showing a toast.
        NetData.HeadGet("https://api.shop.example/api/user/get_idcard", new HashMap<String, String>(), "av", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String taskName) {
                if (taskName.equals("av")) {
                    JSONObject obj = result.optJSONObject("data");
                    PropertiesUtil.getInstance().setString("id_card", "1");
                    PropertiesUtil.getInstance().setString("card_no", obj.optString("card_no"));
                    PropertiesUtil.getInstance().setString("real_name", obj.optString("real_name"));
                    startActivity(new Intent(AlipayVerificationActivity.this, MainActivity.class));
                }
            }

            @Override
            public void failed(JSONObject result) {
                PropertiesUtil.getInstance().setString("id_card", "0");
                startActivity(new Intent(AlipayVerificationActivity.this, RealNameAuthenticationActivity.class).putExtra("intentType", "1"));
            }
        });
    }


    /**
     * Stores payout accounts, with bank and alipay acting as string flags 1 or 0. When a section
     * is absent, only its flag is set to 0, and earlier detail keys such as bank_code or account
     * are left as they were.
     */
    private void settlement() {
        NetData.HeadGet("https://api.shop.example/api/user/settlement", new HashMap<String, String>(), "av", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String taskName) {
                if (taskName.equals("av")) {
                    JSONObject obj = result.optJSONObject("data");
                    if (obj.optJSONObject("bank") != null) {
                        PropertiesUtil.getInstance().setString("bank", "1");
                        JSONObject bank = obj.optJSONObject("bank");
                        PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                        PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                        PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                        PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                        PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                    } else {
                        PropertiesUtil.getInstance().setString("bank", "0");
                    }
                    if (obj.optJSONObject("alipay") != null) {
                        PropertiesUtil.getInstance().setString("alipay", "1");
                        JSONObject alipay = obj.optJSONObject("alipay");
                        PropertiesUtil.getInstance().setString("realname", alipay.optString("realname"));
                        PropertiesUtil.getInstance().setString("account", alipay.optString("account"));
                    } else {
                        PropertiesUtil.getInstance().setString("alipay", "0");
                    }
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }

    /**
     * Saves the share link's url, title, content and logo under share_ prefixed keys; a failure
     * only shows the server message.
     */
    private void share_link() {
        NetData.HeadGet("https://api.shop.example/api/user/share_link", new HashMap<String, String>(), "av", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject result, String taskName) {
                if (taskName.equals("av")) {
                    JSONObject obj = result.optJSONObject("data");
                    PropertiesUtil.getInstance().setString("share_url", obj.optString("url"));
                    PropertiesUtil.getInstance().setString("share_title", obj.optString("title"));
                    PropertiesUtil.getInstance().setString("share_content", obj.optString("content"));
                    PropertiesUtil.getInstance().setString("share_logo", obj.optString("logo"));
                }
            }

            @Override
            public void failed(JSONObject result) {
                ToastUtils.show(result.optString("message"));
            }
        });
    }


    @Override
    public void regUIEvent() {
        // Resend reopens the captcha dialog rather than calling sms, so every code request goes
        // through the same dialog callback.
        fb_va_re_get_code.setOnClickListener(v -> captchaDialog.show());

        if (pee_va_code != null) {
            pee_va_code.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    if (!"".equals(str.toString())) {
                        // Only an entry of exactly six characters calls third_bind; shorter or
                        // longer entries do nothing.
                        if (str.length() == 6) {
                            try {
                                // third_type, third_id and phone come from the extras this screen
                                // was started with, which AlipayBindPhoneActivity supplies. If the
                                // version lookup fails, the stack trace is printed and no bind
                                // request is sent.
                                third_bind(getIntent().getStringExtra("third_type"),getIntent().getStringExtra("third_id"),getIntent().getStringExtra("phone"), str.toString());
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_verification_alipay;
    }

    public void back(View view){
        finish();
    }

    /**********************************************别名设置*****************************************************************/
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Handles alias registration. A message whose what is MSG_SET_ALIAS carries the alias string
     * in obj and calls JPush setAliasAndTags with null tags; any other code is only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_SET_ALIAS:
                    Log.d("极光推送别名", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) message.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i("极光推送别名", "Unhandled msg - " + message.what);
            }
        }
    };

    /**
     * Receives the JPush alias result. Code 0 only logs success. Code 6002 reposts the same alias
     * after 60000 ms, so timeouts keep retrying for as long as they recur. Any other code is
     * logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("极光推送别名", code + "");
            switch (code) {
                case 0:
                    Log.i("极光推送别名", "Set tag and alias success");
                    break;
                case 6002:
                    Log.i("极光推送别名", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e("极光推送别名", "Failed with errorCode = " + code);
            }
        }
    };
    /**********************************************别名设置*****************************************************************/
}
