/*
 * Builds a two-level team in the backend store and checks user A's statistics screen in its three
 * modes, total, month and day, chosen through the radio group. team() and OLD are shared with
 * AverageDetailsActivityTest, and wheels, tap and turnTo drive the date picker dialog as a user
 * would. Each mode change reloads asynchronously, so every check first waits for a total the
 * previous mode could not show, then reads all thirteen figures.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.trade;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.Store;

/** Data statistics: team and own figures, in total, for a month and for a day. */
@RunWith(RobolectricTestRunner.class)
public class DataStatisticsActivityTest {

    /**
     * Forty days before the class loaded, which always lies before the current month and outside
     * the last 30 days.
     */
    static final Calendar OLD = Calendar.getInstance();

    static {
        OLD.add(Calendar.DAY_OF_MONTH, -40);
    }

    private JsonObject user;
    private DataStatisticsActivity screen;

    /**
     * A user A of its own with one member B below: A holds a bound, activated machine of product 1
     * with a 100.00 trade today; B holds two machines of product 2 (one bound), with a 250.00 trade
     * today and a 50.00 one 40 days ago. Returns {A, B}.
     */
    static JsonObject[] team() {
        JsonObject a = AppTestSupport.newUser("0", "林峰");
        JsonObject b = AppTestSupport.newUser(a.get("id").getAsString(), "林雨");
        // Everything but the old trade shares this timestamp, so it counts in the current month
        // and today.
        String now = Store.now();
        // The old trade sits at 10:00 on OLD's day.
        String old = new SimpleDateFormat("yyyy-MM-dd").format(OLD.getTime()) + " 10:00:00";
        String ma = machine(a, "1", true, true, now);
        String mb = machine(b, "2", true, false, now);
        machine(b, "2", false, false, now);
        trade(a, ma, 10000, now);
        trade(b, mb, 25000, now);
        trade(b, mb, 5000, old);
        return new JsonObject[]{a, b};
    }

    private static String machine(JsonObject user, String product, boolean bound, boolean active, String at) {
        Store s = AppTestSupport.backend().store;
        JsonObject m = new JsonObject();
        m.addProperty("user_id", user.get("id").getAsString());
        m.addProperty("product_id", product);
        m.addProperty("bind_state", bound ? "1" : "0");
        m.addProperty("act_state", active ? "1" : "0");
        m.addProperty("created_at", at);
        m.addProperty("bind_at", bound ? at : "");
        m.addProperty("act_at", active ? at : "");
        s.insert("machines", m);
        // The number is built from the id the insert gave m, so it can only be set afterwards; it
        // is returned so trades can name the machine.
        String number = "T11M" + m.get("id").getAsString();
        m.addProperty("machine_number", number);
        return number;
    }

    /** The wheels of the picker dialog, year first. */
    static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> out = new ArrayList<>();
        // Walks the decor view depth-first, so the wheels come in layout order, which turnTo
        // expects to be year, month, day.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the text view showing the text. */
    static boolean tap(View v, String text) {
        // Only an exact text match counts; the search stops at the first view whose click was
        // handled.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Turns the wheels to the date, as a finger would (year, month, then day when shown). */
    static void turnTo(Dialog dialog, Calendar date) {
        // Calendar months start at 0 and the wheels at 1; at most three wheels fit these values.
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)};
        List<NumberPicker> wheels = wheels(dialog);
        for (int i = 0; i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // setValue does not notify the listener, so it is called by hand with the old and new
            // values as scrolling would, or the dialog would keep its old date.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
    }

    private String[] figures() {
        int[] ids = {R.id.tv_ds_team_user_count, R.id.tv_ds_direct_user_count, R.id.tv_ds_team_trade_amount,
                R.id.tv_ds_team_trade_count, R.id.tv_ds_team_machine_count, R.id.tv_ds_team_bind_count,
                R.id.tv_ds_team_act_count, R.id.tv_ds_user_trade_amount, R.id.tv_ds_user_trade_count,
                R.id.tv_ds_user_machine_count, R.id.tv_ds_user_bind_count, R.id.tv_ds_user_act_count,
                R.id.tv_ds_total_amount};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = text(screen, ids[i]);
        }
        return out;
    }

    /** Waits until the total shows the value, then returns all figures joined. */
    private String figuresWhenTotalIs(String total) {
        // Only the total is waited on, because it differs between every pair of steps.
        idleUntil(() -> total.equals(text(screen, R.id.tv_ds_total_amount)), 10000);
        return String.join(" ", figures());
    }

    private void check(int index) {
        RadioGroup group = screen.findViewById(R.id.rg_ds_data_type);
        // Child 0 is total, 1 month and 2 day, as the date label shows in the test.
        group.check(group.getChildAt(index).getId());
    }

    @Before
    public void setUp() {
        AppTestSupport.backend();
        user = team()[0];
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
        screen = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
    }

    @Test
    public void totalsMonthAndDay() {
        assertEquals(user.get("nickname").getAsString(), text(screen, R.id.tv_ds_username));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_ds_date).getVisibility());
        // Team: B with two machines, one bound, none activated, and trades of 250.00 + 50.00 =
        // 300.00 in 2. Own: 100.00 in 1 trade on one bound, activated machine. Total: 300.00 +
        // 100.00 = 400.00.
        assertEquals("1人 1人 300.00元 2笔 2台 1台 0台 100.00元 1笔 1台 1台 1台 400.00元", figuresWhenTotalIs("400.00元"));

        // each step waits for figures the step before could not show
        check(2);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime()), text(screen, R.id.tv_ds_date));
        // For today, B's 40-day-old trade drops out: team 250.00 in 1 trade, total 350.00.
        assertEquals("1人 1人 250.00元 1笔 2台 1台 0台 100.00元 1笔 1台 1台 1台 350.00元", figuresWhenTotalIs("350.00元"));

        // the day of B's older trade, picked on the wheels
        screen.findViewById(R.id.tv_ds_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        turnTo(picker, OLD);
        tap(picker.getWindow().getDecorView(), "确定");
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(OLD.getTime()), text(screen, R.id.tv_ds_date));
        // On OLD's day only B's 50.00 trade exists; B and every machine date from today, so the
        // member and machine counts are zero.
        assertEquals("0人 0人 50.00元 1笔 0台 0台 0台 0.00元 0笔 0台 0台 0台 50.00元", figuresWhenTotalIs("50.00元"));

        check(1);
        assertEquals(new SimpleDateFormat("yyyy.MM").format(Calendar.getInstance().getTime()), text(screen, R.id.tv_ds_date));
        // The current month matches today's figures, since OLD lies more than a month back.
        assertEquals("1人 1人 250.00元 1笔 2台 1台 0台 100.00元 1笔 1台 1台 1台 350.00元", figuresWhenTotalIs("350.00元"));

        check(0);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_ds_date).getVisibility());
        figuresWhenTotalIs("400.00元");
    }
}
