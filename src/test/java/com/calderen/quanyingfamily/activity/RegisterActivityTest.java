/*
 * Fills RegisterActivity's phone, password and invite-code fields and checks when its go-on button
 * becomes enabled. It then checks that a tap without the ticked policy only toasts, and that with
 * the policy ticked it starts RegisterVerificationActivity with the three values as extras. It
 * also checks that the second policy link opens WebViewActivity titled 隐私政策.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First registration step, as the login screens open it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void handsPhonePasswordAndInviteCodeOnOnceAllAreFilledAndThePolicyTicked() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_reg_input_phone)).setText("13700000071");
        ((EditText) screen.findViewById(R.id.et_reg_input_password)).setText("abc123");
        EditText invite = screen.findViewById(R.id.et_reg_input_invite_code);
        // "QY001" leaves the button disabled while "QY0001 " enables it, and the invite_code extra
        // below comes back without the trailing space.
        invite.setText("QY001");
        assertFalse(screen.findViewById(R.id.fb_reg_go_on).isEnabled());
        invite.setText("QY0001 ");
        assertTrue(screen.findViewById(R.id.fb_reg_go_on).isEnabled());

        // Every field is filled but the policy is not ticked, so the tap only toasts and starts
        // nothing.
        screen.findViewById(R.id.fb_reg_go_on).performClick();
        assertEquals("请阅读并勾选《用户服务协议》《隐私保护指引》《共享经济综合服务协议》!", latestToast());
        assertNull(nextStartedActivity());

        screen.findViewById(R.id.tv_reg_policy_agree).performClick();
        screen.findViewById(R.id.fb_reg_go_on).performClick();
        // After the tick, the same tap starts the code step, carrying phone, password and
        // invite_code as typed, the code trimmed.
        Intent next = nextStartedActivity();
        assertEquals(RegisterVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000071", next.getStringExtra("phone"));
        assertEquals("abc123", next.getStringExtra("password"));
        assertEquals("QY0001", next.getStringExtra("invite_code"));

        // tv_reg_policy2 opens the privacy policy in WebViewActivity, with the title passed as an
        // extra.
        screen.findViewById(R.id.tv_reg_policy2).performClick();
        Intent policy = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私政策", policy.getStringExtra("title"));
    }
}
