/*
 * Opens WechatVerificationActivity with a phone, third_type "1" and a WeChat id, then passes the
 * slider check and types either the code sent or one sure to differ, all through bind. A right
 * code must write the WeChat id onto the user's row, log in and start MainActivity. A wrong one
 * must leave wechat_id empty and save no token.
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
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Code step of binding a WeChat login to a phone, opened with what WXEntryActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class WechatVerificationActivityTest {

    /**
     * The app's saved settings, read to see whether a login was written.
     */
    private final PropertiesUtil p = PropertiesUtil.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /** Opens the screen, passes the slider check and enters the code sent, or a wrong one. */
    private static void bind(String phone, String wechatId, boolean rightCode) {
        WechatVerificationActivity screen = (WechatVerificationActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), WechatVerificationActivity.class)
                .putExtra("phone", phone)
                .putExtra("third_type", "1")
                .putExtra("third_id", wechatId));
        // The screen shows the phone it was opened with.
        assertEquals(phone, ((TextView) screen.findViewById(R.id.tv_vw_phone)).getText().toString());
        passCaptcha();
        idleUntil(() -> "发送成功!".equals(latestToast()), 5000);
        // For a wrong code the test types 000000, or 111111 when the real code is 000000, so the
        // entry never matches the code sent.
        String code = smsCode(phone);
        ((EditText) screen.findViewById(R.id.pee_vw_code)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
    }

    @Test
    public void code_bindsTheWechatAccountAndLogsIn() {
        JsonObject user = AppTestSupport.newUser("0", "冯七");
        // The WeChat id includes the user id, so it differs for each created user.
        String wechatId = "wx-bind-" + Store.str(user, "id");

        bind(Store.str(user, "phone"), wechatId, true);
        // Unlike the registration and recovery waits, this one does not include share_url.
        idleUntil(() -> p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false)
                && "1".equals(p.getString("id_card", null))
                && p.getString("bank", null) != null, 10000);
        settle(100);

        // The WeChat id passed as third_id is now stored on the user's row.
        assertEquals(wechatId, Store.str(user, "wechat_id"));
        assertEquals(Store.str(user, "id"), Store.str(AppTestSupport.backend().store.userByToken(p.getString(PropertiesUtil.SpKey.TOKEN, "")), "id"));
        assertEquals("冯七", p.getString("real_name", null));
        // The alias is hck_ plus the user id, as in password recovery.
        assertEquals("hck_" + Store.str(user, "id"), AppTestSupport.pushAlias());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCode_bindsNothing() {
        JsonObject user = AppTestSupport.newUser("0", "蒋八");
        bind(Store.str(user, "phone"), "wx-bind-wrong", false);
        idleUntil(() -> "验证码错误".equals(latestToast()), 5000);
        settle(100);

        // wechat_id is still the empty string after the refused code.
        assertEquals("", Store.str(user, "wechat_id"));
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(nextStartedActivity());
    }
}
