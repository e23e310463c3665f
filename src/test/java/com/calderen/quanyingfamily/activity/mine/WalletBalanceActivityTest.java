/*
 * Checks the balance wallet screen: its total, its list of entries loaded ten per page by
 * pull-to-refresh and load-more, and where its withdraw and records actions lead. Each test seeds
 * entries with MineTestData.stream for a logged-in user, builds the activity and waits on list
 * counts, the total text or toasts. Two tests check the page number the screen asks for after a
 * failed load-more and after a finished withdrawal.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.pull;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.stream;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.Backend;

/** 钱包余额: the balance wallet's total and paged entries, and where its two actions lead. */
@RunWith(RobolectricTestRunner.class)
public class WalletBalanceActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void showsBalanceAndPagesEntries() {
        JsonObject user = MineTestData.loggedInUser("钱多多");
        // Judging by the signs shown later, a second argument of "2" is money out: this 500 is
        // listed as -5.00.
        stream(user, "1", "2", 500, "余额提现");
        for (int i = 1; i <= 11; i++) {
            stream(user, "1", "1", 1000 * i, "分润收益入账");
        }
        // This entry belongs to wallet type "4", so it is left out of both the total and the list.
        stream(user, "4", "1", 99900, "服务费返还");

        WalletBalanceActivity a = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_mw_list);
        idleUntil(() -> count(list) == 10 && text(a, R.id.tv_mw_balance_total).length() > 0, 10000);
        // The eleven incomes sum to 1000 × 66 = 66000, minus 500 gives 65500, shown as 655.00.
        assertEquals("655.00", text(a, R.id.tv_mw_balance_total));
        View newest = row(list, 0);
        assertEquals("分润收益入账", text(newest, R.id.tv_mw_policy_name));
        // The last entry inserted, 11 × 1000 = 11000, comes first as +110.00, so the list is
        // newest first.
        assertEquals("+110.00", text(newest, R.id.tv_mw_policy_count));

        View refreshLayout = a.findViewById(R.id.srl_mw_list);
        // A false last argument means load-more; page two holds the remaining 2 of the 12 entries.
        pull(refreshLayout, list, false);
        idleUntil(() -> count(list) == 12, 10000);
        View oldest = row(list, 11);
        assertEquals("-5.00", text(oldest, R.id.tv_mw_policy_count));
        assertEquals(a.getResources().getColor(R.color.black), ((TextView) oldest.findViewById(R.id.tv_mw_policy_count)).getCurrentTextColor());

        // a third page is empty: only a toast, the rows stay
        pull(refreshLayout, list, false);
        idleUntil(() -> "暂无钱包数据!".equals(latestToast()), 10000);
        assertEquals(12, count(list));

        // A true last argument means refresh, which drops back to the first page of 10.
        pull(refreshLayout, list, true);
        idleUntil(() -> count(list) == 10, 10000);
    }

    @Test
    public void refusedLoadMoreAsksForTheSamePageAgain() throws Exception {
        JsonObject user = MineTestData.loggedInUser("钱重试");
        for (int i = 1; i <= 11; i++) {
            stream(user, "1", "1", 100 * i, "分润收益入账");
        }
        Backend backend = AppTestSupport.backend();
        // Keeps the handler it replaced so that the finally block can put it back and later tests
        // see the normal route.
        Backend.Handler real = AppTestSupport.refuseSecondPageOnce("/api/wallet/stream");
        try {
            WalletBalanceActivity a = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.rv_mw_list);
            View refreshLayout = a.findViewById(R.id.srl_mw_list);
            idleUntil(() -> count(list) == 10, 10000);
            pull(refreshLayout, list, false);
            idleUntil(() -> "系统繁忙".equals(latestToast()), 10000);
            pull(refreshLayout, list, false);
            // Reaching 11 shows the retry asked for page two again; a page counter moved on by the
            // failure would have asked for an empty page three.
            idleUntil(() -> count(list) == 11, 10000);
        } finally {
            backend.route("GET", "/api/wallet/stream", real);
        }
    }

    @Test
    public void loadMoreAfterAWithdrawalGoesOnFromPageOne() {
        JsonObject user = MineTestData.loggedInUser("钱续页", MineTestData.bank("中国银行", "6216600000002222"), null);
        for (int i = 1; i <= 21; i++) {
            stream(user, "1", "1", 100 * i, "分润收益入账");
        }
        WalletBalanceActivity a = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_mw_list);
        View refreshLayout = a.findViewById(R.id.srl_mw_list);
        idleUntil(() -> count(list) == 10 && text(a, R.id.tv_mw_balance_total).length() > 0, 10000);
        pull(refreshLayout, list, false);
        idleUntil(() -> count(list) == 20, 10000);

        a.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        // Returning RESULT_OK from the withdrawal screen makes the list reload from page one.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idleUntil(() -> count(list) == 10, 10000);
        pull(refreshLayout, list, false);
        // 20 and not 21 shows the reload reset paging, so the next load-more asks for page two
        // rather than page three.
        idleUntil(() -> count(list) == 20, 10000);
    }

    @Test
    public void withdrawOpensBySettlementAccounts() {
        // no card and no Alipay: settlement management first
        MineTestData.loggedInUser("孔一");
        WalletBalanceActivity a = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        idleUntil(() -> text(a, R.id.tv_mw_balance_total).length() > 0, 10000);
        a.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        // With no card and no Alipay bound, withdraw sends the user to settlement management
        // rather than to the withdrawal screen.
        assertEquals(SettlementManagementActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.tv_project_right).performClick();
        Intent records = nextStartedActivity();
        assertEquals(WithdrawalRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records screen is told which wallet to show, "1" here.
        assertEquals("1", records.getStringExtra("income_type"));

        // a card (or Alipay) bound: the withdrawal screen, handed the balance
        JsonObject withCard = MineTestData.loggedInUser("孔二", MineTestData.bank("中国银行", "6216600000001111"), null);
        stream(withCard, "1", "1", 12345, "分润收益入账");
        WalletBalanceActivity b = Robolectric.buildActivity(WalletBalanceActivity.class).setup().get();
        idleUntil(() -> text(b, R.id.tv_mw_balance_total).length() > 0, 10000);
        b.findViewById(R.id.tv_mw_balance_withdrawal).performClick();
        Intent withdraw = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(BalanceWithdrawalActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance is passed as text: 12345 becomes "123.45".
        assertEquals("123.45", withdraw.getStringExtra("commission_amount"));
    }
}
