/*
 * Runs the phone-code screen that binds a third-party account, then logs the user in and loads
 * their data. Opening the screen shows a captcha dialog; passing it sends an SMS code and starts a
 * 60-second resend countdown. Entering a 6-digit code posts the bind request with the third_type,
 * third_id and phone intent extras. On success it saves the token, then loads the profile
 * (followed by the real-name lookup) and the payout accounts. mResendTime is shared by a Timer
 * thread, which counts down, and a main-thread Handler, which draws the button.
 */
package com.calderen.quanyingfamily.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

public class WechatVerificationActivity extends GDSBaseActivity{

    /**
     * The three view fields are filled by ButterKnife.bind in initUI and are null before it runs.
     */
    @BindView(R.id.tv_vw_phone)
    TextView tv_vw_phone;

    @BindView(R.id.pee_vw_code)
    PinEntryEditText pee_vw_code;

    @BindView(R.id.fb_vr_re_get_code)
    FilterButton fb_vr_re_get_code;

    /**
     * Length of the resend countdown, in seconds.
     */
    static final int RESEND_TIME = 60;
    /**
     * Decremented on the Timer thread, read and reset to RESEND_TIME on the main thread.
     */
    private int mResendTime = RESEND_TIME ;
    private CaptchaDialog captchaDialog;


    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Posts the push alias request on the main looper; used both for the first attempt after login
     * and for the delayed retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

