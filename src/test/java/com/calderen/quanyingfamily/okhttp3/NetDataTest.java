/*
 * Exercises NetData's callback branches and its shared progress dialog against the backend started
 * in setUp. send shows the dialog on the test activity, runs one request and waits up to 5000 ms
 * for the dialog to close, so each request test also checks that the answer dismisses it. The
 * anonymous callback only records what it receives. Each test asserts which fields were filled and
 * which stayed null: a success with its type, a failure with its message, or neither when a 401
 * logs the user out or the network is down.
 */
package com.calderen.quanyingfamily.okhttp3;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.activity.CodeLoginActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.PropertiesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * NetData's branches through the real OkhttpUtil against the stand-in backend; in each the
 * shared progress dialog is up when the request goes out and closed when its answer is in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDataTest {

    private Activity activity;
    private String succeededType;
    private JSONObject succeeded;
    private JSONObject failed;

    /**
     * JUnit builds a new test instance for each test, so these fields start null and a null field
     * means that callback was never called.
     */
    private final NetData.CallBackJSON callback = new NetData.CallBackJSON() {
        @Override
        public void succeed(JSONObject json, String type) {
            succeededType = type;
            succeeded = json;
        }

        @Override
        public void failed(JSONObject json) {
            failed = json;
        }
    };

    @Before
    public void setUp() {
        AppTestSupport.backend();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Shows the progress dialog, sends the request and waits until its answer has closed the dialog. */
    private void send(Runnable request) {
        NetData.showProgressDialog(activity);
        // The dialog is taken right after it is shown, so the wait below watches this exact
        // instance and not one a later call might build.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        request.run();
        idleUntil(() -> !dialog.isShowing(), 5000);
    }

    /**
     * Login body for the seeded user 13800000001 in company 1; only the password differs between
     * tests.
     */
    private static Map<String, String> login(String password) {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", "1");
        map.put("phone", "13800000001");
        map.put("password", password);
        return map;
    }

    @Test
    public void codeOne_succeedsWithTheType() {
        // With the right password the answer carries an access token, and succeed receives the
        // "login" type passed in here.
        send(() -> NetData.post("https://api.family-app.example/api/login", login("123456"), "login", callback));

        assertEquals("login", succeededType);
        assertFalse(succeeded.optJSONObject("data").optString("access_token").isEmpty());
        assertNull(failed);
    }

    @Test
    public void otherCode_fails() {
        // With a wrong password, failed receives the backend's message and succeed is never
        // called.
        send(() -> NetData.post("https://api.family-app.example/api/login", login("wrong1"), "login", callback));

        assertEquals("密码错误", failed.optString("message"));
        assertNull(succeeded);
    }

    @Test
    public void http401_logsOutAndOpensLogin() {
        // A stale token, a logged-in flag and a nickname are stored first so the asserts can show
        // the 401 branch clears each one; loginConflict starts false so the test can show the
        // branch sets it.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.TOKEN, "stale");
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
        PropertiesUtil.getInstance().setString("nickname", "someone");
        MyApplication.loginConflict = false;

        // The stored token is "stale", and the test expects neither callback to run for this
        // request.
        send(() -> NetData.HeadGet("https://api.family-app.example/api/user/info", new HashMap<String, String>(), "info", callback));

        assertNull(succeeded);
        assertNull(failed);
        assertEquals("该账号已在其他设备登录!", latestToast());
        assertNull(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(PropertiesUtil.getInstance().getString("nickname", null));
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, true));
        assertTrue(MyApplication.loginConflict);
        Intent next = nextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking the flags checks that the login screen is started with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void cancelledDialog_isBuiltAnewOnTheNextScreen() {
        // Cancelling the dialog while the first activity owns it means the next show must build a
        // new dialog; the base-context check proves the dialog belongs to the second activity.
        NetData.showProgressDialog(activity);
        ShadowDialog.getLatestDialog().cancel();
        Activity next = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        NetData.showProgressDialog(next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NetData.dismissProgressDialog();
        assertSame(next, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    @Test
    public void noNetwork_toasts() throws Exception {
        // With no active network and the API on a closed port, the test expects the toast to be
        // the only outcome and neither callback to run.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base", "http://127.0.0.1:" + closedPort);
        try {
            send(() -> NetData.post("https://api.family-app.example/api/login", login("123456"), "login", callback));
        } finally {
            // Called in finally so a failing send cannot leave api.base on the closed port for
            // later tests.
            AppTestSupport.backend();
        }

        assertEquals("网络异常!", latestToast());
        assertNull(succeeded);
        assertNull(failed);
    }
}
