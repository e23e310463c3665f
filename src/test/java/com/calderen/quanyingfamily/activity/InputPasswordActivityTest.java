/*
 * Tests the password step of the password login against the test backend. The success tests sign
 * in through AppTestSupport.loginAs with a newly created user. They check the token the store maps
 * back to that user, the saved profile values, the toast, the push alias and the next screen:
 * MainActivity, or real-name authentication for a user without a real name. The rules test drives
 * the screen directly: a short password disables login, a wrong one stores nothing, and the
 * forgotten-password link starts recovery.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.newUser;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The password step of the password login, opened with the phone PasswordLoginActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class InputPasswordActivityTest {

    private final PropertiesUtil p = PropertiesUtil.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    private static InputPasswordActivity open(String phone) {
        return (InputPasswordActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), InputPasswordActivity.class)
                .putExtra("phone", phone));
    }

    @Test
    public void login_storesTokenProfileAndPushAliasThenOpensMain() {
        JsonObject user = newUser("0", "陈晨");
        String id = user.get("id").getAsString();

        Intent opened = loginAs(user.get("phone").getAsString(), "123456");

        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The stored token must resolve in the backend store to this same user.
        assertEquals(id, AppTestSupport.backend().store.userByToken(p.getString(PropertiesUtil.SpKey.TOKEN, "")).get("id").getAsString());
        assertEquals(id, p.getString("user_id", null));
        // Nickname and invite code are derived from the user id; for example, id 7 gives 用户7 and
        // T7.
        assertEquals("用户" + id, p.getString("nickname", null));
        assertEquals("T" + id, p.getString("invite_code", null));
        assertEquals("陈晨", p.getString("real_name", null));
        assertEquals("0", p.getString("bank", null));
        assertEquals("0", p.getString("alipay", null));
        assertEquals("登录成功", latestToast());
        // For this user the push alias is hck_ followed by its id.
        assertEquals("hck_" + id, AppTestSupport.pushAlias());
    }

    @Test
    public void userWithoutRealName_goesToRealNameAuthentication() {
        // A user created with a null real name is sent to real-name authentication with intentType
        // "1", and id_card is stored as "0".
        Intent opened = loginAs(newUser("0", null).get("phone").getAsString(), "123456");

        assertEquals(RealNameAuthenticationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("intentType"));
        assertEquals("0", p.getString("id_card", null));
    }

    @Test
    public void rules_shortPasswordWrongPasswordAndForgotten() {
        // The phone is passed straight in, and the label must show it unchanged.
        InputPasswordActivity screen = open("13800000004");
        assertEquals("13800000004", ((TextView) screen.findViewById(R.id.tv_ip_phone)).getText().toString());
        EditText password = screen.findViewById(R.id.et_ip_input);
        // Five characters keep login disabled; seven are accepted by the button but refused by the
        // backend as a wrong password.
        password.setText("12345");
        assertFalse(screen.findViewById(R.id.fb_ip_login).isEnabled());

        password.setText("1234567");
        screen.findViewById(R.id.fb_ip_login).performClick();
        idleUntil(() -> "密码错误".equals(latestToast()), 5000);
        // Letting late callbacks run first makes sure nothing was stored or opened afterwards
        // either.
        settle(100);
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(nextStartedActivity());

        // The forgotten-password link hands the phone on with type "3", matching how
        // FindPasswordVerificationActivityTest opens that screen.
        screen.findViewById(R.id.tv_ip_forget_pw).performClick();
        Intent next = nextStartedActivity();
        assertEquals(FindPasswordVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000004", next.getStringExtra("phone"));
        assertEquals("3", next.getStringExtra("type"));
    }
}
