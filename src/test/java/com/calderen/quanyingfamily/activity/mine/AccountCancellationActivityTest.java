/*
 * Cancels a fresh account end to end. A new user logs in and confirms the cancel dialog; the test
 * then checks the local login flag and token are cleared, the backend no longer knows the token,
 * and the app started the code login screen with FLAG_ACTIVITY_CLEAR_TOP. It then drives the
 * password login by hand for the same phone and expects the backend's refusal.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.CodeLoginActivity;
import com.calderen.quanyingfamily.activity.InputPasswordActivity;
import com.calderen.quanyingfamily.activity.PasswordLoginActivity;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Account cancellation: confirmed, it cancels the account and logs out; the phone can't log in again. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationActivityTest {

    @Test
    public void cancelsTheAccount_thenTheLoginIsRefused() {
        // A new user keeps other tests' users intact; its phone is read back rather than typed in.
        JsonObject user = AppTestSupport.newUser("1", "卫十一");
        String phone = user.get("phone").getAsString();
        AppTestSupport.loginAs(phone, "123456");
        PropertiesUtil p = PropertiesUtil.getInstance();
        // Saved before cancelling so the backend lookup can be checked after the app drops its
        // copy.
        String token = p.getString(PropertiesUtil.SpKey.TOKEN, "");

        AccountCancellationActivity screen = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();
        assertEquals("当前账号：" + phone, text(screen, R.id.tv_ac_phone));
        screen.findViewById(R.id.fb_ac_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销账号", ((TextView) dialog.findViewById(R.id.tv_ub_title)).getText().toString());
        assertEquals("注销后账号将无法恢复，您确定要注销账号吗？", ((TextView) dialog.findViewById(R.id.tv_ub_content)).getText().toString());
        // Confirming the dialog is what sends the cancel request.
        dialog.findViewById(R.id.tv_ub_confirm).performClick();

        // Default true: the wait ends only once the flag is written false, not while the key is
        // missing.
        idleUntil(() -> !p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, true), 10000);
        Intent login = nextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A null default tells a removed token apart from an empty one.
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        // The backend no longer resolves the old token.
        assertNull(AppTestSupport.backend().store.userByToken(token));

        // the password login of the same phone, as AppTestSupport.loginAs drives it
        PasswordLoginActivity pl = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) pl.findViewById(R.id.et_login_input_phone)).setText(phone);
        // The policy has to be agreed before the continue button goes on.
        pl.findViewById(R.id.tv_pl_policy_agree).performClick();
        pl.findViewById(R.id.fb_login_go_on).performClick();
        // Built from the intent the login screen started, so it carries what that screen passed
        // on.
        InputPasswordActivity ip = Robolectric.buildActivity(InputPasswordActivity.class, nextStartedActivity()).setup().get();
        ((EditText) ip.findViewById(R.id.et_ip_input)).setText("123456");
        ip.findViewById(R.id.fb_ip_login).performClick();
        idleUntil(() -> "该账号已注销".equals(latestToast()), 10000);
        // The refused login left the login flag false.
        assertFalse(p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
    }
}
