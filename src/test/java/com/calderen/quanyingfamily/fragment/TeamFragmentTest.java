/*
 * Builds a fresh two-level team on the backend, logs in as its leader and checks the team tab of
 * MainActivity: headline counts, the trade and activation panels, and how the team and self tab
 * strips, a pull to refresh and a failed first load change them. setUp inserts machines and
 * trades, some dated now and some on OLD, then waits for the total trade text before draining the
 * started intents. assertPanel bundles the checks made on each panel and reads drawables through
 * Robolectric shadows by the resource id they were created from. The second test runs under a
 * German locale and first points the API at a closed port.
 */
package com.calderen.quanyingfamily.fragment;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.newUser;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.pull;
import static com.calderen.quanyingfamily.AppTestSupport.trade;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.activity.team.MyMakerActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Locale;

import server.Store;

/**
 * The team tab inside MainActivity: headline counts, and the trade and activation panels whose
 * team/self tabs swap the figures, the label colour and this month's share bar. A leader of this
 * test's own (top level, so no seed figure changes) has machines and trades now and long ago;
 * the one member below has only old ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamFragmentTest {

    /**
     * A fixed time well before the current month, so trades and activations on it count toward the
     * totals but not toward this month's figures.
     */
    private static final String OLD = "2020-01-15 10:00:00";

    private Activity main;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        // The first argument is the parent id: "0" puts the leader at the top, and the member gets
        // the leader's id as its parent.
        JsonObject leader = newUser("0", "团队长");
        JsonObject member = newUser(leader.get("id").getAsString(), "团队员");
        String now = Store.now();
        // Amounts are in hundredths: the leader's 30000 now and 90000 on OLD give the self figures
        // 1200.00 in all and 300.00 this month, and the member's 50000 on OLD is the team's 500.00
        // with 0.00 this month.
        trade(leader, machine(leader, true, now), 30000, now);
        trade(leader, machine(leader, true, OLD), 90000, OLD);
        trade(member, machine(member, false, OLD), 50000, OLD);
        // A further machine of the member, neither bound nor active; with an empty boundAt its
        // created_at falls back to now.
        machine(member, false, "");

        loginAs(leader.get("phone").getAsString(), "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> text(R.id.tv_team_total_trade).length() > 0, 10000);
        while (nextStartedActivity() != null) {
            // drop what the other tabs opened
        }
    }

    /** A machine of the user, bound at boundAt ("" = not bound) and activated then when active. */
    private static String machine(JsonObject user, boolean active, String boundAt) {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", user.get("id").getAsString());
        m.addProperty("product_id", "1");
        // An empty boundAt marks the machine unbound: bind_state 0, an empty bind_at, and
        // created_at taken from Store.now().
        m.addProperty("bind_state", boundAt.isEmpty() ? "0" : "1");
        m.addProperty("act_state", active ? "1" : "0");
        m.addProperty("created_at", boundAt.isEmpty() ? Store.now() : boundAt);
        m.addProperty("bind_at", boundAt);
        // Only active machines get an act_at, and it is the same time as the binding.
        m.addProperty("act_at", active ? boundAt : "");
        AppTestSupport.backend().store.insert("machines", m);
        // The number is built from the id that insert puts on m, so it can only be set after the
        // insert.
        m.addProperty("machine_number", "T10M" + m.get("id").getAsString());
        return Store.str(m, "machine_number");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tapTab(int layout, int position) {
        ((ViewGroup) main.findViewById(layout)).getChildAt(position).performClick();
    }

    /** The panel's total and month figures, its label colour and its bar (drawable and progress). */
    private void assertPanel(int total, int month, int label, int bar, String totalText, String monthText,
                             int labelDrawable, int barDrawable, int progress) {
        assertEquals(totalText, text(total));
        assertEquals(monthText, text(month));
        // The background is checked by the drawable resource the shadow says it was created from,
        // not by its colour.
        assertEquals(labelDrawable, shadowOf(main.findViewById(label).getBackground()).getCreatedFromResId());
        ProgressBar pb = main.findViewById(bar);
        assertEquals(barDrawable, shadowOf(pb.getProgressDrawable()).getCreatedFromResId());
        assertEquals(progress, pb.getProgress());
    }

    @Test
    public void showsTeamFigures_andTheSelfTabsSwapThem() {
        assertEquals("1", text(R.id.tv_team_user_count));
        assertEquals("3", text(R.id.tv_team_merchant_count));
        assertEquals("4", text(R.id.tv_team_act_total));
        // the team traded, but not this month: theme label, empty grey bar
        assertPanel(R.id.tv_team_total_trade, R.id.tv_team_month_trade, R.id.tv_team_trade, R.id.pb_team_trade,
                "500.00", "0.00", R.drawable.fillet_3_theme, R.drawable.progressbar_gray_53, 0);
        // nothing activated in the team: grey label, empty grey bar
        assertPanel(R.id.tv_team_total_act, R.id.tv_team_month_act, R.id.tv_team_act, R.id.pb_team_act,
                "0", "0", R.drawable.fillet_3_gray_53, R.drawable.progressbar_gray_53, 0);

        // Index 1 on each strip is the self tab. The bar progress expected below is this month's
        // share of the total in percent: 300.00 of 1200.00 gives 25, and 1 of 2 activations gives
        // 50.
        tapTab(R.id.ctl_team_transaction, 1);
        tapTab(R.id.ctl_team_act, 1);
        assertPanel(R.id.tv_team_total_trade, R.id.tv_team_month_trade, R.id.tv_team_trade, R.id.pb_team_trade,
                "1200.00", "300.00", R.drawable.fillet_3_theme, R.drawable.progressbar_gray_647695, 25);
        assertPanel(R.id.tv_team_total_act, R.id.tv_team_month_act, R.id.tv_team_act, R.id.pb_team_act,
                "2", "1", R.drawable.fillet_3_theme, R.drawable.progressbar_gray_647695, 50);

        // a pull to refresh repaints the tab that is selected
        ((TextView) main.findViewById(R.id.tv_team_total_trade)).setText("");
        // The text was blanked just before, so the wait ends only after the refresh writes it
        // again; 1200.00 shows the refresh painted the self tab that was still selected.
        pull(main.findViewById(R.id.srl_team_refresh), null, true);
        idleUntil(() -> text(R.id.tv_team_total_trade).length() > 0, 10000);
        assertEquals("1200.00", text(R.id.tv_team_total_trade));

        // Going back to the team tab at index 0 shows the team total 500.00 again, read with no
        // wait.
        tapTab(R.id.ctl_team_transaction, 0);
        assertEquals("500.00", text(R.id.tv_team_total_trade));

        main.findViewById(R.id.tv_team_maker).performClick();
        assertEquals(MyMakerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsPickedBeforeTheOverview_onADecimalCommaDevice() throws Exception {
        // The current default locale is kept here and put back in finally, so later tests keep
        // formatting with it.
        Locale locale = Locale.getDefault();
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves a
        // port where nothing listens, so requests to it cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Under Locale.GERMANY the decimal separator is a comma, yet the panel must still read
        // 1200.00 with a point.
        Locale.setDefault(Locale.GERMANY);
        // With api.base on the closed port the first overview load fails, and the wait below
        // detects that by a toast appearing.
        System.setProperty("api.base", "http://127.0.0.1:" + closedPort);
        try {
            ShadowToast.reset();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> latestToast() != null, 5000);
            // the overview failed; the self tabs are picked before any figure is known
            tapTab(R.id.ctl_team_transaction, 1);
            tapTab(R.id.ctl_team_act, 1);
            // backend() is called again, as in the finally block, so that the pull reaches a
            // working backend.
            AppTestSupport.backend();
            pull(main.findViewById(R.id.srl_team_refresh), null, true);
            idleUntil(() -> text(R.id.tv_team_total_trade).length() > 0, 10000);
            assertPanel(R.id.tv_team_total_trade, R.id.tv_team_month_trade, R.id.tv_team_trade, R.id.pb_team_trade,
                    "1200.00", "300.00", R.drawable.fillet_3_theme, R.drawable.progressbar_gray_647695, 25);
            assertEquals("2", text(R.id.tv_team_total_act));
        } finally {
            AppTestSupport.backend();
            Locale.setDefault(locale);
        }
    }
}
