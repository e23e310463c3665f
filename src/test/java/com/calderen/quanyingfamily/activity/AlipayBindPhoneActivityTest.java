/*
 * Drives the Alipay bind-phone screen opened with a third_type and third_id, as a login_third
 * answer for an unbound account opens it. The go-on button stays disabled until the phone field
 * holds eleven digits. A click then starts AlipayVerificationActivity, carrying the typed phone
 * and both third-party extras through unchanged.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone step of binding an Alipay login, opened as login_third's unbound answer opens it. */
@RunWith(RobolectricTestRunner.class)
public class AlipayBindPhoneActivityTest {

    @Test
    public void phone_goesOnWithTheAlipayAccount() {
        AlipayBindPhoneActivity screen = (AlipayBindPhoneActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AlipayBindPhoneActivity.class)
                .putExtra("third_type", "2")
                .putExtra("third_id", "2088000000005555"));
        EditText phone = screen.findViewById(R.id.et_abp_input_phone);
        // Ten digits is one short of a phone number, so the button must stay disabled; the
        // eleventh digit below is what enables it.
        phone.setText("1380000000");
        assertFalse(screen.findViewById(R.id.fb_abp_go_on).isEnabled());
        phone.setText("13800000003");
        assertTrue(screen.findViewById(R.id.fb_abp_go_on).isEnabled());

        // No backend is started here, because the click only starts the next screen, which must
        // carry the typed phone and the third_type and third_id this screen was opened with.
        screen.findViewById(R.id.fb_abp_go_on).performClick();
        Intent next = nextStartedActivity();
        assertEquals(AlipayVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000003", next.getStringExtra("phone"));
        assertEquals("2", next.getStringExtra("third_type"));
        assertEquals("2088000000005555", next.getStringExtra("third_id"));
    }
}
