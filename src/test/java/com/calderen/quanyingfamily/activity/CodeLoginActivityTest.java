/*
 * Tests the login screen with the test backend running. openAfterConsent stores the privacy flag
 * before setup, so the first-run consent dialog is skipped. The first-run test instead leaves the
 * flag unset and walks the dialog's three agreement links and its agree button. The other tests
 * cover how the phone field and the policy tick gate the SMS login, the password-login and
 * register links, the WeChat and Alipay buttons up to the SDK's answer, and the second back press
 * that closes the open screens.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.utils.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/**
 * The login screen GuideActivity opens: privacy consent on first run, phone entry for the SMS
 * login, the links to the other login screens, the WeChat and Alipay entries, and exit on a
 * second back press.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginActivityTest {

    /**
     * Robolectric log tag under which the request to this URL is logged; the Alipay test waits for
     * its first entry.
     */
    private static final String INFO_STR = "https://api.shop.example/api/alipay/info_str";

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /**
     * Marks consent as given, as agreeing in the dialog does, so the screen opens without the
     * consent dialog.
     */
    private static CodeLoginActivity openAfterConsent() {
        PropertiesUtil.getInstance().setString("privacy", "1");
        return Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
    }

    @Test
    public void firstRun_privacyDialogShowsTheAgreementsAndAgreeStartsSetup() {
        // Cleared first so the check after agreeing proves that agreeing is what creates the
        // WeChat API object.
        MyApplication.iwxapi = null;
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled by back, so only its own buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());

        // Links 1 and 3 are checked only by the title extra they pass; link 2 is opened fully to
        // check the page title and the URL its WebView loads.
        dialog.findViewById(R.id.tv_pp_policy1).performClick();
        assertEquals("服务协议", nextStartedActivity().getStringExtra("title"));
        dialog.findViewById(R.id.tv_pp_policy3).performClick();
        assertEquals("共享经济综合服务协议", nextStartedActivity().getStringExtra("title"));
        dialog.findViewById(R.id.tv_pp_policy2).performClick();
        Intent privacy = nextStartedActivity();
        WebViewActivity page = (WebViewActivity) AppTestSupport.open(privacy);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals("https://api.shop.example/agreement/privacy",
                shadowOf((WebView) page.findViewById(R.id.wv_wv_webview)).getLastLoadedUrl());

        // Agreeing closes the dialog, stores consent as "1", creates the WeChat API and leaves the
        // login screen open.
        dialog.findViewById(R.id.tv_pp_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", PropertiesUtil.getInstance().getString("privacy", null));
        assertNotNull(MyApplication.iwxapi);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void phoneLogin_needsElevenDigitsAndTheTickedPolicy() {
        CodeLoginActivity screen = openAfterConsent();
        EditText phone = screen.findViewById(R.id.et_login_input_phone);
        // Ten digits keep the button disabled; eleven enable it.
        phone.setText("1380000000");
        assertFalse(screen.findViewById(R.id.fb_login_go_on).isEnabled());
        phone.setText("13800000002");
        assertTrue(screen.findViewById(R.id.fb_login_go_on).isEnabled());

        // With the policy not yet ticked, the click only shows the reminder toast and opens
        // nothing.
        screen.findViewById(R.id.fb_login_go_on).performClick();
        assertEquals("请阅读并勾选《示例服务及隐私条款》!", latestToast());
        assertNull(nextStartedActivity());

        // Ticking the policy lets the same click open the SMS-code screen with the phone and type
        // "2".
        screen.findViewById(R.id.tv_login_policy).performClick();
        screen.findViewById(R.id.fb_login_go_on).performClick();
        Intent next = nextStartedActivity();
        assertEquals(LoginVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("phone"));
        assertEquals("2", next.getStringExtra("type"));

        screen.findViewById(R.id.tv_l_pw_login).performClick();
        assertEquals(PasswordLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_l_reg).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Neither app is on this machine: the WeChat SDK says so, the Alipay SDK answers 4000. */
    @Test
    public void thirdPartyEntries_goAsFarAsTheSdks() {
        CodeLoginActivity screen = openAfterConsent();
        screen.findViewById(R.id.tv_login_policy).performClick();
        settle(1000);
        // No WeChat app is installed, so the SDK check fails: the toast says so and Wechat_State
        // is set to 1.
        screen.findViewById(R.id.iv_cl_wechat_login).performClick();
        assertEquals("您未安装微信!", latestToast());
        assertEquals(1, MyApplication.getInstance().Wechat_State);

        settle(1000);
        // Toasts are reset so that the toast checked later can only be the Alipay answer, and the
        // thread set is snapshotted so the SDK's new worker thread can be told apart.
        ShadowToast.reset();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        screen.findViewById(R.id.iv_cl_alipay_login).performClick();
        // The logged info_str request shows that the Alipay flow got past the policy check to the
        // backend.
        idleUntil(() -> !ShadowLog.getLogsForTag(INFO_STR).isEmpty(), 5000);
        // the SDK's call runs on a thread of AliPayUtils; it ends once the answer is handed back
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Thread-")), 20000);
        settle(100);
        // the SDK's refusal ends the chain with its status shown: no token, no login_third, no new screen
        Dialog sdkDialog = ShadowDialog.getLatestDialog();
        assertTrue(sdkDialog == null || !sdkDialog.isShowing());
        assertEquals("4000", latestToast());
        assertNull(nextStartedActivity());
        assertNull(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.TOKEN, null));
        // Tag under which the app logs login_third's request parameters; no entry means that
        // request was never sent.
        assertTrue(ShadowLog.getLogsForTag("https://api.shop.example/api/login_third上传参数：").isEmpty());
    }

    @Test
    public void thirdPartyEntries_needTheTickedPolicy() {
        CodeLoginActivity screen = openAfterConsent();
        // Each button is tapped with the policy unticked, a second apart and with toasts cleared,
        // so each toast checked belongs to that tap alone.
        for (int button : new int[]{R.id.iv_cl_wechat_login, R.id.iv_cl_alipay_login}) {
            settle(1000);
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals("请阅读并勾选《示例服务及隐私条款》!", latestToast());
        }
        // The WeChat tap never reached the SDK, so Wechat_State keeps its starting 0.
        assertEquals(0, MyApplication.getInstance().Wechat_State);
    }

    @Test
    public void secondBackWithinTwoSeconds_closesTheApp() {
        CodeLoginActivity screen = openAfterConsent();
        // A second screen is opened so the test can show that exiting finishes other open screens
        // too, not just this one.
        PasswordLoginActivity other = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press returns false, shows the hint and leaves the screen open; a second
        // press within two seconds finishes both screens.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", latestToast());
        assertFalse(screen.isFinishing());

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(screen.isFinishing());
        assertTrue(other.isFinishing());
    }
}
