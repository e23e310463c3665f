/*
 * Opens SetNewPasswordActivity and submits a new password against the backend. The success test
 * reaches the screen through FindPasswordVerificationActivityTest.codeEntered, so the intent
 * carries a code the backend accepts. It then checks the stored password, the saved login and the
 * start of MainActivity. The other test opens the screen with a hand-made code and checks the
 * enable rule on the password length, and that a rejected code leaves the password and the login
 * untouched.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Password recovery, last step: sets the new password with the code, then logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class SetNewPasswordActivityTest {

    /**
     * The app's saved settings, read to see whether a login was written.
     */
    private final PropertiesUtil p = PropertiesUtil.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void newPassword_isSetAndLogsIn() {
        JsonObject user = AppTestSupport.newUser("0", "吴越");
        Intent toSet = FindPasswordVerificationActivityTest.codeEntered(Store.str(user, "phone"));
        // The phone shown comes from the intent built by the previous recovery step.
        SetNewPasswordActivity screen = (SetNewPasswordActivity) AppTestSupport.open(toSet);
        assertEquals(Store.str(user, "phone"), ((TextView) screen.findViewById(R.id.tv_snpw_phone)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_snp_input)).setText("654321 ");
        // The typed "654321 " ends in a space, which the stored password checked below does not
        // have.
        screen.findViewById(R.id.fb_snpw_login).performClick();
        // Waits up to 10000 ms; this user was created with the real name 吴越, and id_card is
        // expected as "1".
        idleUntil(() -> p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false)
                && "1".equals(p.getString("id_card", null))
                && p.getString("bank", null) != null
                && p.getString("share_url", null) != null, 10000);
        settle(100);

        // The user row now holds the trimmed new password.
        assertEquals("654321", Store.str(user, "password"));
        assertEquals(Store.str(user, "id"), Store.str(AppTestSupport.backend().store.userByToken(p.getString(PropertiesUtil.SpKey.TOKEN, "")), "id"));
        assertEquals("吴越", p.getString("real_name", null));
        // The alias here is hck_ plus the user id.
        assertEquals("hck_" + Store.str(user, "id"), AppTestSupport.pushAlias());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortPasswordOrWrongCode_changesNothing() {
        JsonObject user = AppTestSupport.newUser("0", "郑好");
        // Opened directly with code 123456, which the backend refuses with 验证码错误.
        SetNewPasswordActivity screen = (SetNewPasswordActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SetNewPasswordActivity.class)
                .putExtra("code", "123456")
                .putExtra("phone", Store.str(user, "phone")));
        EditText password = screen.findViewById(R.id.et_snp_input);
        // Five characters keep the button disabled, and six enable it.
        password.setText("65432");
        assertFalse(screen.findViewById(R.id.fb_snpw_login).isEnabled());
        password.setText("654321");
        assertTrue(screen.findViewById(R.id.fb_snpw_login).isEnabled());

        screen.findViewById(R.id.fb_snpw_login).performClick();
        idleUntil(() -> "验证码错误".equals(latestToast()), 5000);
        settle(100);
        // The password is still 123456, the value the user was created with, so nothing was
        // changed.
        assertEquals("123456", Store.str(user, "password"));
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(nextStartedActivity());
    }
}
