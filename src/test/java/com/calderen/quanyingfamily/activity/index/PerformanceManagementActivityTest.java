/*
 * Tests the performance screen's summary figures and team list for a product and a date range,
 * against /api/achievement_total and /api/achievement_list. showsBackend builds the query the
 * screen should send, fetches both answers and waits until the screen matches them, so each step
 * of the test ends with one call to it. The product is changed through a popup list and the range
 * through a date dialog, whose year wheel is reached by its position in the view tree. Amounts
 * arrive in hundredths and are compared after dividing by 100.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.util.Calendar;

/** Performance: summary and team list by product (popup) and date range (picker). */
@RunWith(RobolectricTestRunner.class)
public class PerformanceManagementActivityTest {

    /**
     * Set in the test before any helper runs; every helper reads its views from it.
     */
    private PerformanceManagementActivity pm;

    private String text(int id) {
        return ((TextView) pm.findViewById(id)).getText().toString();
    }

    /**
     * Formats an amount in hundredths with two decimals: 59800 becomes "598.00" and 5 becomes
     * "0.05"; a missing key reads as 0 and gives "0.00".
     */
    private static String yuan(JSONObject o, String key) {
        return new DecimalFormat("#0.00").format(o.optLong(key) / 100.0);
    }

    /** Waits until the screen shows the backend's summary and list for product and range ("yyyy.MM.dd"). */
    private void showsBackend(String product, String from, String to) {
        // The screen shows dates as yyyy.MM.dd while the API takes yyyy-MM-dd, so each dot is
        // swapped for a dash; product "0" is the unfiltered query.
        String query = "?product_id=" + product + "&start_at=" + from.replace('.', '-') + "&end_at=" + to.replace('.', '-');
        final JSONObject total = backendGet("/api/achievement_total" + query).optJSONObject("data");
        final JSONArray rows = backendGet("/api/achievement_list" + query + "&page=1").optJSONObject("data").optJSONArray("data");
        final RecyclerView list = pm.findViewById(R.id.rv_pm_list);
        // Waiting on the total and the row count together means both answers for this query have
        // been applied before the other labels are compared.
        idleUntil(() -> yuan(total, "total_amount").equals(text(R.id.tv_pm_profit_total))
                && list.getAdapter().getItemCount() == rows.length(), 5000);
        // The range label joins the two dates with a hyphen.
        assertEquals(from + "-" + to, text(R.id.tv_pm_date));
        // Own count and amount and team amount and count each come from their own fields of the
        // total answer.
        assertEquals(total.optString("self_count"), text(R.id.tv_pm_myself_profit_strokes));
        assertEquals(yuan(total, "self_amount"), text(R.id.tv_pm_myself_profit));
        assertEquals(yuan(total, "team_amount"), text(R.id.tv_pm_today_profit));
        assertEquals(total.optString("team_count"), text(R.id.tv_pm_yesterday_profit));
        JSONObject first = rows.optJSONObject(0);
        assertEquals(first.optString("name"), ((TextView) row(list, 0).findViewById(R.id.item_tv_pm_name)).getText().toString());
        assertEquals(yuan(first, "total_trade_amount"), ((TextView) row(list, 0).findViewById(R.id.item_tv_pm_trade_amount_total)).getText().toString());
    }

    /** The picker's year wheel. */
    private static NumberPicker yearWheel(Dialog picker) {
        // The path runs from the content view through its first child and that child's second
        // child to the first wheel, following the dialog's layout; a change to that layout moves
        // the wheel and this lookup breaks.
        ViewGroup content = picker.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        return (NumberPicker) wheels.getChildAt(0);
    }

    @Test
    public void summaryAndList_byProductAndDates() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000001", "123456");
        pm = Robolectric.buildActivity(PerformanceManagementActivity.class).setup().get();
        String today = Constant.beforeAfterDate(0);
        // The screen opens on a range from 29 days back to today.
        String from = Constant.beforeAfterDate(-29);
        assertEquals("业绩管理", text(R.id.tv_project_title));
        showsBackend("0", from, today);
        // The unfiltered product filter is labelled 全部.
        assertEquals("全部", text(R.id.tv_em_policy_list));

        // the product popup: 全部 first, then the backend's products
        pm.findViewById(R.id.tv_em_policy_list).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView products = popup.getContentView().findViewById(R.id.rv_p_list);
        JSONArray all = backendGet("/api/product_list").optJSONArray("data");
        // The popup lists 全部 before the backend's products, so it holds one row more and row 1 is
        // the backend's first product.
        assertEquals(all.length() + 1, products.getAdapter().getItemCount());
        row(products, 1).findViewById(R.id.item_pop_tv_policy_name).performClick();
        // Choosing a product closes the popup and filters the screen by that product's id.
        assertFalse(popup.isShowing());
        assertEquals(all.optJSONObject(0).optString("name"), text(R.id.tv_em_policy_list));
        showsBackend(all.optJSONObject(0).optString("id"), from, today);

        // the date picker: a turned wheel sets the checked end of the range, cancel keeps the old one
        pm.findViewById(R.id.tv_pm_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = yearWheel(picker);
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // The shadow's listener is called with old value yearAgo plus one and new value yearAgo,
        // as if the wheel were turned back by one year.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, yearAgo.get(Calendar.YEAR) + 1, yearAgo.get(Calendar.YEAR));
        RadioButton start = picker.findViewById(R.id.rb_pd_start);
        // The turned wheel writes into the start field, the checked end of the range, as the date
        // one year back in the screen's own format.
        assertEquals(Constant.getTime(yearAgo.getTime()), start.getText().toString());
        picker.findViewById(R.id.tv_cancel).performClick();
        // Cancel leaves the range label as it was.
        assertEquals(from + "-" + today, text(R.id.tv_pm_date));

        // The earlier dialog reference is used again after reopening, so this relies on the same
        // dialog being shown with the start picked before cancel still set.
        pm.findViewById(R.id.tv_pm_date).performClick();
        picker.findViewById(R.id.tv_finish).performClick();
        // Finishing applies that start, giving one year back to today for the product chosen
        // above.
        showsBackend(all.optJSONObject(0).optString("id"), Constant.getTime(yearAgo.getTime()), today);
    }
}
