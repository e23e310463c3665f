/*
 * Second step of password recovery for the phone number passed in the "phone" extra. A captcha
 * dialog opens first, and its callback requests an SMS code. A complete six-digit code is then
 * forwarded, with the phone, to SetNewPasswordActivity. After a send succeeds, a Timer ticks once
 * a second on its own thread and decrements the shared mResendTime under the activity's lock. Each
 * count is posted to a main-thread Handler, which updates the resend button and re-enables it at
 * zero. initUI binds the views with ButterKnife before anything touches them.
 */
package com.calderen.quanyingfamily.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.gdswlw.library.activity.GDSBaseActivity;
import com.gdswlw.library.view.FilterButton;
import com.hjq.toast.ToastUtils;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.Constant;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.dialog.CaptchaDialog;
import com.calderen.quanyingfamily.okhttp3.NetData;
import com.calderen.quanyingfamily.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FindPasswordVerificationActivity extends GDSBaseActivity {
    @BindView(R.id.tv_vfp_phone)
    TextView tv_vfp_phone;
    @BindView(R.id.pee_vfp_code)
    PinEntryEditText pee_vfp_code;    //验证码
    @BindView(R.id.fb_vfp_re_get_code)
    FilterButton fb_vfp_re_get_code;    //重新获取验证码按钮
    private CaptchaDialog captchaDialog;
    /**
     * Countdown length in seconds; mResendTime counts down from it and is set back to it when a
     * countdown reaches zero.
     */
    static final int RESEND_TIME = 60;
    private int mResendTime = RESEND_TIME;
    /**
     * Timer of the running countdown, kept so a new countdown or onDestroy can cancel it.
     */
    private Timer mTimer;
    @Override
    public int getLayout() {
        return R.layout.activity_verification_find_pw;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setLightStatusBar(this, true, false);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        tv_vfp_phone.setText(getIntent().getStringExtra("phone"));
        // The dialog's callback sends the SMS with the phone after Constant.encryptionPhone. The
        // dialog opens once here and again on each resend tap.
        captchaDialog = new CaptchaDialog(this, () -> {
            sms(Constant.encryptionPhone(getIntent().getStringExtra("phone")));
        });
        captchaDialog.show();
    }

    @Override
    public void regUIEvent() {
        fb_vfp_re_get_code.setOnClickListener(v -> captchaDialog.show());
        if (pee_vfp_code != null)
            pee_vfp_code.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    // Only an entry of exactly six characters moves on. The code is not checked
                    // here; it travels as the "code" extra with the phone.
                    if (!"".equals(str.toString()) && str.length() == 6) {
                        activity(new Intent(context, SetNewPasswordActivity.class)
                                .putExtra("code", str.toString())
                                .putExtra("phone", getIntent().getStringExtra("phone")));
                    }
                }
            });
    }


    private void sms(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Type "3" and company_id "1" are fixed for every code request from this screen.
        map.put("type", "3");
        map.put("company_id", "1");
        NetData.showProgressDialog(this);
        NetData.HeadPost("https://api.family-app.example/api/sms/verification_code", map, "lv", new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject jsonObject, String Tag) {
                // Callbacks whose tag is not the "lv" this request was sent with are ignored.
                if (!Tag.equals("lv")) {
                    return;
                }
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
     * Disables the resend button and starts a fresh countdown. The button stays disabled until the
     * Handler receives a count of 0.
     */
    public void successCode() {
        //发送成功重置按钮状态
        fb_vfp_re_get_code.setEnabled(false);
        // Created on the main thread, so the Timer thread's messages update the button there.
        // msg.arg1 carries the seconds left.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int left = msg.arg1;
                if (left > 0) {
                    fb_vfp_re_get_code.setText("重新发送（" + left + "s)");
                } else {
                    fb_vfp_re_get_code.setText("重新发送");
                    fb_vfp_re_get_code.setEnabled(true);
                    fb_vfp_re_get_code.setTextColor(getResources().getColor(R.color.white));
                    // Same lock the TimerTask holds while decrementing, so a reset and a tick
                    // never interleave.
                    synchronized (FindPasswordVerificationActivity.this) {
                        mResendTime = RESEND_TIME;
                    }
                }
            }
        };
        // Cancelling the previous Timer keeps two countdowns from decrementing the same counter.
        if (mTimer != null) {
            mTimer.cancel();
        }
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int left;
                synchronized (FindPasswordVerificationActivity.this) {
                    // The first run has delay 0. With RESEND_TIME 60 the button first shows 59s,
                    // then 58s, and so on. The 60th tick, about 59 seconds in, yields 0; the
                    // Handler then resets the button and the timer cancels itself.
                    left = --mResendTime;
                }
                handler.sendMessage(handler.obtainMessage(0, left, 0));
                if (left <= 0) {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops any countdown, so no ticks post to the Handler after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Closes this screen; the View argument is not used.
     */
    public void back(View view) {
        finish();
    }
}
