/*
 * Verifies the phone number by SMS code, registers the account, and then loads and stores the new
 * user's profile, settlement and share data before opening the next screen. initUI shows a
 * CaptchaDialog straight away; the dialog's callback sends the SMS request, and a successful send
 * starts a 60-second countdown on the resend button. When six digits are entered, register posts
 * the phone number, code, password and invite code from the launching intent, together with device
 * details. If that succeeds, it stores the access token and fires three follow-up requests. The
 * user-info request sets the push alias and then fetches ID-card data, and that result decides
 * between MainActivity and the real-name screen.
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

public class RegisterVerificationActivity extends GDSBaseActivity {

    @BindView(R.id.tv_vr_phone)
    TextView tv_vr_phone;         //手机号码
    @BindView(R.id.pee_vfr_code)
    PinEntryEditText pee_vfr_code;     //输入验证码
    @BindView(R.id.fb_vr_re_get_code)
    FilterButton fb_vr_re_get_code;    //重新发送按钮

    static final int RESEND_TIME = 60;
    /**
     * Volatile because the timer thread decrements it while the main-thread handler reads it and
     * resets it.
     */
    private volatile int mResendTime = RESEND_TIME; //重发延时（单位秒）
    /**
     * Only one countdown runs at a time: successCode cancels the previous timer, and onDestroy
     * cancels the current one.
     */
    private Timer mTimer;

    // 极光推送别名
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Created once and reused by the resend button, so every send of a code goes through the
     * captcha callback first.
     */
    private CaptchaDialog captchaDialog;
    @Override
    public int getLayout() {
        return R.layout.activity_verification_reg;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);//白色
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // The "phone", "password" and "invite_code" extras set by RegisterActivity are read back
        // from the intent each time they are needed.
        tv_vr_phone.setText(getIntent().getStringExtra("phone"));//电话
        captchaDialog = new CaptchaDialog(this, () -> {
            // The SMS request gets the phone number after Constant.encryptionPhone, while register
            // later sends the plain number from the intent.
            sms(Constant.encryptionPhone(getIntent().getStringExtra("phone")));
        });
        captchaDialog.show();
    }

    @Override
    public void regUIEvent() {
        // The button is disabled during the countdown, so a new captcha can only be requested once
        // it ends.
        fb_vr_re_get_code.setOnClickListener(v -> captchaDialog.show());
        if (pee_vfr_code != null){
            pee_vfr_code.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {    //验证码
                @Override
                public void onPinEntered(CharSequence str) {
                    // Only a code of exactly six characters triggers registration; any other
                    // length does nothing. The password extra is passed as both the password and
                    // its confirmation.
                    if (!"".equals(str.toString()) && str.length() == 6){
                        try {
                            register(getIntent().getStringExtra("phone"),str.toString(),getIntent().getStringExtra("password"),getIntent().getStringExtra("password"),getIntent().getStringExtra("invite_code"));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    //发送验证码
    private void sms(String type){
        // The argument goes under the "phone" key regardless of the parameter's name.
        Map<String, String> map = new HashMap<>();
        map.put("phone", type);
        map.put("type", "1");
        map.put("company_id", "1");
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.service.example/api/sms/verification_code", map, "rv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                // The countdown starts only on a successful send, so a failure leaves the resend
                // button as it was.
                if (!tag.equals("rv")) return;
                ToastUtils.show("发送成功!");
                successCode();
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //注册
    private void register(String phone,String code,String password,String password_confirmation,String invite_code) throws PackageManager.NameNotFoundException {
        Map<String, String> map = new HashMap<>();
        map.put("company_id","1");
        map.put("phone",phone );
        map.put("code", code);
        map.put("password",password);
        map.put("password_confirmation",password_confirmation);
        map.put("invite_code",invite_code);
        // Version name of this installed package, looked up by its own package name.
        map.put("app_version",getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        map.put("brand_name", SystemUtil.getSystemModel());
        map.put("system_name","android");
        map.put("system_version",SystemUtil.getSystemVersion());
        NetData.showProgressDialog(this);
        NetData.post("https://api.service.example/api/register", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("reg")) return;
                // The token is saved before the three follow-up calls below are made.
                JSONObject data = json.optJSONObject("data");
                //保存token
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN,data.optString("access_token"));
                // These three requests go out one after another without waiting on each other, so
                // their callbacks can complete in any order. get_idcard follows the user info.
                UserBasicInformation();//用户基本信息
                settlement();//用户结算信息
                share_link();//分享信息
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //用户基本信息
    private void UserBasicInformation() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/user/info", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                // All four requests use the tag "reg", so this check only filters out other tags,
                // not other requests.
                if (!tag.equals("reg")) return;
                JSONObject data = json.optJSONObject("data");
                data.optJSONObject("parent");
                // The login state is set here, after the user info arrives, not when the
                // registration response comes back.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE,true);
                PropertiesUtil.getInstance().setString("name",data.optString("name"));
                PropertiesUtil.getInstance().setString("user_id",data.optString("id"));
                PropertiesUtil.getInstance().setString("avatar",data.optString("avatar"));
                PropertiesUtil.getInstance().setString("nickname",data.optString("nickname"));
                PropertiesUtil.getInstance().setString("phone",data.optString("phone"));
                PropertiesUtil.getInstance().setString("state",data.optString("state"));
                PropertiesUtil.getInstance().setString("invite_code",data.optString("invite_code"));
                PropertiesUtil.getInstance().setString("qr_code",data.optString("qr_code"));
                PropertiesUtil.getInstance().setString("max_level",data.optString("max_level"));
                // The alias is "qyj_" followed by the user id; it goes through mHandler, which
                // also handles retries.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "qyj_"+data.optString("id")));//登录成功在为极光推送设置别名
                ToastUtils.show("登录成功");
                // The ID-card request runs only after user info succeeds, so a user-info failure
                // opens neither next screen.
                get_idcard();//用户实名信息
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //用户实名信息
    private void get_idcard() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/user/get_idcard", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("reg")) return;
                JSONObject data = json.optJSONObject("data");
                // The "id_card" value records "1" when real-name data came back and "0" on
                // failure. Success opens MainActivity; failure opens the real-name screen with
                // intentType "1".
                PropertiesUtil.getInstance().setString("id_card","1");
                PropertiesUtil.getInstance().setString("card_no",data.optString("card_no"));
                PropertiesUtil.getInstance().setString("real_name",data.optString("real_name"));
                startActivity(new Intent(RegisterVerificationActivity.this, MainActivity.class));
            }

            @Override
            public void failed(JSONObject json) {
                PropertiesUtil.getInstance().setString("id_card","0");
                startActivity(new Intent(RegisterVerificationActivity.this, RealNameAuthenticationActivity.class).putExtra("intentType","1"));
            }
        });
    }

    //用户结算信息
    private void settlement() {
        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/user/settlement", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("reg")) return;
                JSONObject data = json.optJSONObject("data");
                // The bank and alipay entries each get a "1"/"0" flag for presence. Their details
                // are written only when present, so an absent object leaves any earlier stored
                // details untouched.
                if (data.optJSONObject("bank") != null){
                    PropertiesUtil.getInstance().setString("bank","1");
                    JSONObject bank = data.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city",bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code",bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name",bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source",bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone",bank.optString("reserve_phone"));
                }else {
                    PropertiesUtil.getInstance().setString("bank","0");
                }

                if (data.optJSONObject("alipay") != null){
                    PropertiesUtil.getInstance().setString("alipay","1");
                    JSONObject alipay = data.optJSONObject("alipay");
                    PropertiesUtil.getInstance().setString("realname",alipay.optString("realname"));
                    PropertiesUtil.getInstance().setString("account",alipay.optString("account"));
                }else {
                    PropertiesUtil.getInstance().setString("alipay","0");
                }

            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });
    }

    //分享信息
    private void share_link() {

        Map<String, String> map = new HashMap<>();
        NetData.HeadGet("https://api.service.example/api/user/share_link", map, "reg", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String tag) {
                if (!tag.equals("reg")) return;
                JSONObject data = json.optJSONObject("data");
                // Stores the share URL, title, content and logo under their own "share_" keys.
                PropertiesUtil.getInstance().setString("share_url",data.optString("url"));
                PropertiesUtil.getInstance().setString("share_title",data.optString("title"));
                PropertiesUtil.getInstance().setString("share_content",data.optString("content"));
                PropertiesUtil.getInstance().setString("share_logo",data.optString("logo"));
            }

            @Override
            public void failed(JSONObject json) {
                ToastUtils.show(json.optString("message"));
            }
        });

    }

    //重新获取验证码
    public void successCode() {
        // The timer thread only decrements the count and posts an empty message; this handler
        // applies all the button changes.
        fb_vr_re_get_code.setEnabled(false);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // For example, after the third tick the count is 57 and the label reads 57s; at 0
                // the else branch runs instead.
                if (mResendTime > 0) {
                    fb_vr_re_get_code.setText("重新发送（" + mResendTime + "s)");
                    fb_vr_re_get_code.setEnabled(false);
                    fb_vr_re_get_code.setTextColor(getResources().getColor(R.color.gray_DD));
                    fb_vr_re_get_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.fillet_0_gray_f6f8));
                } else {
                    fb_vr_re_get_code.setText("重新发送");
                    fb_vr_re_get_code.setEnabled(true);
                    fb_vr_re_get_code.setTextColor(getResources().getColor(R.color.white));
                    fb_vr_re_get_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.fillet_0_theme));
                    // Resets the count for the next send, although successCode also resets it
                    // before each new timer.
                    mResendTime = RESEND_TIME;
                }
            }
        };
        // Cancelling first stops two timers from decrementing the same counter. The reset makes
        // the countdown start at 60 even if a previous one stopped partway.
        if (mTimer != null) mTimer.cancel();
        mResendTime = RESEND_TIME;
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Decrements before posting, so the first tick, at delay 0, shows 59 s rather than
                // 60. After 60 ticks the value reaches 0 and the timer is cancelled. The handler
                // then shows "重新发送" and resets the value to 60 for the next send.
                int left = --mResendTime;
                handler.sendEmptyMessage(0);
                if (left <= 0) {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }


    /**
     * Applies the push alias for MSG_SET_ALIAS messages; other message codes are only logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("极光推送别名", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("极光推送别名", "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.i("极光推送别名", code + "");
            switch (code) {
                case 0:
                    Log.i("极光推送别名", "Set tag and alias success");
                    break;
                // On a timeout result, the same alias is re-queued after 60 s (1000 * 60 ms). Any
                // other nonzero code is only logged.
                case 6002:
                    Log.i("极光推送别名", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e("极光推送别名", "Failed with errorCode = " + code);
            }
        }

    };


    @Override
    protected void onDestroy() {
        // Stops the countdown so that no more ticks post updates once the activity is destroyed.
        if (mTimer != null) mTimer.cancel();
        super.onDestroy();
    }

    //退出
    public void back(View v){
        finish();
    }
}
