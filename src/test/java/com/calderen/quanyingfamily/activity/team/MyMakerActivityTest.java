/*
 * Builds a fresh leader under user 1 with eleven members, logs in as that leader and drives the
 * my-makers screen. The first test checks the team counts, a first page of ten, a pull that
 * appends the eleventh, a name search, and the tap that opens one member's reserve prices. A
 * second test checks that a member with a blank avatar still appears in the list. Each test starts
 * from AppTestSupport.backend() in setUp and reads the list through a row count that treats a
 * missing adapter as empty.
 */
package com.calderen.quanyingfamily.activity.team;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.newUser;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.open;
import static com.calderen.quanyingfamily.AppTestSupport.pull;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My makers: the direct team's counts, its list ten a page, the key search and a member's reserve prices. */
@RunWith(RobolectricTestRunner.class)
public class MyMakerActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        // A missing adapter counts as 0, so waits that begin before the first answer arrives don't
        // throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsPagesAndSearchesMembers_thenOpensOnesReservePrices() {
        JsonObject leader = newUser("1", "创客队长");
        String[] ids = new String[11];
        for (int i = 0; i < ids.length; i++) {
            // Names run from 队员01 to 队员11, and ids[i] holds the id of the member named with i + 1,
            // so 队员07 is ids[6].
            ids[i] = newUser(leader.get("id").getAsString(), String.format("队员%02d", i + 1)).get("id").getAsString();
        }
        loginAs(leader.get("phone").getAsString(), "123456");

        final Activity maker = open(new Intent(RuntimeEnvironment.getApplication(), MyMakerActivity.class));
        final RecyclerView list = maker.findViewById(R.id.rv_mm_maker);
        // The counts and the list are checked together, since either may fill first.
        idleUntil(() -> text(maker, R.id.tv_mm_team_num).length() > 0 && count(list) > 0, 10000);
        assertEquals("我的创客", text(maker, R.id.tv_project_title));
        // There are 11 members: none added yesterday, all 11 this month, and only 10 of them on
        // the first page.
        assertEquals("11", text(maker, R.id.tv_mm_team_num));
        assertEquals("0", text(maker, R.id.tv_mm_added_yesterday));
        assertEquals("11", text(maker, R.id.tv_mm_added_month));
        assertEquals(10, count(list));

        // pulling up past the end asks for page 2, which is appended
        pull(maker.findViewById(R.id.srl_mm_sv), list, false);
        idleUntil(() -> count(list) == 11, 10000);

        ((EditText) maker.findViewById(R.id.et_mm_input)).setText("队员07");
        maker.findViewById(R.id.tv_mm_search).performClick();
        idleUntil(() -> count(list) == 1, 10000);
        View only = row(list, 0);
        assertEquals("队员07", ((TextView) only.findViewById(R.id.item_mm_tv_name)).getText().toString());

        only.findViewById(R.id.rl_item_click).performClick();
        Intent next = nextStartedActivity();
        assertEquals(SetReservePriceActivity.class.getName(), next.getComponent().getClassName());
        // The row's tap passes the member's id as user_id, the same extra
        // SetReservePriceActivityTest uses to open that screen.
        assertEquals(ids[6], next.getStringExtra("user_id"));
    }

    @Test
    public void showsAMemberWithoutAvatar() {
        JsonObject leader = newUser("1", "无头像队长");
        // This test exercises the blank avatar set on the new member; the name must still show in
        // row 0.
        newUser(leader.get("id").getAsString(), "无头像队员").addProperty("avatar", "");
        loginAs(leader.get("phone").getAsString(), "123456");

        final Activity maker = open(new Intent(RuntimeEnvironment.getApplication(), MyMakerActivity.class));
        final RecyclerView list = maker.findViewById(R.id.rv_mm_maker);
        idleUntil(() -> count(list) == 1, 10000);
        assertEquals("无头像队员", ((TextView) row(list, 0).findViewById(R.id.item_mm_tv_name)).getText().toString());
    }
}
