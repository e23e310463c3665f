/*
 * Checks the gates on PasswordLoginActivity's buttons. The go-on, WeChat and Alipay buttons must
 * answer with the policy toast until the agreement text is tapped. A phone entry that is not
 * exactly eleven digits must start nothing, even while the button is enabled. The register link
 * must start RegisterActivity, and the code-login link must finish this screen.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone step of the password login (its way on to InputPasswordActivity is the one
 * AppTestSupport.loginAs takes): the policy tick and the exact 11-digit rule.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    @Test
    public void goesOnOnlyWithTheTickedPolicyAndElevenDigits() {
        PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.et_login_input_phone);

        // A well-formed number still fails here, because the policy has not been ticked yet.
        phone.setText("13800000001");
        screen.findViewById(R.id.fb_login_go_on).performClick();
        assertEquals("请阅读并勾选《示例应用服务及隐私条款》!", latestToast());
        assertNull(nextStartedActivity());

        // ten digits and a space enable the button, yet the tap does nothing
        screen.findViewById(R.id.tv_pl_policy_agree).performClick();
        phone.setText("1380000000 ");
        assertTrue(screen.findViewById(R.id.fb_login_go_on).isEnabled());
        screen.findViewById(R.id.fb_login_go_on).performClick();
        // nextStartedActivity returning null shows that the tap started no screen.
        assertNull(nextStartedActivity());

        // The register link starts RegisterActivity.
        screen.findViewById(R.id.tv_l_reg).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The code-login link finishes this screen, so isFinishing is what is checked.
        screen.findViewById(R.id.tv_l_code_login).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thirdPartyLogins_needTheTickedPolicyToo() {
        PasswordLoginActivity screen = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        for (int button : new int[]{R.id.iv_pl_wechat_login, R.id.iv_pl_alipay_login}) {
            // Waits 1000 ms before each tap and clears earlier toasts, so the toast read
            // afterwards is the one this tap raised.
            settle(1000);
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals("请阅读并勾选《示例应用服务及隐私条款》!", latestToast());
        }
        // The refused taps leave Wechat_State at 0.
        assertEquals(0, MyApplication.getInstance().Wechat_State);
    }
}
