/*
 * Tests the merchant management screen and the machine transaction screen it opens, against the
 * test backend. setUp logs in the seeded user, starts the screen and waits until both the list and
 * the merchant total are shown, so every test begins from a loaded page 1. The first test compares
 * the totals and the row layout with /api/merchant_total and /api/merchant_list. The second
 * follows one machine into its trades and narrows the date range, and the third searches by key.
 * The trade figures are fixed values, so they depend on the seeded trades and on those trades
 * falling inside the last 30 days.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Merchants of the user's and the team's bound machines: totals, pages, key search, a machine's transactions. */
@RunWith(RobolectricTestRunner.class)
public class MerchantManagementActivityTest {

    /**
     * Set in setUp for each test and read by the helpers below.
     */
    private MerchantManagementActivity mm;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000001", "123456");
        mm = Robolectric.buildActivity(MerchantManagementActivity.class).setup().get();
        list = mm.findViewById(R.id.rv_mm_list);
        // Both conditions are needed because the list and the totals come from different endpoints
        // and can be filled in either order.
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && text(R.id.tv_mm_merchant_num).length() > 0, 5000);
    }

    private String text(int id) {
        return ((TextView) mm.findViewById(id)).getText().toString();
    }

    /**
     * Reads a label inside the view at position; that row must already be laid out in the list.
     */
    private String rowText(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void totalsAndPages() {
        JSONObject totals = backendGet("/api/merchant_total").optJSONObject("data");
        assertEquals("商户管理", text(R.id.tv_project_title));
        // The totals are shown as the backend's strings, without formatting.
        assertEquals(totals.optString("all_count"), text(R.id.tv_mm_merchant_num));
        assertEquals(totals.optString("yesterday_count"), text(R.id.tv_mm_added_yesterday));
        assertEquals(totals.optString("month_count"), text(R.id.tv_mm_added_month));

        // The search key is empty because the screen opens without a search term.
        JSONObject page1 = backendGet("/api/merchant_list?search_key=&page=1").optJSONObject("data");
        JSONObject first = page1.optJSONArray("data").optJSONObject(0);
        assertEquals(page1.optJSONArray("data").length(), list.getAdapter().getItemCount());
        // Name and phone share one label, joined by a tab character.
        assertEquals(first.optString("merchant_name") + "\t" + first.optString("merchant_phone"), rowText(0, R.id.item_tv_merchant_name_phone));
        assertEquals("型号：" + first.optJSONObject("product").optString("name"), rowText(0, R.id.item_tv_policy_name));
        assertEquals("机具号：" + first.optString("machine_number"), rowText(0, R.id.item_tv_machine_number));
        assertEquals("已绑定", rowText(0, R.id.item_tv_bind_state));

        final int all = page1.optInt("total");
        // Reaching total after a single load-more means all seeded merchants fit in two pages.
        AppTestSupport.pull(mm.findViewById(R.id.srl_mm_list), list, false);
        idleUntil(() -> list.getAdapter().getItemCount() == all, 5000);
    }

    @Test
    public void rowOpensMachineTrades_figuresRowsAndEmptyRange() {
        // Scans from the top for machine QYM200007; the loop has no bound, so that machine has to
        // be among the loaded rows.
        int at = 0;
        while (!"机具号：QYM200007".equals(rowText(at, R.id.item_tv_machine_number))) {
            at++;
        }
        // The click goes to the row's container view, and the started intent is checked before the
        // trades screen is opened by hand.
        row(list, at).findViewById(R.id.ll_mm_contain).performClick();
        Intent open = nextStartedActivity();
        assertEquals(MerchantTransactionActivity.class.getName(), open.getComponent().getClassName());
        // The machine number travels as a string extra named machine_number.
        assertEquals("QYM200007", open.getStringExtra("machine_number"));
        final MerchantTransactionActivity mt = (MerchantTransactionActivity) AppTestSupport.open(open);
        final RecyclerView trades = mt.findViewById(R.id.rv_mt_list);
        // 佳佳服饰's two trades (user 5's, in 明哥's team) in the last 30 days
        idleUntil(() -> trades.getAdapter().getItemCount() == 2, 5000);
        assertEquals("机具编号：QYM200007", ((TextView) mt.findViewById(R.id.tv_mt_machine_number)).getText().toString());
        // The default range runs from 29 days back to today, counted inclusively, which is 30
        // days.
        assertEquals(Constant.beforeAfterDate(-29) + "-" + Constant.beforeAfterDate(0), ((TextView) mt.findViewById(R.id.tv_mc_date)).getText().toString());
        // The three summary labels hold the trade count, the summed trade amount and a summed
        // reward; 380.00 plus 8800.00 gives the 9180.00 shown.
        assertEquals("2", ((TextView) mt.findViewById(R.id.tv_team_my_merchants)).getText().toString());
        assertEquals("9180.00", ((TextView) mt.findViewById(R.id.tv_team_added_month)).getText().toString());
        assertEquals("2.23", ((TextView) mt.findViewById(R.id.tv_ar_reward)).getText().toString());
        // Rows are newest first, so the 380.00 trade is at position 0 and the 8800.00 one at
        // position 1.
        View newest = row(trades, 0);
        assertEquals("交易金额：¥380.00", ((TextView) newest.findViewById(R.id.item_tv_trade_amount)).getText().toString());
        assertEquals("¥0.27", ((TextView) newest.findViewById(R.id.item_tv_total_amount)).getText().toString());
        assertEquals("交易金额：¥8800.00", ((TextView) row(trades, 1).findViewById(R.id.item_tv_trade_amount)).getText().toString());
        assertEquals(View.GONE, mt.findViewById(R.id.iv_ar_no_data).getVisibility());

        // a range before both trades: no rows, the no-data picture
        mt.findViewById(R.id.tv_mc_date).performClick();
        // The date dialog is taken as the latest dialog, and its start and end fields are written
        // directly instead of through its wheels.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.rb_pd_start)).setText(Constant.beforeAfterDate(-60));
        ((TextView) picker.findViewById(R.id.rb_pd_end)).setText(Constant.beforeAfterDate(-40));
        picker.findViewById(R.id.tv_finish).performClick();
        // Both trades lie inside the last 30 days, so a range from 60 to 40 days back holds none
        // of them.
        idleUntil(() -> trades.getAdapter().getItemCount() == 0, 5000);
        assertEquals(Constant.beforeAfterDate(-60) + "-" + Constant.beforeAfterDate(-40), ((TextView) mt.findViewById(R.id.tv_mc_date)).getText().toString());
        // With the empty range the count drops to 0 and the no-data image is shown.
        assertEquals("0", ((TextView) mt.findViewById(R.id.tv_team_my_merchants)).getText().toString());
        assertEquals(View.VISIBLE, mt.findViewById(R.id.iv_ar_no_data).getVisibility());
    }

    @Test
    public void searchByKey_emptyResultShowsNoData() {
        ((EditText) mm.findViewById(R.id.et_mm_input)).setText("好运");
        // The typed key is sent by the search button, and one seeded merchant matches it.
        mm.findViewById(R.id.tv_mm_search).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The backend query carries the same key, percent-encoded, so the expected row comes from
        // the same answer the screen received.
        JSONArray found = backendGet("/api/merchant_list?search_key=%E5%A5%BD%E8%BF%90&page=1").optJSONObject("data").optJSONArray("data");
        assertEquals("机具号：" + found.optJSONObject(0).optString("machine_number"), rowText(0, R.id.item_tv_machine_number));
        assertEquals(View.GONE, mm.findViewById(R.id.iv_mm_no_data).getVisibility());

        ((EditText) mm.findViewById(R.id.et_mm_input)).setText("没有这家");
        mm.findViewById(R.id.tv_mm_search).performClick();
        // A search without a match shows the no-search image while the no-data image stays hidden,
        // so the two empty states are kept apart.
        idleUntil(() -> list.getAdapter().getItemCount() == 0, 5000);
        assertEquals(View.GONE, mm.findViewById(R.id.iv_mm_no_data).getVisibility());
        assertEquals(View.VISIBLE, mm.findViewById(R.id.iv_mm_no_search).getVisibility());
    }
}
