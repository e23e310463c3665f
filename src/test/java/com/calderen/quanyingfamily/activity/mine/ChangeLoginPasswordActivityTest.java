/*
 * Tests the login password change for a new user logged in with 123456. The confirm button enables
 * only once all three fields hold six or more characters, and an empty submit is refused on the
 * screen itself. A wrong old password or a differing confirmation is refused by the backend with
 * its own toast. Only a full valid change finishes the screen and changes the password on the user
 * row.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the login password: the button waits for three entries of 6+, the backend checks the rest. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPasswordActivityTest {

    private JsonObject user;
    private ChangeLoginPasswordActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        user = AppTestSupport.newUser("0", "吴迪");
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
        screen = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
    }

    private void fill(String old, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.et_clp_original_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_clp_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_clp_confirm_password)).setText(confirm);
    }

    /**
     * Waits on the toast, because the backend answers while the test idles.
     */
    private void submitUntil(String toast) {
        screen.findViewById(R.id.fb_clp_confirm_change).performClick();
        idleUntil(() -> toast.equals(latestToast()), 5000);
    }

    @Test
    public void rightOldPassword_changesIt() {
        fill("123456", "654321", "654321");
        assertTrue(screen.findViewById(R.id.fb_clp_confirm_change).isEnabled());

        submitUntil("密码修改成功");

        assertTrue(screen.isFinishing());
        // Reads the object returned by newUser, which the test expects to carry the backend's
        // change.
        assertEquals("654321", user.get("password").getAsString());
    }

    @Test
    public void shortEntries_disableTheButton_andTheBackendsRefusalsShow() {
        assertFalse(screen.findViewById(R.id.fb_clp_confirm_change).isEnabled());
        // 65432 has five characters, one short, so the button stays disabled although the other
        // fields qualify.
        fill("123456", "65432", "654321");
        assertFalse(screen.findViewById(R.id.fb_clp_confirm_change).isEnabled());

        fill("", "", "");
        // The click runs on the disabled button; the empty check answers at once, with no wait.
        screen.findViewById(R.id.fb_clp_confirm_change).performClick();
        assertEquals("请填写原密码/新密码/确认密码!", latestToast());

        fill("111111", "654321", "654321");
        submitUntil("原密码错误");
        fill("123456", "654321", "654320");
        submitUntil("两次输入的密码不一致");

        assertFalse(screen.isFinishing());
        assertEquals("123456", user.get("password").getAsString());
    }
}
