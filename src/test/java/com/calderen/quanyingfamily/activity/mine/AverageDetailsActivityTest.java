/*
 * Checks the per-member averages screen against the team from DataStatisticsActivityTest.team().
 * The user is logged in as A, so the list holds the single member B. Tests read a row through
 * firstRow, which joins six figures in a fixed order, and wait through rowWhen because each new
 * query answers asynchronously. Covered are the default range of the last 30 days, a wider range
 * picked on the dialog wheels, the product filter popup, a search with no match, and paging again
 * after a load more.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Machine averages per team member, by product and date range (the last 30 days at first). */
@RunWith(RobolectricTestRunner.class)
public class AverageDetailsActivityTest {

    /**
     * B, the one member below the logged-in user, whose row the list shows.
     */
    private JsonObject member;
    private AverageDetailsActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        JsonObject[] team = DataStatisticsActivityTest.team();
        member = team[1];
        AppTestSupport.loginAs(team[0].get("phone").getAsString(), "123456");
        screen = Robolectric.buildActivity(AverageDetailsActivity.class).setup().get();
        list = screen.findViewById(R.id.rv_uc_list);
        // Waits for B's row, so every test starts from a loaded first page.
        idleUntil(() -> count(list) == 1, 5000);
    }

    /** The figures of the first row, joined. */
    private String firstRow() {
        View r = row(list, 0);
        int[] ids = {R.id.item_tv_machine_out, R.id.item_tv_machine_bind, R.id.item_tv_total_count,
                R.id.item_tv_total_transaction, R.id.item_tv_average_count, R.id.item_tv_average_transaction};
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // Joined with single spaces and no leading one, for example "2台 1台 1笔 ¥250.00 1笔
            // ¥250.00".
            b.append(b.length() == 0 ? "" : " ").append(text(r, id));
        }
        return b.toString();
    }

    private String rowWhen(String figures) {
        // The row must be alone and match, since the row of the previous query can still be
        // showing right after a change.
        idleUntil(() -> count(list) == 1 && figures.equals(firstRow()), 5000);
        return firstRow();
    }

    @Test
    public void lastThirtyDays_thenAnotherRange() {
        assertEquals("台均明细", text(screen, R.id.tv_project_title));
        SimpleDateFormat dots = new SimpleDateFormat("yyyy.MM.dd");
        Calendar from = Calendar.getInstance();
        // Minus 29 days plus today gives 30 days, so B's trade 40 days back (OLD) lies outside and
        // only the 250.00 trade of today counts.
        from.add(Calendar.DAY_OF_MONTH, -29);
        assertEquals(dots.format(from.getTime()) + "-" + dots.format(Calendar.getInstance().getTime()), text(screen, R.id.tv_mc_date));
        assertEquals("林雨\t" + member.get("phone").getAsString(), text(row(list, 0), R.id.item_tv_ad_name_phone));
        assertEquals("2台 1台 1笔 ¥250.00 1笔 ¥250.00", firstRow());

        // start moved back past B's older trade
        screen.findViewById(R.id.tv_mc_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // OLD is shared and static, so it is cloned before shifting; five days before it, B's
        // 50.00 trade falls in range: two trades, 250.00 + 50.00 = 300.00.
        Calendar start = (Calendar) DataStatisticsActivityTest.OLD.clone();
        start.add(Calendar.DAY_OF_MONTH, -5);
        DataStatisticsActivityTest.turnTo(picker, start);
        picker.findViewById(R.id.tv_finish).performClick();

        assertEquals(dots.format(start.getTime()) + "-" + dots.format(Calendar.getInstance().getTime()), text(screen, R.id.tv_mc_date));
        assertEquals("2台 1台 2笔 ¥300.00 2笔 ¥300.00", rowWhen("2台 1台 2笔 ¥300.00 2笔 ¥300.00"));
    }

    @Test
    public void productFilter_andSearchWithoutMatch() {
        screen.findViewById(R.id.tv_uc_screen).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView products = pop.getContentView().findViewById(R.id.rv_p_list);
        // More than one row means the product rows have arrived after the 全部 entry in row 0.
        idleUntil(() -> count(products) > 1, 5000);
        assertEquals("全部", text(row(products, 0), R.id.item_pop_tv_policy_name));
        View first = row(products, 1);
        String name = text(first, R.id.item_pop_tv_policy_name);
        first.findViewById(R.id.item_pop_tv_policy_name).performClick();

        // B holds no machine of product 1
        assertEquals(name, text(screen, R.id.tv_uc_screen));
        // Under a product B holds no machine of, every figure drops to zero, yet B's row stays.
        rowWhen("0台 0台 0笔 ¥0.00 0笔 ¥0.00");

        ((EditText) screen.findViewById(R.id.et_uc_input)).setText("nobody");
        screen.findViewById(R.id.tv_mc_search).performClick();
        idleUntil(() -> count(list) == 0, 5000);
        // An empty search shows the search-specific empty image, not the general one.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_mc_no_data).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_mc_search_no_data).getVisibility());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void aSearchAfterALoadMoreStartsItsPagesAgain() {
        ShadowToast.reset();
        // With only B on the first page, loading more finds nothing and says so with the 暂无台均明细!
        // toast.
        AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
        idleUntil(() -> "暂无台均明细!".equals(latestToast()), 5000);
        // 11 more members named 林: two pages with B
        List<JsonObject> added = new ArrayList<>();
        // Eleven users under B's parent plus B make twelve names containing 林; the test expects
        // ten on the first page and two more after a load more.
        for (int i = 0; i < 11; i++) {
            added.add(AppTestSupport.newUser(member.get("parent_id").getAsString(), "林" + i));
        }
        try {
            ((EditText) screen.findViewById(R.id.et_uc_input)).setText("林");
            screen.findViewById(R.id.tv_mc_search).performClick();
            // The search must start from the first page again despite the earlier load more, so
            // the next pull brings exactly the remaining two.
            idleUntil(() -> count(list) == 10, 5000);
            AppTestSupport.pull(screen.findViewById(R.id.srl_uc_list), list, false);
            idleUntil(() -> count(list) == 12, 5000);
        } finally {
            // Removes the added users even when a wait fails, so they do not remain in the store.
            AppTestSupport.backend().store.table("users").removeAll(added);
        }
    }
}
