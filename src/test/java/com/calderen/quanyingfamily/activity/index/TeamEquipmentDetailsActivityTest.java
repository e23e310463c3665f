/*
 * Drives the team machine screens under Robolectric against the test backend, logged in as user 1.
 * setUp builds the list screen and waits until both the member list and the activation total are
 * filled, so each test starts from the first page of members. One test compares the header totals
 * with the backend's own endpoint, then opens a member's screen from a list row and walks its
 * three tabs. The other searches the list and opens the member screen for an id outside the team.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.open;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.below;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.clickRow;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.texts;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.who;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import java.util.List;

import server.Store;

/** 团队机具明细 of user 1, and one member's machines in three state tabs. */
@RunWith(RobolectricTestRunner.class)
public class TeamEquipmentDetailsActivityTest {

    /**
     * The list screen under test, rebuilt in setUp for each test so one test's search text doesn't
     * carry into the next.
     */
    private TeamEquipmentDetailsActivity team;

    @Before
    public void setUp() {
        // The backend is set up before loginAs, which logs user 1 in through it.
        AppTestSupport.backend();
        loginAs("13800000001", "123456");
        team = Robolectric.buildActivity(TeamEquipmentDetailsActivity.class).setup().get();
        // Both conditions are waited on: waiting on the list alone could let the first test read
        // tv_team_act before its text is set.
        idleUntil(() -> members().getAdapter().getItemCount() == firstPage().size() && text(team, R.id.tv_team_act).length() > 0, 5000);
    }

    /** The first page (10) of user 1's team; other tests add members of their own. */
    private static List<String> firstPage() {
        // assertEquals on lists compares order, so below must give the members in the order the
        // screen lists them.
        List<String> all = below("1", true);
        // Caps at one page: a team of 14 gives its first 10, a team of 6 gives all 6.
        return all.subList(0, Math.min(10, all.size()));
    }

    private RecyclerView members() {
        return team.findViewById(R.id.rv_mm_list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Expected dates are read from the store's machine row, not written into the test, so they
     * match whatever the backend seeded.
     */
    private static String at(String machineId, String key) {
        return Store.str(AppTestSupport.backend().store.byId("machines", machineId), key);
    }

    @Test
    public void showsTheTeam_andOneMembersMachinesByState() {
        // optString gives "" for a missing key, so a missing total would only match an empty
        // header field.
        JSONObject totals = backendGet("/api/team_machine_total").optJSONObject("data");
        assertEquals(totals.optString("unbind_count"), text(team, R.id.tv_team_no_act));
        assertEquals(totals.optString("bind_count"), text(team, R.id.tv_team_bind));
        assertEquals(totals.optString("act_count"), text(team, R.id.tv_team_act));
        assertEquals(firstPage(), texts(members(), R.id.item_tv_merchant_name_phone));
        // Counts of the first row only; the member screen below repeats the same two texts for
        // user 2.
        assertEquals("出机数量：5台", texts(members(), R.id.item_tv_policy_name).get(0));
        assertEquals("激活数量：3台", texts(members(), R.id.item_tv_machine_number).get(0));

        // Clicks the row whose name field shows user 2; the click goes to its ll_mm_contain view.
        clickRow(members(), R.id.item_tv_merchant_name_phone, who("2"), R.id.ll_mm_contain);
        Intent toMember = nextStartedActivity();
        assertEquals(TeamEquipmentDetailsDetailsActivity.class.getName(), toMember.getComponent().getClassName());
        // Opening the captured intent hands the row's extras to the member screen.
        Activity member = open(toMember);
        assertEquals(who("2"), text(member, R.id.tv_ted_maker_name_phone));
        assertEquals("出机数量：5台", text(member, R.id.tv_ted_maker_machine_count));
        assertEquals("激活数量：3台", text(member, R.id.tv_ted_maker_activate));
        RecyclerView machines = member.findViewById(R.id.rv_tedd_list);
        // The first tab is loaded when the member screen opens, with one machine.
        idleUntil(() -> machines.getAdapter().getItemCount() == 1, 5000);
        assertEquals(Arrays.asList("机具号：QYP100007"), texts(machines, R.id.item_tv_machine_number));
        // The same item_tv_bind_time view is relabelled per tab: created_at here, bind_at on the
        // second tab, act_at on the third.
        assertEquals("下拨时间：" + at("11", "created_at"), texts(machines, R.id.item_tv_bind_time).get(0));

        ViewGroup tabs = member.findViewById(R.id.ctl_tedd_title);
        tabs.getChildAt(1).performClick();
        // Waits on the content, not the count: the first tab also had one row, so a count of 1
        // would pass before the second tab's data arrived.
        idleUntil(() -> texts(machines, R.id.item_tv_machine_number).equals(Arrays.asList("机具号：QYM200004")), 5000);
        assertEquals("悦来茶馆\t13910001781", texts(machines, R.id.item_tv_merchant_name_phone).get(0));
        assertEquals("绑定时间：" + at("14", "bind_at"), texts(machines, R.id.item_tv_bind_time).get(0));

        tabs.getChildAt(2).performClick();
        // Here the count (3) differs from the previous tab's 1, so waiting on it is enough.
        idleUntil(() -> machines.getAdapter().getItemCount() == 3, 5000);
        assertEquals(Arrays.asList("机具号：QYP100009", "机具号：QYM200005", "机具号：QYP100008"),
                texts(machines, R.id.item_tv_machine_number));
        assertEquals("激活时间：" + at("13", "act_at"), texts(machines, R.id.item_tv_bind_time).get(0));
    }

    @Test
    public void searchesByNameOrPhone_andRefusesSomeoneOutsideTheTeam() {
        EditText input = team.findViewById(R.id.et_mm_input);
        // A phone number that matches one member.
        input.setText("13800000003");
        team.findViewById(R.id.tv_mm_search).performClick();
        idleUntil(() -> members().getAdapter().getItemCount() == 1, 5000);
        assertEquals(Arrays.asList(who("3")), texts(members(), R.id.item_tv_merchant_name_phone));

        input.setText("无此人");
        team.findViewById(R.id.tv_mm_search).performClick();
        idleUntil(() -> members().getAdapter().getItemCount() == 0, 5000);
        // An empty search shows the no-search image rather than the no-data one.
        assertEquals(View.GONE, team.findViewById(R.id.iv_mm_no_data).getVisibility());
        assertEquals(View.VISIBLE, team.findViewById(R.id.iv_mm_no_search).getVisibility());

        // Opened directly with an id outside the team; the extras are the ones a list row's intent
        // carries.
        open(new Intent(RuntimeEnvironment.getApplication(), TeamEquipmentDetailsDetailsActivity.class)
                .putExtra("merchant_name_phone", "someone").putExtra("machine_count", "0")
                .putExtra("activate", "0").putExtra("id", "99"));
        // The refusal is checked through its toast alone.
        idleUntil(() -> "该用户不在您的团队中".equals(latestToast()), 5000);
    }
}