    /**
     * Result code 0 only logs success, 6002 queues one retry with the same alias, and every other
     * code is just logged as an error.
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
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("极光推送别名", logs);
                    // 1000 * 60 = 60000 ms, so the same alias is set again after one minute.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("极光推送别名", logs);
            }
        }

    };

    @Override
    public int getLayout() {
        return R.layout.activity_verification_wechat;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_vw_phone.setText(getIntent().getStringExtra("phone"));
        // The dialog runs this callback once the captcha passes; the phone extra goes through
        // Constant.encryptionPhone before the SMS request.
        captchaDialog = new CaptchaDialog(this, () -> {
            sms(Constant.encryptionPhone(getIntent().getStringExtra("phone")));
        });
        // Shown at once, so the first code is requested as soon as the screen opens.
        captchaDialog.show();
    }


    /**
     * Called after an SMS send succeeds; locks the resend button and runs a one-second countdown
     * that unlocks it again.
     */
    public void successCode(){
        fb_vr_re_get_code.setEnabled(false);
        // Created on the thread that calls successCode and handles messages there; the Timer
        // thread only posts empty messages, because it must not touch views.
        @SuppressLint("HandlerLeak") final Handler handler = new Handler(){
            public void handleMessage(Message msg) {

                // Reads the shared counter when the message is handled, so the label shows the
                // current value.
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
                    // Reset so the next send starts again from 60.
                    mResendTime =RESEND_TIME ;
                }

            };

        };
        final Timer timer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once and moves 60 to 59, and the
        // sixtieth tick brings it to 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Pre-decrement, so left is the new value; starting from 60 the ticks give 59, 58,
                // … 0.
                int left = --mResendTime;
                handler.sendEmptyMessage(0);
                // The tick that reaches 0 still posts its message, so the button is re-enabled.
                // The whole Timer is cancelled, which also ends its thread.
                if (left == 0) {

                    timer.cancel();
                }
            }
        },0,1000);
    }

    /**
     * Requests an SMS code for an already encrypted phone, with type "0" and company_id "1", and
     * shows a progress dialog while it waits.
     */
    private void sms(String phone){
        Map<String, String> formDataParameters = new HashMap<>();
        formDataParameters.put("phone", phone);
        formDataParameters.put("type", "0");
        formDataParameters.put("company_id", "1");

        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.app.example/api/sms/verification_code", formDataParameters,"wv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String code) {
                // The callback gets back the tag passed to HeadPost; anything other than "wv" is
                // ignored.
                if (!code.equals("wv"))return;
                ToastUtils.show("发送成功!");
                successCode();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * Binds the third-party id to the phone with the entered code, and also sends the device
     * model, Android release and this app's versionName. getPackageInfo on the app's own package
     * declares a checked exception, so the caller has to catch it.
     */
    private void third_bind(String third_type,String third_id,String phone,String code) throws PackageManager.NameNotFoundException{
        Map<String, String> formDataParameters = new HashMap<>();
        formDataParameters.put("company_id", "1");
        formDataParameters.put("third_type", third_type);
        formDataParameters.put("third_id", third_id);
        formDataParameters.put("phone", phone);
        formDataParameters.put("code", code);
        formDataParameters.put("brand_name", Build.MODEL);
        formDataParameters.put("system_name", "Android");
        formDataParameters.put("system_version", android.os.Build.VERSION.RELEASE);
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        formDataParameters.put("app_version", packageInfo.versionName);
        // The raw phone extra is sent here, while the SMS request sends the encrypted form.
        NetData.HeadPost("https://api.app.example/api/third_bind", formDataParameters,"wv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String code) {
                if (!code.equals("wv"))return;
                JSONObject data = jsonObject.optJSONObject("data");
                // The token is saved before the follow-up requests start. get_idcard waits for the
                // profile to be stored; settlement is not chained.
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, data.optString("access_token"));


                UserBasicInformation();

                settlement();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }

    /**
     * 获取用户信息
     * */
    private void UserBasicInformation() {
        NetData.HeadGet("https://api.app.example/api/user/info", new HashMap<String, String>(), "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String code) {
                if (!code.equals("lv"))return;
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject parent = data.optJSONObject("parent");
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
                // The alias is "hck_" plus the user id, for example id 42 gives "hck_42".
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "hck_"+data.optString("id")));

                ToastUtils.show("登录成功");
                // Chained here, so the real-name lookup only starts after the profile has been
                // stored.
                get_idcard();
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });

    }

    //获取用户实名信息
    private void get_idcard(){

        NetData.HeadGet("https://api.app.example/api/user/get_idcard", new HashMap<String, String>(), "ip", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String code) {
                if (!code.equals("ip"))return;
                JSONObject data = jsonObject.optJSONObject("data");
                // The flag is the string "1" or "0", not a boolean.
                PropertiesUtil.getInstance().setString("id_card", "1");
                PropertiesUtil.getInstance().setString("card_no", data.optString("card_no"));
                PropertiesUtil.getInstance().setString("real_name", data.optString("real_name"));

                startActivity(new Intent(WechatVerificationActivity.this, MainActivity.class));
            }

            @Override
            public void failed(JSONObject jsonObject) {
                PropertiesUtil.getInstance().setString("id_card", "0");

                // intentType "1" is passed to the real-name screen, which reads it.
                startActivity(new Intent(WechatVerificationActivity.this, RealNameAuthenticationActivity.class).putExtra("intentType","1"));
            }
        });
    }


    //获取用户收款账户
    private void settlement(){
        NetData.HeadGet("https://api.app.example/api/user/settlement", new HashMap<String, String>(),"ip", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject,String code) {
                if (!code.equals("ip"))return;
                JSONObject data = jsonObject.optJSONObject("data");
                if (data.optJSONObject("bank") != null) {
                    PropertiesUtil.getInstance().setString("bank", "1");
                    JSONObject bank = data.optJSONObject("bank");
                    PropertiesUtil.getInstance().setString("bank_city", bank.optString("bank_city"));
                    PropertiesUtil.getInstance().setString("bank_code", bank.optString("bank_code"));
                    PropertiesUtil.getInstance().setString("bank_name", bank.optString("bank_name"));
                    PropertiesUtil.getInstance().setString("bank_source", bank.optString("bank_source"));
                    PropertiesUtil.getInstance().setString("reserve_phone", bank.optString("reserve_phone"));
                }else{
                    PropertiesUtil.getInstance().setString("bank", "0");

                }
                if (data.optJSONObject("alipay") != null){
                    PropertiesUtil.getInstance().setString("alipay", "1");
                    JSONObject alipay = data.optJSONObject("alipay");
                    PropertiesUtil.getInstance().setString("realname", alipay.optString("realname"));
                    PropertiesUtil.getInstance().setString("account", alipay.optString("account"));
                }else{
                    PropertiesUtil.getInstance().setString("alipay", "0");
                }
            }

            @Override
            public void failed(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("message"));
            }
        });
    }


    @Override
    public void regUIEvent() {
        // Reopens the captcha, so every resend passes it again before sms runs.
        fb_vr_re_get_code.setOnClickListener(v -> captchaDialog.show());
        if (pee_vw_code != null) {
            pee_vw_code.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // Only a code of exactly six characters starts the bind.
                    if (!"".equals(str.toString()) && str.length()==6) {
                        try {
                            third_bind(getIntent().getStringExtra("third_type"), getIntent().getStringExtra("third_id"), getIntent().getStringExtra("phone"), str.toString());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    /**
     * Takes a View so it can serve as a click handler; it only finishes the activity.
     */
    public void back(View v){
        finish();
    }

}
