/*
 * Checks user 1's bonus screen: the total and the list over a date range, plus filters by type,
 * product and machine number. setUp opens the screen and waits for the two seeded bonuses of the
 * default range. The tests then drive the search box, the filter dialog and the date picker
 * through ProfitScreens. Three tests check that a new search, a new filter or a retry after a
 * refused page asks for the right page. Rows added to the bonuses table are removed in finally
 * blocks so that they don't stay in the store.
 */
package com.calderen.quanyingfamily.activity.profit;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.count;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.latestDialog;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.list;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.openAsUser1;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.pickStart;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.tapEntry;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Backend;
import server.Store;

/** User 1's own bonuses: totals and list over a date range, filtered by product, type and machine number. */
@RunWith(RobolectricTestRunner.class)
public class BonusIncomeActivityTest {

    private Activity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        screen = openAsUser1(BonusIncomeActivity.class);
        list = list(screen);
        // the two bonuses of the last 30 days
        idleUntil(() -> "¥150.00".equals(text(screen, R.id.tv_bi_complete_total)) && count(list) == 2, 10000);
    }

    @Test
    public void showsTheLast30Days_thenAPickedRange() {
        assertEquals("奖金收益", text(screen, R.id.tv_project_title));
        View newest = row(list, 0);
        assertEquals("类型：达标奖励", text(newest, R.id.item_tv_reward_type));
        assertEquals("机具号：QYP100006", text(newest, R.id.item_tv_machine_number));
        assertEquals("¥50.00", text(newest, R.id.item_tv_total_amount));

        // after a load-more past the end, a new range starts again from its first page
        AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
        settle(300);
        pickStart(screen, 60);
        // With the start 60 days back there are 4 bonuses worth ¥300.00; seeing all 4 shows the
        // new range began at page one and not after the load-more.
        idleUntil(() -> "¥300.00".equals(text(screen, R.id.tv_bi_complete_total)) && count(list) == 4, 10000);
    }

    @Test
    public void aSearchOrFilterAfterALoadMoreStartsItsPagesAgain() {
        // a load-more past the end of the 2 rows
        ShadowToast.reset();
        AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
        idleUntil(() -> "暂无奖金收益!".equals(latestToast()), 10000);
        Store store = AppTestSupport.backend().store;
        List<JsonObject> added = addTodaysBonuses(store);
        try {
            ((EditText) screen.findViewById(R.id.et_uc_input)).setText("QYM200003");
            screen.findViewById(R.id.tv_mc_search).performClick();
            // The twelve added rows fill a first page of 10; the search must start at page one
            // even though paging had moved on.
            idleUntil(() -> count(list) == 10, 10000);
            AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
            // Load-more then brings the last 2.
            idleUntil(() -> count(list) == 12, 10000);

            screen.findViewById(R.id.tv_uc_screen).performClick();
            // Confirming the dialog unchanged still restarts paging at the first page of 10.
            latestDialog().findViewById(R.id.tv_md_screen_confirm).performClick();
            idleUntil(() -> count(list) == 10, 10000);
            AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
            idleUntil(() -> count(list) == 12, 10000);
        } finally {
            store.table("bonuses").removeAll(added);
        }
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        Backend backend = AppTestSupport.backend();
        Store store = backend.store;
        List<JsonObject> added = addTodaysBonuses(store);
        Backend.Handler real = AppTestSupport.refuseSecondPageOnce("/api/income/bonus_list");
        try {
            ((EditText) screen.findViewById(R.id.et_uc_input)).setText("QYM200003");
            screen.findViewById(R.id.tv_mc_search).performClick();
            idleUntil(() -> count(list) == 10, 10000);
            AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
            // The refused second page shows this toast and keeps the 10 rows.
            idleUntil(() -> "系统繁忙".equals(latestToast()), 10000);
            AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
            // The retry asks for page two again and reaches 12.
            idleUntil(() -> count(list) == 12, 10000);
        } finally {
            backend.route("GET", "/api/income/bonus_list", real);
            store.table("bonuses").removeAll(added);
        }
    }

    @Test
    public void filtersByTypeProductAndMachineNumber() {
        // Lets the screen's pending work settle before the filter dialog is opened.
        settle(300);
        screen.findViewById(R.id.tv_uc_screen).performClick();
        Dialog filter = latestDialog();
        tapEntry(filter.findViewById(R.id.rv_bi_bonus_type), R.id.item_btn_screen, "激活奖励");
        filter.findViewById(R.id.tv_md_screen_confirm).performClick();
        // Only one of the two bonuses is an activation reward, ¥100.00.
        idleUntil(() -> "¥100.00".equals(text(screen, R.id.tv_bi_complete_total)) && count(list) == 1, 10000);
        assertEquals("类型：激活奖励", text(row(list, 0), R.id.item_tv_reward_type));

        screen.findViewById(R.id.tv_uc_screen).performClick();
        filter = latestDialog();
        tapEntry(filter.findViewById(R.id.rv_bi_product_list), R.id.item_btn_screen, "电签POS");
        filter.findViewById(R.id.tv_md_screen_confirm).performClick();
        // Adding the product 电签POS to that type leaves nothing, so the general no-data image shows
        // and the total is ¥0.00.
        idleUntil(() -> count(list) == 0 && screen.findViewById(R.id.iv_mc_no_data).getVisibility() == View.VISIBLE, 10000);
        assertEquals("¥0.00", text(screen, R.id.tv_bi_complete_total));

        // reset to every product and type, then a machine number with nothing in the range
        screen.findViewById(R.id.tv_uc_screen).performClick();
        filter = latestDialog();
        filter.findViewById(R.id.tv_md_screen_reset).performClick();
        filter.findViewById(R.id.tv_md_screen_confirm).performClick();
        // Reset then confirm clears product and type, back to the two default rows.
        idleUntil(() -> count(list) == 2, 10000);
        ((EditText) screen.findViewById(R.id.et_uc_input)).setText("QYM200003");
        screen.findViewById(R.id.tv_mc_search).performClick();
        // An empty search result shows its own image, and the general no-data image is hidden.
        idleUntil(() -> count(list) == 0 && screen.findViewById(R.id.iv_mc_search_no_data).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_mc_no_data).getVisibility());
    }

    /** Adds 12 bonuses of today on QYM200003, two pages of their own; returns the stored rows. */
    private static List<JsonObject> addTodaysBonuses(Store store) {
        List<JsonObject> added = new ArrayList<>();
        // Twelve is one full page of 10 plus 2, so load-more has something to fetch.
        for (int i = 0; i < 12; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("user_id", "1");
            b.addProperty("type", "1");
            b.addProperty("machine_number", "QYM200003");
            b.addProperty("amount", 1000);
            b.addProperty("state", "1");
            // Stamped now so the rows fall inside the default range.
            b.addProperty("created_at", Store.now());
            added.add(store.insert("bonuses", b));
        }
        return added;
    }
}
