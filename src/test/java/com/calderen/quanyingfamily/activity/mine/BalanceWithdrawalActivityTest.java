/*
 * Tests the withdrawal screen. It is usually opened the way the wallet opens it, so the balance
 * arrives through the wallet's intent. MineTestData.loggedInUser sets up a user with an optional
 * bank card and Alipay account, and stream credits the balance; open then waits until the tax and
 * fee line is filled, which marks the rates as loaded. The tests check the masked account details,
 * the amount rules of the input, the net amount for each payout option, the row booked in
 * withdraws, the wallet reloading on RESULT_OK, and formatting under a locale with a decimal
 * comma.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.rows;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.stream;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.List;
import java.util.Locale;

import server.Store;

/** 余额提现: opened from the wallet with its balance; rates from agent_setting; a withdrawal booked or refused. */
@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawalActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /** The wallet screen with its balance shown, and the withdrawal screen its button opens. */
    private static Intent openFromWallet(WalletBalanceActivity[] wallet) {
        // Fills wallet[0] so the caller can later hand the result back to this same wallet
        // instance.
        wallet[0] = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        WalletBalanceActivity w = wallet[0];
        // The balance and at least one list row must show before the withdrawal button is tapped;
        // the intent the wallet started for a result is returned.
        idleUntil(() -> text(w, R.id.tv_mw_balance_total).length() > 0 && count((RecyclerView) w.findViewById(R.id.rv_mw_list)) > 0, 10000);
        w.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        return shadowOf(w).getNextStartedActivityForResult().intent;
    }

    private static BalanceWithdrawalActivity open(Intent intent) {
        BalanceWithdrawalActivity a = Robolectric.buildActivity(BalanceWithdrawalActivity.class, intent).setup().get();
        // The tax and fee text stays empty until the backend's rates arrive, so net amounts are
        // checked only after it is filled.
        idleUntil(() -> text(a, R.id.tv_withdrawal_tax_fee).length() > 0, 10000);
        return a;
    }

    @Test
    public void withdrawsToTheCardAndTheWalletReloads() {
        JsonObject user = MineTestData.loggedInUser("周小五",
                MineTestData.bank("中国工商银行", "6222000000004321"), MineTestData.alipay("周小五", "zxw@example.com"));
        // 50000 fen credits the 500.00 balance shown below.
        stream(user, "1", "1", 50000, "分润收益入账");
        WalletBalanceActivity[] wallet = new WalletBalanceActivity[1];
        BalanceWithdrawalActivity a = open(openFromWallet(wallet));

        assertEquals("可提现余额\t500.00元", text(a, R.id.tv_withdrawal_balance));
        assertEquals("中国工商银行", text(a, R.id.tv_withdrawal_bank_name));
        assertEquals("尾号\t4321\t储蓄卡", text(a, R.id.tv_withdrawal_bank_num));
        assertEquals("周*五", text(a, R.id.tv_withdrawal_alipay_name));
        assertEquals("z****@example.com", text(a, R.id.tv_withdrawal_alipay_account));
        // With a card present, the card option starts selected.
        assertTrue(a.findViewById(R.id.tv_w_bank_card_select).isSelected());
        assertEquals("代缴税6.0%+3.00元提现费", text(a, R.id.tv_withdrawal_tax_fee));

        ((EditText) a.findViewById(R.id.et_w_money)).setText("200");
        // 200.00 less 6.0% tax (12.00) and the 3.00 fee leaves 185.00.
        assertEquals("实际到账：¥185.00元", text(a, R.id.tv_withdrawal_actual_receipt));
        a.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals("提现申请已提交", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<JsonObject> booked = rows("withdraws", user);
        assertEquals(1, booked.size());
        // Amounts are stored in fen: 20000 is the 200.00 entered.
        assertEquals(20000, Store.fen(booked.get(0), "amount"));
        assertEquals("1", Store.str(booked.get(0), "type"));
        assertEquals("1", Store.str(booked.get(0), "income_type"));

        // back on the wallet, the result reloads the first page with the withdrawal on top
        shadowOf(wallet[0]).receiveResult(new Intent(wallet[0], BalanceWithdrawalActivity.class), Activity.RESULT_OK, new Intent());
        RecyclerView list = wallet[0].findViewById(R.id.rv_mw_list);
        // Two rows: the 500.00 credit and the new withdrawal, which comes first.
        idleUntil(() -> count(list) == 2, 10000);
        assertEquals("-200.00", text(row(list, 0), R.id.tv_mw_policy_count));
    }

    @Test
    public void alipayOnly_amountRulesAndAShortBalanceRefused() {
        JsonObject user = MineTestData.loggedInUser("李四", null, MineTestData.alipay("李四", "13912345678"));
        stream(user, "1", "1", 15000, "分润收益入账");
        BalanceWithdrawalActivity a = open(openFromWallet(new WalletBalanceActivity[1]));

        // Without a card the card option is hidden and Alipay is selected.
        assertEquals(View.GONE, a.findViewById(R.id.rl_w_bank_card).getVisibility());
        assertTrue(a.findViewById(R.id.tv_w_alipay_select).isSelected());
        assertEquals("李*", text(a, R.id.tv_withdrawal_alipay_name));
        assertEquals("139****5678", text(a, R.id.tv_withdrawal_alipay_account));
        // Alipay carries no tax here, only a 2.00 fee.
        assertEquals("2.00元提现费", text(a, R.id.tv_withdrawal_tax_fee));

        EditText money = a.findViewById(R.id.et_w_money);
        View button = a.findViewById(R.id.fb_withdrawal_withdrawal);
        money.setText("99");
        // The input rule refuses 99, so the button stays disabled.
        assertFalse(button.isEnabled());
        money.setText("120.456");
        // Input past two decimals is cut, not rounded: 120.456 becomes 120.45.
        assertEquals("120.45", money.getText().toString());
        assertTrue(button.isEnabled());
        a.findViewById(R.id.tv_withdrawal_all).performClick();
        // 全部 fills the whole 150.00 balance; less the 2.00 fee, 148.00 arrives.
        assertEquals("150.00", money.getText().toString());
        assertEquals("实际到账：¥148.00元", text(a, R.id.tv_withdrawal_actual_receipt));

        money.setText("150.01");
        assertEquals("已超过可提余额，请修改", latestToast());
        assertFalse(button.isEnabled());
        // performClick runs the click listener even on a disabled view, so the request still
        // reaches the backend, which refuses it with 余额不足 and books nothing.
        button.performClick();
        idleUntil(() -> "余额不足".equals(latestToast()), 10000);
        assertFalse(a.isFinishing());
        assertTrue(rows("withdraws", user).isEmpty());
    }

    @Test
    public void shortCardNumber_amountBeforeTheRates_thenEachOptionsNetAmount() {
        JsonObject user = MineTestData.loggedInUser("吴六", MineTestData.bank("中国银行", "21"), MineTestData.alipay("吴六", "13912345678"));
        stream(user, "1", "1", 50000, "分润收益入账");
        BalanceWithdrawalActivity[] a = new BalanceWithdrawalActivity[1];
        // the backend answers nothing while its store is held, so the rates are not there yet
        synchronized (AppTestSupport.backend().store) {
            // The balance comes straight through the commission_amount extra, without the wallet
            // screen.
            a[0] = Robolectric.buildActivity(BalanceWithdrawalActivity.class, new Intent().putExtra("commission_amount", "500.00")).setup().get();
            ((EditText) a[0].findViewById(R.id.et_w_money)).setText("200");
            a[0].findViewById(R.id.tv_w_alipay_select).performClick();
        }
        idleUntil(() -> text(a[0], R.id.tv_withdrawal_tax_fee).length() > 0, 10000);
        // A card number of only two digits is shown whole as its tail.
        assertEquals("尾号\t21\t储蓄卡", text(a[0], R.id.tv_withdrawal_bank_num));

        a[0].findViewById(R.id.tv_w_alipay_select).performClick();
        // With Alipay, 200.00 less the 2.00 fee is 198.00; with the card, 200.00 less 12.00 tax
        // and the 3.00 fee is 185.00.
        assertEquals("实际到账：¥198.00元", text(a[0], R.id.tv_withdrawal_actual_receipt));
        a[0].findViewById(R.id.tv_w_bank_card_select).performClick();
        assertEquals("实际到账：¥185.00元", text(a[0], R.id.tv_withdrawal_actual_receipt));
    }

    @Test
    public void withdrawsAllOnADecimalCommaDevice() {
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY decimals print with a comma; the old default is restored in finally
        // so later tests keep theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            JsonObject user = MineTestData.loggedInUser("郑七", MineTestData.bank("中国银行", "6216600000002222"), null);
            stream(user, "1", "1", 50000, "分润收益入账");
            BalanceWithdrawalActivity a = open(openFromWallet(new WalletBalanceActivity[1]));
            a.findViewById(R.id.tv_withdrawal_all).performClick();
            // 500.00 less 6.0% (30.00) and the 3.00 fee gives 467.00, printed as 467,00, while the
            // booked amount below must still be the full 500.00 in fen.
            assertEquals("实际到账：¥467,00元", text(a, R.id.tv_withdrawal_actual_receipt));
            a.findViewById(R.id.fb_withdrawal_withdrawal).performClick();
            idleUntil(a::isFinishing, 10000);
            assertEquals(50000, Store.fen(rows("withdraws", user).get(0), "amount"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
