/*
 * Drives MainActivity as the seeded user 13800000001 and checks the profit tab against the
 * backend's own answers: the fixed summary figures, the six category figures each period card
 * swaps in, the line chart for the month and day series, and the screen each link starts. setUp
 * logs in, builds the activity and waits until both the last figure and the chart's axis are
 * filled. It then drains the queue of started activities, so each test sees only the intents its
 * own clicks start. Expected figures are either literal strings or backendGet values stored in
 * hundredths and formatted by yuan with two decimals.
 */
package com.calderen.quanyingfamily.fragment;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.pull;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.activity.profit.BonusIncomeActivity;
import com.calderen.quanyingfamily.activity.profit.NumberRewardActivity;
import com.calderen.quanyingfamily.activity.profit.ProfitSharingIncomeActivity;
import com.calderen.quanyingfamily.activity.profit.TeamBonusIncomeActivity;
import com.calderen.quanyingfamily.activity.profit.TeamCommissionActivity;
import com.calderen.quanyingfamily.activity.profit.TeamNumberRewardActivity;
import com.calderen.quanyingfamily.activity.profit.ToBeRecordedActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The profit tab inside MainActivity (user 1): the summary cards, the six category figures each
 * card puts up, the income chart by month or by day, and the links to the detail screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitFragmentTest {

    /**
     * Index-paired with KEYS: position i links a figure view to the backend key it shows, so both
     * arrays must keep the same order and their length of six.
     */
    private static final int[] FIGURES = {R.id.tv_profit_frsy, R.id.tv_profit_jjsy, R.id.tv_profit_bssy,
            R.id.tv_profit_tdfr, R.id.tv_profit_tdjj, R.id.tv_profit_tdbs};
    private static final String[] KEYS = {"total_commission", "total_bonus", "total_user_count_bonus",
            "total_team_commission", "total_team_bonus", "total_team_count_bonus"};

    private Activity main;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        loginAs("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the chart starts with the library's sample data, which has no axis
        idleUntil(() -> text(R.id.tv_profit_tdbs).length() > 0 && chart().getAxisXBottom() != null, 10000);
        // The loop ends at the first null, so after it the queue is empty and
        // eachFigureOpensItsDetailScreen reads only the intents its own clicks queue, in click
        // order.
        while (nextStartedActivity() != null) {
            // drop what the other tabs opened
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private LineChartData chart() {
        return ((LineChartView) main.findViewById(R.id.lcv_profit_lineChart)).getLineChartData();
    }

    private List<PointValue> points() {
        return chart().getLines().get(0).getValues();
    }

    /**
     * Turns a value held in hundredths into text with at least one integer digit and exactly two
     * decimals, e.g. 94888 gives 948.88; a missing key reads as 0 and gives 0.00.
     */
    private static String yuan(JSONObject o, String key) {
        return new DecimalFormat("#0.00").format(o.optLong(key) / 100.0);
    }

    /** The chart holds the backend's series: one point per entry, in whole yuan, labelled with its date. */
    private void assertChartIs(String path) {
        // The series sits under data.data of the response, and the bottom axis labels must line up
        // index by index with the points of the first line.
        JSONArray series = backendGet(path).optJSONObject("data").optJSONArray("data");
        List<PointValue> points = points();
        List<AxisValue> labels = chart().getAxisXBottom().getValues();
        assertEquals(series.length(), points.size());
        for (int i = 0; i < series.length(); i++) {
            JSONObject p = series.optJSONObject(i);
            // Points hold whole units rounded half to even, e.g. 12345 becomes 123.45 and rint
            // gives 123.0; the delta of 0 demands an exact match.
            assertEquals(Math.rint(p.optLong("total_income") / 100.0), points.get(i).getY(), 0);
            assertEquals(p.optString("date"), new String(labels.get(i).getLabelAsChars()));
        }
    }

    @Test
    public void showsSummaryCardsFiguresAndChart() {
        // These literals are the seed figures for user 1 as shown on the total card, which the
        // fragment shows before any card is tapped.
        assertEquals("948.88", text(R.id.tv_profit_profit_total));
        String[] all = {"42.01", "750.00", "10.00", "14.37", "130.00", "2.50"};
        for (int i = 0; i < FIGURES.length; i++) {
            assertEquals(all[i], text(FIGURES[i]));
        }
        JSONObject total = backendGet("/api/income/total").optJSONObject("data");
        assertEquals(yuan(total.optJSONObject("month_data"), "total_income"), text(R.id.tv_profit_month_profit));
        assertEquals(yuan(total.optJSONObject("yesterday_data"), "total_income"), text(R.id.tv_profit_yesterday_profit));

        // each period card puts up its own six figures; the total card brings the first back
        int[] cards = {R.id.rl_profit_month, R.id.rl_profit_last_month, R.id.rl_profit_today, R.id.rl_profit_yesterday};
        String[] periods = {"month_data", "last_month_data", "today_data", "yesterday_data"};
        // After card c is clicked, the six figures must equal that period's keys in the same total
        // response; the message names the period and key so a mismatch points at its cell.
        for (int c = 0; c < cards.length; c++) {
            main.findViewById(cards[c]).performClick();
            for (int i = 0; i < FIGURES.length; i++) {
                assertEquals(periods[c] + " " + KEYS[i], yuan(total.optJSONObject(periods[c]), KEYS[i]), text(FIGURES[i]));
            }
        }
        // Back on the total card, the bonus figure returns to its literal total, which shows the
        // click restores the first set instead of keeping the last period's.
        main.findViewById(R.id.ll_profit_total).performClick();
        assertEquals("750.00", text(R.id.tv_profit_jjsy));

        assertChartIs("/api/income/month_data");
        ((ViewGroup) main.findViewById(R.id.rg_profit_selected)).getChildAt(1).performClick();
        // Tapping the second radio button loads the day series; the wait for 7 points expects the
        // backend's day series to have seven entries.
        idleUntil(() -> points().size() == 7, 10000);
        assertChartIs("/api/income/day_data");

        // a pull to refresh reloads the summary and keeps the series by day
        ((TextView) main.findViewById(R.id.tv_profit_profit_total)).setText("");
        // The total was blanked just before, so the wait after this pull ends only when the
        // refresh writes it again; the day chart must still be in place afterwards.
        pull(main.findViewById(R.id.srl_profit_refresh), null, true);
        idleUntil(() -> text(R.id.tv_profit_profit_total).length() > 0, 10000);
        assertEquals("948.88", text(R.id.tv_profit_profit_total));
        assertChartIs("/api/income/day_data");
    }

    @Test
    public void eachFigureOpensItsDetailScreen() {
        // links and screens are index-paired: each of the six figure rows and the wallet text must
        // start the class at the same position.
        int[] links = {R.id.ll_profit_frsy, R.id.ll_profit_jjsy, R.id.ll_profit_bssy, R.id.ll_profit_tdfr,
                R.id.ll_profit_tdjj, R.id.ll_profit_tdbs, R.id.tv_profit_wallet};
        Class<?>[] screens = {ProfitSharingIncomeActivity.class, BonusIncomeActivity.class, NumberRewardActivity.class,
                TeamCommissionActivity.class, TeamBonusIncomeActivity.class, TeamNumberRewardActivity.class,
                ToBeRecordedActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
        }
    }
}
