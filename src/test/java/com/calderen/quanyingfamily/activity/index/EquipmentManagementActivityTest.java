/*
 * Checks the machine-management screen of user 1: own and team machine counts for all products,
 * the counts after a product is picked in the popup, and the four entries that open other screens.
 * Own counts are compared with fixed numbers, while team counts are compared with the live reply
 * from /api/machine_total for the same product id. setUp waits for the team unbound field, the
 * last of the ten counts, before any assertion. Each entry click is checked through the next
 * started intent and is never launched.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 机具管理: own and team machine counts of user 1, all products or the one picked in the popup. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentManagementActivityTest {

    private EquipmentManagementActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        loginAs("13800000001", "123456");
        screen = Robolectric.buildActivity(EquipmentManagementActivity.class).setup().get();
        // Waits up to 10000 ms for the last field in the counts() order.
        idleUntil(() -> text(R.id.item_tv_em_team_unbound_machine).length() > 0, 10000);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** own total, act, bound, unact, unbound, then the same for the team */
    private String counts() {
        // The ids follow the order in the javadoc, and each text is followed by one space that
        // trim() removes at the end, so ten values give nine separators.
        int[] ids = {R.id.tv_em_self_total, R.id.item_tv_em_active_machine, R.id.item_tv_em_bound_machine,
                R.id.item_tv_em_not_active_machine, R.id.item_tv_em_not_bound_machine, R.id.tv_em_team_total,
                R.id.item_tv_em_team_active_machine, R.id.item_tv_em_team_bound_machine,
                R.id.item_tv_em_team_not_active_machine, R.id.item_tv_em_team_unbound_machine};
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(text(id)).append(' ');
        }
        return b.toString().trim();
    }

    /** The team's five counts for the product as the backend holds them (other tests add team members). */
    private static String team(String productId) {
        // Product id "0" is paired with the "全部" label and id "2" with 电签POS in the test below.
        JSONObject c = backendGet("/api/machine_total?product_id=" + productId).optJSONObject("data").optJSONObject("team_count");
        return c.optString("total_count") + " " + c.optString("act_count") + " " + c.optString("bind_count") + " "
                + c.optString("unact_count") + " " + c.optString("unbind_count");
    }

    @Test
    public void showsAllCounts_thenThoseOfTheProductPickedInThePopup() {
        assertEquals("全部", text(R.id.tv_em_policy_list));
        // Own counts are total 10, activated 5, bound 6, not activated 5 and unbound 4, so 5 + 5
        // and 6 + 4 both make the total.
        assertEquals("10 5 6 5 4 " + team("0"), counts());

        screen.findViewById(R.id.tv_em_policy_list).performClick();
        // The popup is taken from the application shadow as the latest PopupWindow shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView list = pop.getContentView().findViewById(R.id.rv_p_list);
        // "全部" comes first, then the three products; only the current choice shows the check mark.
        assertEquals(Arrays.asList("全部", "传统大POS", "电签POS", "扫码盒子"), texts(list, R.id.item_pop_tv_policy_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_pop_iv_policy_state).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_pop_iv_policy_state).getVisibility());

        // Row 2 is 电签POS; tapping it closes the popup, relabels the selector and reloads the
        // counts.
        row(list, 2).findViewById(R.id.item_pop_tv_policy_name).performClick();
        assertFalse(pop.isShowing());
        assertEquals("电签POS", text(R.id.tv_em_policy_list));
        // Waits until the own total changes to 3, the sign that the product's counts have arrived.
        idleUntil(() -> "3".equals(text(R.id.tv_em_self_total)), 5000);
        // For 电签POS, activated 1 + not activated 2 and bound 1 + unbound 2 both add up to the
        // total of 3.
        assertEquals("3 1 1 2 2 " + team("2"), counts());
        // The popup's adapter keeps the new selection after dismissal, so the check mark has moved
        // to row 2.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.item_pop_iv_policy_state).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_pop_iv_policy_state).getVisibility());
    }

    @Test
    public void itsFourEntriesOpenTheirScreens() {
        // The entries and the screens are paired by index.
        int[] entries = {R.id.tv_em_myself_machine, R.id.tv_em_team_machine, R.id.tv_em_team_allocation,
                R.id.tv_em_team_terminal_query};
        Class<?>[] screens = {DirectlyMachineDetailsActivity.class, TeamEquipmentDetailsActivity.class,
                AllocationMachineActivity.class, TerminalQueryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each started intent is taken at once, so every loop pass reads the intent of its own
            // click.
            screen.findViewById(entries[i]).performClick();
            Intent next = nextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
