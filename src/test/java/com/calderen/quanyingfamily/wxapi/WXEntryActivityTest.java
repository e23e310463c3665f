/*
 * Checks how WXEntryActivity handles a WeChat SendAuth answer: a bound account logs in and stores
 * its profile, an unbound one must enter a phone number to bind, and a cancelled or code-less
 * answer closes the screen. setUp stores the privacy flag and builds CodeLoginActivity before any
 * answer is sent. answer packs a SendAuth.Resp into a bundle, sends it to this app through
 * MMessageActV2, asserts that the intent it starts targets WXEntryActivity and opens it. The tests
 * then wait on stored preferences, toasts or log tags, because login finishes only after the app's
 * requests return.
 */
package com.calderen.quanyingfamily.wxapi;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.CodeLoginActivity;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.activity.WechatVerificationActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import server.Store;

/**
 * The WeChat login answer. WeChat is not on this machine, so the test hands the app the answer
 * WeChat would send, built and sent with the SDK's own channel class, on the login screen that
 * set the SDK up.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final PropertiesUtil p = PropertiesUtil.getInstance();

    @Before
    public void setUp() {
        AppTestSupport.backend();
        p.setString("privacy", "1");
        Robolectric.buildActivity(CodeLoginActivity.class).setup();
    }

    /** Sends a SendAuth answer to the app the way WeChat does and opens the screen it reaches. */
    private static Activity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "com.calderen.quanyingfamily";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + MyApplication.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send only queues a start intent; the test takes it here and opens it itself, so it holds
        // the WXEntryActivity instance.
        Intent sent = nextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
        return AppTestSupport.open(sent);
    }

    @Test
    public void boundAccount_logsIn() {
        JsonObject user = AppTestSupport.newUser("0", "孙悟");
        // The answer sent below carries this wechat_id as its code, so the backend can match the
        // code to this user.
        user.addProperty("wechat_id", "wx-code-" + Store.str(user, "id"));

        Activity entry = answer(BaseResp.ErrCode.ERR_OK, "wx-code-" + Store.str(user, "id"));
        // Login is complete once the logged-in flag, an id_card value of "1" and a bank entry are
        // all stored; settle then gives the toast and the activity start time to land before the
        // asserts.
        idleUntil(() -> p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false)
                && "1".equals(p.getString("id_card", null))
                && p.getString("bank", null) != null, 10000);
        settle(100);

        // The stored token must map, in the backend's store, to this same user, which ties the
        // session to the matched account.
        assertEquals(Store.str(user, "id"), Store.str(AppTestSupport.backend().store.userByToken(p.getString(PropertiesUtil.SpKey.TOKEN, "")), "id"));
        assertEquals("孙悟", p.getString("real_name", null));
        assertEquals("登录成功", latestToast());
        // The push alias is the user's id with the prefix hck_.
        assertEquals("hck_" + Store.str(user, "id"), AppTestSupport.pushAlias());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void boundAccount_asksTheIdStatusOnlyOnceTheUserInfoIsStored() {
        JsonObject user = AppTestSupport.newUser("0", "沙悟");
        user.addProperty("wechat_id", "wx-code-" + Store.str(user, "id"));

        answer(BaseResp.ErrCode.ERR_OK, "wx-code-" + Store.str(user, "id"));
        idleUntil(() -> "1".equals(p.getString("id_card", null)), 10000);

        List<String> tags = ShadowLog.getLogs().stream().map(log -> log.tag).collect(Collectors.toList());
        // Logs are tagged with the request URL, and the id-card tag carries a suffix; indexOf
        // finds the first entry for each, so the user info request must be logged before the
        // id-card one.
        assertTrue(tags.indexOf("https://api.app.example/api/user/info")
                < tags.indexOf("https://api.app.example/api/user/get_idcard上传参数："));
    }

    @Test
    public void unboundAccount_asksForThePhoneToBind() {
        Activity entry = answer(BaseResp.ErrCode.ERR_OK, "wx-code-unbound");
        idleUntil(() -> entry.findViewById(R.id.et_wx_input_phone) != null, 5000);
        EditText phone = entry.findViewById(R.id.et_wx_input_phone);

        // A ten-digit number is refused with a toast and starts nothing; the eleven-digit one
        // below goes on with third_type 1, the WeChat code as third_id, and no token stored.
        phone.setText("1380000000");
        entry.findViewById(R.id.tv_wx_go_on).performClick();
        assertEquals("请输入正确的手机号!", latestToast());
        assertNull(nextStartedActivity());

        phone.setText("13800000004");
        entry.findViewById(R.id.tv_wx_go_on).performClick();
        Intent next = nextStartedActivity();
        assertEquals(WechatVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000004", next.getStringExtra("phone"));
        assertEquals("1", next.getStringExtra("third_type"));
        assertEquals("wx-code-unbound", next.getStringExtra("third_id"));
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
    }

    @Test
    public void cancelledOrRefusedLogin_closes() {
        // A cancelled answer closes the screen without a login_third request, which the test
        // checks by the absence of that request's log tag; settle gives the screen time to finish.
        Activity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        settle(300);
        assertTrue(cancelled.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("https://api.app.example/api/login_third上传参数：").isEmpty());

        // an answer without a code: login_third refuses it
        Activity empty = answer(BaseResp.ErrCode.ERR_OK, "");
        idleUntil(empty::isFinishing, 5000);
        assertEquals("缺少第三方账号", latestToast());
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(nextStartedActivity());
    }
}
