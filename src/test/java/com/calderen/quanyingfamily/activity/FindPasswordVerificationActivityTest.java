/*
 * Tests the code step of password recovery against the test backend. open builds the screen's
 * start intent with a phone and type "3". codeEntered, a package-visible static helper, runs the
 * slider check, waits for the send toast, checks the resend button and the phone label, types the
 * recorded code and returns the next screen's intent. The tests check that a correct code opens
 * SetNewPasswordActivity with the phone and code, and that an unregistered phone gets no code.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.passCaptcha;
import static com.calderen.quanyingfamily.AppTestSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Password recovery, code step, opened as InputPasswordActivity opens it (phone, type "3"). */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordVerificationActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    static FindPasswordVerificationActivity open(String phone) {
        return (FindPasswordVerificationActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), FindPasswordVerificationActivity.class)
                .putExtra("phone", phone)
                .putExtra("type", "3"));
    }

    /** Opens the screen, passes the slider check and enters the code the backend sent. */
    static Intent codeEntered(String phone) {
        FindPasswordVerificationActivity screen = open(phone);
        passCaptcha();
        idleUntil(() -> "发送成功!".equals(latestToast()), 5000);
        // Right after sending, the resend button stays disabled.
        assertFalse(screen.findViewById(R.id.fb_vfp_re_get_code).isEnabled());
        assertEquals(phone, ((TextView) screen.findViewById(R.id.tv_vfp_phone)).getText().toString());
        ((EditText) screen.findViewById(R.id.pee_vfp_code)).setText(smsCode(phone));
        // the pin view hands the code on once its last digit has popped in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Null if the pin view handed nothing on within the second idled above.
        return nextStartedActivity();
    }

    @Test
    public void code_opensSetNewPasswordWithIt() {
        String phone = AppTestSupport.newUser("0", "周周").get("phone").getAsString();

        Intent next = codeEntered(phone);

        assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phone"));
        // The next screen receives exactly the code the backend sent, read again from the
        // backend's record.
        assertEquals(smsCode(phone), next.getStringExtra("code"));
    }

    @Test
    public void unregisteredPhone_getsNoCode() {
        // This phone is not registered, so the backend refuses the send and smsCode finds nothing
        // for it.
        open("13700000081");
        passCaptcha();
        idleUntil(() -> "该手机号未注册".equals(latestToast()), 5000);
        assertNull(smsCode("13700000081"));
    }
}
