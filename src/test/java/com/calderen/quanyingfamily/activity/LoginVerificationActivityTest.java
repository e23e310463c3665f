/*
 * Tests the SMS-code login screen against the test backend. open starts it with a phone and type
 * "2", and the slider check shows at once. enterCode passes that check, waits for the send toast
 * and types the code the backend recorded. The tests cover a full login for 13800000002 with every
 * profile value and the push alias, a resend that brings the check back, a user without a real
 * name, and the refusals for a failed slider, a wrong code and an unregistered phone.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.dragCaptcha;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.passCaptcha;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.AppTestSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.utils.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SMS-code login, opened as CodeLoginActivity opens it (phone, type "2"): the code is sent only
 * once the slider check is passed, and the sixth digit logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVerificationActivityTest {

    private final PropertiesUtil p = PropertiesUtil.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    private static LoginVerificationActivity open(String phone) {
        return (LoginVerificationActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), LoginVerificationActivity.class)
                .putExtra("phone", phone)
                .putExtra("type", "2"));
    }

    /** Passes the slider check, waits for the code and enters it. */
    private static void enterCode(LoginVerificationActivity screen, String phone) {
        passCaptcha();
        idleUntil(() -> "发送成功!".equals(latestToast()), 5000);
        ((EditText) screen.findViewById(R.id.pee_vc_code)).setText(smsCode(phone));
    }

    @Test
    public void smsCode_logsInStoresTheUserAndOpensMain() {
        LoginVerificationActivity screen = open("13800000002");
        assertEquals("13800000002", ((TextView) screen.findViewById(R.id.tv_vc_phone)).getText().toString());

        enterCode(screen, "13800000002");
        // Once a code has been sent, the resend button is disabled.
        assertFalse(screen.findViewById(R.id.fb_vc_re_get_code).isEnabled());
        // Login saves its values in separate asynchronous steps, so wait for all of them before
        // checking.
        idleUntil(() -> p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false)
                && "1".equals(p.getString("id_card", null))
                && p.getString("alipay", null) != null
                && p.getString("share_url", null) != null, 10000);
        settle(100);

        // 13800000002 maps to user id 2 in the backend, whose name, email account and invite code
        // QY0002 are checked below.
        assertEquals("2", AppTestSupport.backend().store.userByToken(p.getString(PropertiesUtil.SpKey.TOKEN, "")).get("id").getAsString());
        assertEquals("李华", p.getString("name", null));
        assertEquals("13800000002", p.getString("phone", null));
        assertEquals("李华", p.getString("real_name", null));
        assertEquals("0", p.getString("bank", null));
        assertEquals("lihua@example.com", p.getString("account", null));
        assertEquals("http://127.0.0.1/register?invite_code=QY0002", p.getString("share_url", null));
        // For this user the push alias is qyj_ followed by id 2.
        assertEquals("qyj_2", AppTestSupport.pushAlias());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resend_showsTheSliderCheckAgain() {
        // the first check closed without passing: the resend button brings it back
        LoginVerificationActivity screen = open("13800000004");
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.fb_vc_re_get_code).performClick();
        // The dialog shown on open was dismissed, so a showing latest dialog proves that resend
        // opened a new one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        passCaptcha();
        idleUntil(() -> "发送成功!".equals(latestToast()), 5000);
    }

    @Test
    public void userWithoutRealName_goesToRealNameAuthentication() {
        // 13800000005 has no real name, so login stores id_card "0" and opens real-name
        // authentication with intentType "1".
        LoginVerificationActivity screen = open("13800000005");
        enterCode(screen, "13800000005");
        idleUntil(() -> "0".equals(p.getString("id_card", null)) && p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false), 10000);
        settle(100);

        Intent next = nextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("intentType"));
    }

    @Test
    public void refusals_showTheBackendsMessage() {
        // the piece dropped off the notch: the check fails and no code is asked for
        LoginVerificationActivity screen = open("13800000003");
        // Record the current code, possibly null, so the test can show the failed drag sent no new
        // one.
        String before = smsCode("13800000003");
        // Dropping the piece at 0.6 of the track leaves the dialog open, sends no code and raises
        // no toast.
        dragCaptcha(0.6f);
        settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, smsCode("13800000003"));
        assertNull(latestToast());

        // a wrong code: no login
        passCaptcha();
        idleUntil(() -> "发送成功!".equals(latestToast()), 5000);
        ((EditText) screen.findViewById(R.id.pee_vc_code)).setText("000000".equals(smsCode("13800000003")) ? "111111" : "000000");
        // The typed code is whichever of 000000 and 111111 differs from the sent one, so the
        // refusal is certain and no token is stored.
        idleUntil(() -> "验证码错误".equals(latestToast()), 5000);
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));

        // an unregistered phone: the code is refused, nothing to enter
        open("13700000001");
        // The unregistered phone's screen was just opened, so this slider check belongs to it.
        passCaptcha();
        idleUntil(() -> "该手机号未注册".equals(latestToast()), 5000);
        assertNull(smsCode("13700000001"));
        // None of the refusals above opened a screen.
        assertTrue(nextStartedActivity() == null);
    }
}
