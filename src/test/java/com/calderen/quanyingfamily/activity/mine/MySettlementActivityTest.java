/*
 * Tests the settlement screen. It shows one policy tab for each settlement row of the user,
 * selects the first tab and fills in that policy's card rate and activation bonus. The deposit-119
 * bonus row is hidden when the value is "0" and shown with the value when it is "66". Tapping
 * another tab swaps the values and the selection at once, with no wait.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的结算: the user's own settlement per policy, one policy tab at a time. */
@RunWith(RobolectricTestRunner.class)
public class MySettlementActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /**
     * Seeds one settlement row for the user and policy. The rate and the bonuses are stored as
     * strings and expected back unchanged on screen.
     */
    private static void settlement(JsonObject user, String policyId, String cardRate, String actBonus, String bonus119) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", user.get("id").getAsString());
        row.addProperty("policy_id", policyId);
        row.addProperty("default_card_rate", cardRate);
        row.addProperty("default_act_bonus", actBonus);
        row.addProperty("default_deposit_level_119_bonus", bonus119);
        AppTestSupport.backend().store.insert("settlements", row);
    }

    @Test
    public void showsTheSettlementOfTheTappedPolicy() {
        // Both rows are inserted before the login and the build, so the first load already sees
        // them.
        JsonObject user = AppTestSupport.newUser("1", "冯八");
        settlement(user, "1", "0.61", "88", "0");
        settlement(user, "2", "0.63", "77", "66");
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");

        MySettlementActivity a = Robolectric.buildActivity(MySettlementActivity.class).setup().get();
        RecyclerView tabs = a.findViewById(R.id.rv_ms_policy);
        // The test waits for both tabs and for the first policy's values, which can arrive
        // separately.
        idleUntil(() -> count(tabs) == 2 && text(a, R.id.tv_ms_card_rate).length() > 0, 10000);
        // The settlement row carries no name, yet the tab for policy "1" must read 标准政策.
        assertEquals("标准政策", text(row(tabs, 0), R.id.item_tv_icp_policy_name));
        assertTrue(row(tabs, 0).findViewById(R.id.item_tv_icp_policy_name).isSelected());
        assertEquals("0.61", text(a, R.id.tv_ms_card_rate));
        assertEquals("88", text(a, R.id.tv_ms_act_bonus));
        // The bonus of "0" for policy "1" hides the deposit-119 row, while the commission block
        // stays visible.
        assertEquals(View.GONE, a.findViewById(R.id.rl_ms_deposit_119_bonus).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_icp_commission).getVisibility());

        // The tap on the tab's name view is what switches the policy.
        row(tabs, 1).findViewById(R.id.item_tv_icp_policy_name).performClick();
        // This is asserted right after the click with no idleUntil, so the switch must finish
        // synchronously within the click.
        assertEquals("0.63", text(a, R.id.tv_ms_card_rate));
        assertEquals("77", text(a, R.id.tv_ms_act_bonus));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_ms_deposit_119_bonus).getVisibility());
        assertEquals("66", text(a, R.id.tv_ms_deposit_119_bonus));
        assertTrue(row(tabs, 1).findViewById(R.id.item_tv_icp_policy_name).isSelected());
    }
}
