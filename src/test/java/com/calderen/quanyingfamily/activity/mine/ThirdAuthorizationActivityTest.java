/*
 * Checks the screen that shows whether WeChat and Alipay are bound and unbinds them after a
 * confirm dialog. setUp seeds a user whose Alipay id is set and logs them in. open() builds the
 * activity and waits for the bound state to load. answer() taps a row and clicks confirm or cancel
 * in the dialog that row opens. The tests then read labels and view state, toasts, and the ids on
 * the same user JsonObject, so they expect the screen's requests to change that object.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Third-party authorization: the bound state of WeChat and Alipay, unbinding after confirming. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAuthorizationActivityTest {

    private JsonObject user;
    private ThirdAuthorizationActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        user = AppTestSupport.newUser("0", "郑好");
        // A non-empty id made from a fixed prefix plus the user's id, so the Alipay row starts as
        // bound.
        user.addProperty("ali_id", "2088000000000" + user.get("id").getAsString());
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
    }

    private void open() {
        screen = Robolectric.buildActivity(ThirdAuthorizationActivity.class).setup().get();
        // The bound state arrives after a request, so label checks would race without this wait of
        // up to 5000 ms.
        idleUntil(() -> label(R.id.tv_ut_alipay_unbind).equals("已绑定"), 5000);
    }

    private String label(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row and answers its dialog; returns the dialog's text. */
    private String answer(int row, boolean confirm) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is read before the button is clicked, while the dialog is still the one just
        // shown.
        String text = ((TextView) dialog.findViewById(R.id.tv_ub_content)).getText().toString();
        // Either button must close the dialog, which the next line asserts.
        dialog.findViewById(confirm ? R.id.tv_ub_confirm : R.id.tv_ub_cancel).performClick();
        assertFalse(dialog.isShowing());
        return text;
    }

    @Test
    public void showsTheBoundState_unbindsAfterConfirming() {
        open();
        assertEquals("第三方授权", label(R.id.tv_project_title));
        assertEquals("未绑定", label(R.id.tv_ut_wx_unbind));
        // An unbound row is disabled, so tapping it opens no dialog.
        assertFalse(screen.findViewById(R.id.tv_ut_wx_unbind).isEnabled());
        assertTrue(screen.findViewById(R.id.tv_ut_alipay_unbind).isClickable());

        assertEquals("支付宝", answer(R.id.tv_ut_alipay_unbind, false));
        // Gives any request a cancel might have sent time to land, so the check that ali_id is
        // still set is meaningful.
        AppTestSupport.settle(200);
        assertFalse(user.get("ali_id").getAsString().isEmpty());

        answer(R.id.tv_ut_alipay_unbind, true);
        idleUntil(() -> "解绑成功".equals(latestToast()), 5000);
        // Confirming empties the stored id, and the row turns unclickable.
        assertEquals("", user.get("ali_id").getAsString());
        assertEquals("未绑定", label(R.id.tv_ut_alipay_unbind));
        assertFalse(screen.findViewById(R.id.tv_ut_alipay_unbind).isClickable());
    }

    @Test
    public void weChatUnbinds_andWhatIsNoLongerBoundIsRefused() {
        // Set before open() so that WeChat loads as bound too.
        user.addProperty("wechat_id", "oWx" + user.get("id").getAsString());
        open();
        assertEquals("已绑定", label(R.id.tv_ut_wx_unbind));

        assertEquals("微信", answer(R.id.tv_ut_wx_unbind, true));
        idleUntil(() -> "未绑定".equals(label(R.id.tv_ut_wx_unbind)), 5000);
        assertEquals("", user.get("wechat_id").getAsString());
        assertEquals("已绑定", label(R.id.tv_ut_alipay_unbind));

        // The id is emptied behind the screen's back while it still shows bound; the unbind is
        // then refused with a toast and the label stays unchanged.
        user.addProperty("ali_id", "");
        answer(R.id.tv_ut_alipay_unbind, true);
        idleUntil(() -> "未绑定该账号".equals(latestToast()), 5000);
        assertEquals("已绑定", label(R.id.tv_ut_alipay_unbind));
    }
}
