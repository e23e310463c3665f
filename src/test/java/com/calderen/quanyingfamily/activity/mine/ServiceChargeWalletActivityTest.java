/*
 * Robolectric tests for the service-fee wallet screen and the withdrawal screen it opens, run
 * against the backend from AppTestSupport. The first test seeds wallet streams for a logged-in
 * user and checks the balance and the record list. It then follows the withdrawal button into
 * ServiceWithdrawActivity, using the very intent the wallet started, and checks a refused and an
 * accepted withdrawal against the backend's withdraws rows. The second test holds the backend
 * store's lock while the withdrawal screen is built, so input is entered before the rates arrive,
 * and then compares the net amount for each payout method.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.rows;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.stream;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.Store;

/** 服务费钱包 and 服务费提现: the service-fee wallet, its records and a withdrawal from it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChargeWalletActivityTest {

    @Before
    public void setUp() {
        // Fetches the test backend before any screen is built; its store is what the tests seed
        // and later read back.
        AppTestSupport.backend();
    }

    @Test
    public void showsTheServiceFeeWalletAndWithdrawsFromIt() {
        JsonObject user = MineTestData.loggedInUser("郑七", null, MineTestData.alipay("郑七", "13987654321"));
        // Amounts are in fen: 30000 shows as +300.00 and 5000 as -50.00, so a third argument of
        // "1" is shown as income and "2" as expense. Only the two type "4" streams belong to this
        // wallet; the type "1" stream of 88800 is left out, which gives a balance of 300.00 -
        // 50.00 = 250.00.
        stream(user, "4", "1", 30000, "服务费返还");
        stream(user, "4", "2", 5000, "服务费提现");
        stream(user, "1", "1", 88800, "分润收益入账");

        ActivityController<ServiceChargeWalletActivity> wallet = Robolectric.buildActivity(ServiceChargeWalletActivity.class).setup();
        ServiceChargeWalletActivity w = wallet.get();
        RecyclerView list = w.findViewById(R.id.rv_mw_list);
        // The list and the balance are both filled by backend answers, so the test waits until
        // both are present before asserting.
        idleUntil(() -> count(list) == 2 && text(w, R.id.tv_mw_balance_total).length() > 0, 10000);
        assertEquals("250.00", text(w, R.id.tv_mw_balance_total));
        // The stream seeded last comes first in the list.
        assertEquals("-50.00", text(row(list, 0), R.id.tv_mw_policy_count));
        assertEquals("+300.00", text(row(list, 1), R.id.tv_mw_policy_count));

        // This opens the records screen with income_type "3", the same value the booked withdrawal
        // carries below.
        w.findViewById(R.id.tv_project_right).performClick();
        assertEquals("3", nextStartedActivity().getStringExtra("income_type"));
        w.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        // The withdrawal screen is started for a result, and the current balance is passed to it
        // as the string extra commission_amount.
        Intent intent = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(ServiceWithdrawActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("250.00", intent.getStringExtra("commission_amount"));

        ServiceWithdrawActivity a = Robolectric.buildActivity(ServiceWithdrawActivity.class, intent).setup().get();
        idleUntil(() -> text(a, R.id.tv_withdrawal_tax_fee).length() > 0, 10000);
        // no card: Alipay, whose rate is nil
        assertEquals(View.GONE, a.findViewById(R.id.rl_w_bank_card).getVisibility());
        assertTrue(a.findViewById(R.id.tv_w_alipay_select).isSelected());
        // The fee text for Alipay; with 120 typed, the net amount shown below is 118.00, which is
        // 2.00 less.
        assertEquals("2.00元提现费", text(a, R.id.tv_withdrawal_tax_fee));
        EditText money = a.findViewById(R.id.et_w_money);

        // more than the wallet holds: refused by the backend
        money.setText("260");
        assertEquals("已超过可提余额，请修改", latestToast());
        assertFalse(a.findViewById(R.id.fb_withdrawal_withdrawal).isEnabled());
        // performClick calls the click listener even on a disabled view, so the request still
        // reaches the backend, which answers 余额不足 and leaves the screen open.
        a.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        idleUntil(() -> "余额不足".equals(latestToast()), 10000);
        assertFalse(a.isFinishing());

        money.setText("120");
        assertEquals("实际到账：¥118.00元", text(a, R.id.tv_withdrawal_actual_receipt));
        a.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals("提现申请已提交", latestToast());
        List<JsonObject> booked = rows("withdraws", user);
        assertEquals(1, booked.size());
        // 12000 fen is the 120.00 typed. Type "2" is what this Alipay withdrawal is booked as.
        assertEquals(12000, Store.fen(booked.get(0), "amount"));
        assertEquals("3", Store.str(booked.get(0), "income_type"));
        assertEquals("2", Store.str(booked.get(0), "type"));

        // the wallet reads its balance again when it comes back
        wallet.pause().resume();
        // The balance seen after returning is 250.00 - 120.00 = 130.00.
        idleUntil(() -> "130.00".equals(text(w, R.id.tv_mw_balance_total)), 10000);
    }

    @Test
    public void withdrawal_shortCardNumber_amountBeforeTheRates_thenEachMethodsNetAmount() {
        // The bound card number is only "21", shorter than a usual card number.
        MineTestData.loggedInUser("吴六", MineTestData.bank("中国银行", "21"), MineTestData.alipay("吴六", "13912345678"));
        ServiceWithdrawActivity[] a = new ServiceWithdrawActivity[1];
        // the backend answers nothing while its store is held, so the rates are not there yet
        synchronized (AppTestSupport.backend().store) {
            // The amount is typed and Alipay is tapped while the backend is blocked, so both
            // happen before any rate is known.
            a[0] = Robolectric.buildActivity(ServiceWithdrawActivity.class, new Intent().putExtra("commission_amount", "250.00")).setup().get();
            ((EditText) a[0].findViewById(R.id.et_w_money)).setText("120");
            a[0].findViewById(R.id.tv_w_alipay_select).performClick();
        }
        idleUntil(() -> text(a[0], R.id.tv_withdrawal_tax_fee).length() > 0, 10000);
        // A two-digit card number is shown whole as its tail.
        assertEquals("尾号\t21\t储蓄卡", text(a[0], R.id.tv_withdrawal_bank_num));

        // Alipay is tapped again now that the rates are loaded. The nets are 118.00 for Alipay and
        // 109.80 for the card, which is 10.20 less than 120.
        a[0].findViewById(R.id.tv_w_alipay_select).performClick();
        assertEquals("实际到账：¥118.00元", text(a[0], R.id.tv_withdrawal_actual_receipt));
        a[0].findViewById(R.id.tv_w_bank_card_select).performClick();
        assertEquals("实际到账：¥109.80元", text(a[0], R.id.tv_withdrawal_actual_receipt));
    }
}
