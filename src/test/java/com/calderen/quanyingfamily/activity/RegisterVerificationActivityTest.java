/*
 * Opens RegisterVerificationActivity with the extras RegisterActivity passes and drives it against
 * the backend: the slider check sends an SMS code, and typing that code registers the phone and
 * logs in. The success test checks the new users row, the login values saved in PropertiesUtil,
 * the push alias and the hand-over to RealNameAuthenticationActivity. The refusal test checks that
 * an already-registered phone and an unknown invite code stop the flow without a user or token.
 * sendCode acts on the screen last opened, so it must follow open.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.passCaptcha;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.AppTestSupport.smsCode;
import static org.junit.Assert.assertEquals;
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

import server.Store;

/** Second registration step, opened with what RegisterActivity passes: code, register, profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterVerificationActivityTest {

    /**
     * The app's saved settings, read to see what the login wrote.
     */
    private final PropertiesUtil p = PropertiesUtil.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /**
     * Every screen here is opened with password abc123, which the success test then expects in the
     * users row.
     */
    private static RegisterVerificationActivity open(String phone, String inviteCode) {
        return (RegisterVerificationActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), RegisterVerificationActivity.class)
                .putExtra("phone", phone)
                .putExtra("password", "abc123")
                .putExtra("invite_code", inviteCode));
    }

    /**
     * Scans the users table; null when no row has that phone, which the refusal test uses to show
     * nothing was created.
     */
    private static JsonObject user(String phone) {
        for (JsonObject u : AppTestSupport.backend().store.table("users")) {
            if (phone.equals(Store.str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    /** Passes the slider check and waits until the backend has sent the code. */
    private static void sendCode() {
        passCaptcha();
        // The code is only readable through smsCode once the backend has sent it, hence the wait
        // for the success toast.
        idleUntil(() -> "发送成功!".equals(latestToast()), 5000);
    }

    @Test
    public void code_registersUnderTheInviterAndStoresTheProfile() {
        // A fresh inviter whose invite_code is passed on, so the new user's parent_id can be
        // checked against the inviter's id.
        JsonObject inviter = AppTestSupport.newUser("0", "韩信");
        RegisterVerificationActivity screen = open("13700000072", Store.str(inviter, "invite_code"));
        assertEquals("13700000072", ((TextView) screen.findViewById(R.id.tv_vr_phone)).getText().toString());
        sendCode();
        ((EditText) screen.findViewById(R.id.pee_vfr_code)).setText(smsCode("13700000072"));
        // Waits up to 10000 ms for all four values; id_card is "0" here, while the recovery and
        // WeChat tests, whose users have a real name, wait for "1".
        idleUntil(() -> p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false)
                && "0".equals(p.getString("id_card", null))
                && p.getString("bank", null) != null
                && p.getString("share_url", null) != null, 10000);
        // Lets the steps after the last saved value finish, the started intent among them, before
        // the checks.
        settle(100);

        JsonObject user = user("13700000072");
        // The inviter's id becomes parent_id, and the password is stored as typed.
        assertEquals(Store.str(inviter, "id"), Store.str(user, "parent_id"));
        assertEquals("abc123", Store.str(user, "password"));
        String id = Store.str(user, "id");
        // The saved token resolves on the backend to the newly created user.
        assertEquals(id, Store.str(AppTestSupport.backend().store.userByToken(p.getString(PropertiesUtil.SpKey.TOKEN, "")), "id"));
        assertEquals(id, p.getString("user_id", null));
        assertEquals("13700000072", p.getString("phone", null));
        assertEquals(Store.str(user, "invite_code"), p.getString("invite_code", null));
        // The alias here is qyj_ plus the user id, while the recovery and WeChat flows expect hck_
        // plus the id.
        assertEquals("qyj_" + id, AppTestSupport.pushAlias());
        // a new user has no real name yet
        Intent next = nextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("intentType"));
    }

    @Test
    public void refusals_registeredPhoneAndUnknownInviteCode() {
        // The refusal toast is awaited right after the slider check, with no code entered.
        open("13800000004", "QY0001");
        passCaptcha();
        idleUntil(() -> "该手机号已注册".equals(latestToast()), 5000);

        // QY9999 belongs to no user, so the code step is reached and only the registration itself
        // is refused.
        RegisterVerificationActivity screen = open("13700000073", "QY9999");
        sendCode();
        ((EditText) screen.findViewById(R.id.pee_vfr_code)).setText(smsCode("13700000073"));
        idleUntil(() -> "邀请码不存在".equals(latestToast()), 5000);
        settle(100);
        // After the refusal there is no users row, no saved token and no next screen.
        assertNull(user("13700000073"));
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(nextStartedActivity());
    }
}
