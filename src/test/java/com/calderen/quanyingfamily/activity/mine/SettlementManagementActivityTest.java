/*
 * Robolectric tests for the settlement screen: showing a bound bank card, unbinding the card or
 * Alipay through UnbindDialog, and adding Alipay through AddAlipayActivity. Each change is checked
 * in three places: on screen, in the backend's user object, and in the "bank" and "alipay" flags
 * that PropertiesUtil holds as "1" or "0". The unbind helper drives the dialog for both methods,
 * and a pause and resume of the controller makes the screen read the binding again after the form
 * closes.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 结算管理: the bound card, unbinding through UnbindDialog, and adding Alipay or a card. */
@RunWith(RobolectricTestRunner.class)
public class SettlementManagementActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /** Taps the unbind text, checks the question UnbindDialog shows and confirms or cancels it. */
    private static void unbind(SettlementManagementActivity a, int id, String question, boolean confirm) {
        a.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_ub_content)).getText().toString());
        dialog.findViewById(confirm ? R.id.tv_ub_confirm : R.id.tv_ub_cancel).performClick();
        // The dialog closes on either button, whether the unbind is confirmed or cancelled.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsTheCardAndUnbindsIt() {
        // The user has a bound card and no Alipay, which is passed as null.
        JsonObject user = MineTestData.loggedInUser("陈九", MineTestData.bank("招商银行", "6225880000009999"), null);
        SettlementManagementActivity a = Robolectric.buildActivity(SettlementManagementActivity.class).setup().get();
        idleUntil(() -> text(a, R.id.tv_dc_card_number).length() > 0, 10000);
        assertEquals("招商银行", text(a, R.id.tv_dc_card_name));
        assertEquals("6225880000009999", text(a, R.id.tv_dc_card_number));
        assertEquals(View.GONE, a.findViewById(R.id.rl_bc_add_bank_card).getVisibility());
        // Once the card has loaded, the local "bank" flag reads "1".
        assertEquals("1", PropertiesUtil.getInstance().getString("bank", ""));

        unbind(a, R.id.tv_bc_unbind_bank, "您将解除银行卡的绑定信息，您确定吗？", false);
        // After the cancel, the test gives any request time to run and then checks that the card
        // is still bound in the store.
        settle(300);
        assertTrue(user.get("bank").isJsonObject());

        unbind(a, R.id.tv_bc_unbind_bank, "您将解除银行卡的绑定信息，您确定吗？", true);
        // After confirming, the add-card row comes back, the card block is hidden, the store's
        // user has no "bank" field, and the local flag is "0".
        idleUntil(() -> a.findViewById(R.id.rl_bc_add_bank_card).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, a.findViewById(R.id.ll_bank_gg).getVisibility());
        assertFalse(user.has("bank"));
        assertEquals("0", PropertiesUtil.getInstance().getString("bank", ""));

        a.findViewById(R.id.rl_bc_add_bank_card).performClick();
        assertEquals(AddBankCardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addsAlipayAndUnbindsIt() {
        // This user has only a name, so both add rows are offered.
        JsonObject user = MineTestData.loggedInUser("褚十");
        ActivityController<SettlementManagementActivity> c = Robolectric.buildActivity(SettlementManagementActivity.class).setup();
        SettlementManagementActivity a = c.get();
        // Lets the initial load finish before the add-Alipay row is tapped.
        settle(300);
        a.findViewById(R.id.rl_bc_add_alipay).performClick();
        Intent add = nextStartedActivity();
        assertEquals(AddAlipayActivity.class.getName(), add.getComponent().getClassName());

        AddAlipayActivity form = Robolectric.buildActivity(AddAlipayActivity.class, add).setup().get();
        EditText name = form.findViewById(R.id.et_aa_alipay_realname);
        EditText account = form.findViewById(R.id.et_aa_alipay_phone);
        View submit = form.findViewById(R.id.fb_aa_authorization);
        name.setText("褚十");
        // The submit button stays disabled while the account field is empty and becomes enabled
        // once both fields have text.
        assertFalse(submit.isEnabled());
        account.setText("chu-ten");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // "chu-ten" is neither a phone number nor an email. The refusal arrives asynchronously,
        // and the form stays open.
        idleUntil(() -> "支付宝账号应为手机号或邮箱".equals(latestToast()), 10000);
        assertFalse(form.isFinishing());

        account.setText("chu10@example.com");
        submit.performClick();
        idleUntil(form::isFinishing, 10000);
        assertEquals("设置成功!", latestToast());
        // An email address is accepted: the account is stored on the user, the local "alipay" flag
        // becomes "1", and the form closes.
        assertEquals("chu10@example.com", user.getAsJsonObject("alipay").get("account").getAsString());
        assertEquals("1", PropertiesUtil.getInstance().getString("alipay", ""));

        // Pausing and resuming makes the settlement screen read the binding again, so it picks up
        // the Alipay account just added.
        c.pause().resume();
        idleUntil(() -> "chu10@example.com".equals(text(a, R.id.tv_dc_alipay_account)), 10000);
        assertEquals("褚十", text(a, R.id.tv_dc_alipay_name));
        assertEquals(View.GONE, a.findViewById(R.id.rl_bc_add_alipay).getVisibility());
        unbind(a, R.id.tv_bc_unbind_alipay, "您将解除一切与支付宝相关的绑定信息，您确定吗？", true);
        // Once Alipay is unbound, its add row is shown again, its block is hidden, the user loses
        // the "alipay" field, and the flag returns to "0".
        idleUntil(() -> a.findViewById(R.id.rl_bc_add_alipay).getVisibility() == View.VISIBLE, 10000);
        assertFalse(user.has("alipay"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_alipay_gg).getVisibility());
        assertEquals("0", PropertiesUtil.getInstance().getString("alipay", ""));

        // nothing left to unbind: the backend's message
        unbind(a, R.id.tv_bc_unbind_alipay, "您将解除一切与支付宝相关的绑定信息，您确定吗？", true);
        // A second unbind with nothing bound is answered with the backend's message instead of a
        // change.
        idleUntil(() -> "未绑定该结算方式".equals(latestToast()), 10000);
    }
}
