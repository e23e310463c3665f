/*
 * Exercises the SMS-code step of binding an Alipay account against the test backend started before
 * each test. bind() opens the screen with a phone and Alipay id, passes the slider check, waits
 * for the send toast and types the code the backend recorded, or a wrong one. The success case
 * then checks the user's ali_id in the store, the token, the saved profile, the push alias and the
 * MainActivity start. The refusal case checks that a phone already bound to another Alipay id, or
 * a wrong code, leaves the store, token and navigation untouched.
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

/** Code step of binding an Alipay login to a phone, opened with what AlipayBindPhoneActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class AlipayVerificationActivityTest {

    /**
     * Singleton the screens write their login results to; the tests read it back after each flow.
     */
    private final PropertiesUtil p = PropertiesUtil.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /** Opens the screen for phone and Alipay user aliId, passes the slider check and enters the code sent, or a wrong one. */
    private static AlipayVerificationActivity bind(String phone, String aliId, boolean rightCode) {
        AlipayVerificationActivity screen = (AlipayVerificationActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AlipayVerificationActivity.class)
                .putExtra("phone", phone)
                .putExtra("third_type", "2")
                .putExtra("third_id", aliId));
        assertEquals(phone, ((TextView) screen.findViewById(R.id.tv_va_phone)).getText().toString());
        passCaptcha();
        idleUntil(() -> "发送成功!".equals(latestToast()), 5000);
        // For a wrong code, whichever of 000000 and 111111 differs from the sent code is typed, so
        // it can never match by chance.
        String code = smsCode(phone);
        ((EditText) screen.findViewById(R.id.pee_va_code)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        return screen;
    }

    @Test
    public void code_bindsTheAlipayAccountAndLogsIn() {
        JsonObject user = AppTestSupport.newUser("0", "钱多");
        // Builds a 16-character Alipay-style id from the user id zero-padded to twelve digits; for
        // example, id 42 gives 2088000000000042.
        String aliId = String.format("2088%012d", Long.parseLong(Store.str(user, "id")));

        bind(Store.str(user, "phone"), aliId, true);
        // Login stores its values in several asynchronous steps, so wait until the login flag, the
        // real-name flag, bank and share_url are all present before checking anything.
        idleUntil(() -> p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false)
                && "1".equals(p.getString("id_card", null))
                && p.getString("bank", null) != null
                && p.getString("share_url", null) != null, 10000);
        settle(100);

        assertEquals(aliId, Store.str(user, "ali_id"));
        assertEquals(Store.str(user, "id"), Store.str(AppTestSupport.backend().store.userByToken(p.getString(PropertiesUtil.SpKey.TOKEN, "")), "id"));
        assertEquals("钱多", p.getString("real_name", null));
        assertEquals("hck_" + Store.str(user, "id"), AppTestSupport.pushAlias());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusals_phoneBoundToAnotherAccountOrWrongCode() {
        JsonObject owner = AppTestSupport.newUser("0", "李四");
        // The owner already has an Alipay id, so binding its phone to a different id must be
        // refused and the first id kept.
        owner.addProperty("ali_id", "2088000000000777");
        bind(Store.str(owner, "phone"), "2088000000000778", true);
        idleUntil(() -> "该手机号已绑定其他账号".equals(latestToast()), 5000);
        assertEquals("2088000000000777", Store.str(owner, "ali_id"));

        JsonObject user = AppTestSupport.newUser("0", "王五");
        bind(Store.str(user, "phone"), "2088000000000779", false);
        idleUntil(() -> "验证码错误".equals(latestToast()), 5000);
        settle(100);
        // After the wrong code, the user's ali_id stays empty, no token is stored and no screen
        // opens.
        assertEquals("", Store.str(user, "ali_id"));
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(nextStartedActivity());
    }
}
