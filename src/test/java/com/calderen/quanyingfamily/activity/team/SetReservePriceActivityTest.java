/*
 * Drives the reserve-price screen a leader opens for a direct member. setUp creates a leader under
 * user 1 and one member under that leader, then logs in as the leader. openFor starts the screen
 * with the user_id extra, and openLoaded also waits for the card rate field to fill. The tests
 * cover the policy tabs and the save, how the save button's enablement follows each field across
 * its bounds, and the backend's messages for a refused save, a user who is not the leader's
 * member, and an empty policy table. settlement reads what a save wrote straight from the backend
 * store.
 */
package com.calderen.quanyingfamily.activity.team;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.newUser;
import static com.calderen.quanyingfamily.AppTestSupport.open;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import server.Store;

/**
 * Reserve prices of a direct member: the policies as tabs, the fields from the member's settlement
 * within the leader's bounds, the save button following every field's bounds, and the save.
 * Leader and member are users of this test; without settlements the bounds are the policies'.
 */
@RunWith(RobolectricTestRunner.class)
public class SetReservePriceActivityTest {

    /**
     * These hold the ids of the two users setUp creates and the screen the last openFor started.
     * text, type and saveEnabled all read this screen.
     */
    private String leader;
    private String member;
    private Activity screen;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        JsonObject l = newUser("1", "底价队长");
        leader = l.get("id").getAsString();
        member = newUser(leader, "底价队员").get("id").getAsString();
        loginAs(l.get("phone").getAsString(), "123456");
    }

    private void openFor(String userId) {
        screen = open(new Intent(RuntimeEnvironment.getApplication(), SetReservePriceActivity.class).putExtra("user_id", userId));
    }

    private void openLoaded(String userId) {
        openFor(userId);
        // For these tests, the card rate input gaining text marks the load as done.
        idleUntil(() -> text(R.id.et_icp_card_rate_input).length() > 0, 10000);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private boolean saveEnabled() {
        // Reads the enabled flag only. A click on the button still runs, which refusedSave relies
        // on.
        return screen.findViewById(R.id.fb_icp_preservation).isEnabled();
    }

    private JsonObject settlement(String policyId) {
        // Returns the first settlement row for this member and policy, or null when nothing was
        // saved; refusedSave asserts that null.
        for (JsonObject r : AppTestSupport.backend().store.table("settlements")) {
            if (member.equals(Store.str(r, "user_id")) && policyId.equals(Store.str(r, "policy_id"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void showsPoliciesAsTabs_andSavesTheEditedPrices() {
        openLoaded(member);

        RecyclerView tabs = screen.findViewById(R.id.rv_icp_policy);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("标准政策", ((TextView) row(tabs, 0).findViewById(R.id.item_tv_icp_policy_name)).getText().toString());
        assertEquals("0.55", text(R.id.tv_icp_min_card_rate));
        assertEquals("0.65", text(R.id.tv_icp_max_card_rate));
        // nothing settled yet: the floor of a rate, the ceiling of a bonus
        assertEquals("0.55", text(R.id.et_icp_card_rate_input));
        assertEquals("100", text(R.id.et_icp_act_bonus_input));
        // The first policy shows the 199 deposit row and hides the 119 one. The second tab,
        // further down, shows the 119 row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_icp_deposit_199_bonus).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_icp_deposit_119_bonus).getVisibility());

        type(R.id.et_icp_card_rate_input, "0.60");
        type(R.id.et_icp_act_bonus_input, "80");
        assertTrue(saveEnabled());
        screen.findViewById(R.id.fb_icp_preservation).performClick();
        idleUntil(() -> "底价设置成功".equals(latestToast()), 10000);
        assertEquals("0.60", Store.str(settlement("1"), "default_card_rate"));
        assertEquals("80", Store.str(settlement("1"), "default_act_bonus"));
        // The scan rate was left untouched, yet it is stored, as 0.38.
        assertEquals("0.38", Store.str(settlement("1"), "default_saoma_rate"));

        // the second tab fills the form from its policy and shows its 119 row
        row(tabs, 1).findViewById(R.id.item_tv_icp_policy_name).performClick();
        assertEquals("0.58", text(R.id.tv_icp_min_card_rate));
        assertEquals("0.58", text(R.id.et_icp_card_rate_input));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_icp_deposit_119_bonus).getVisibility());
    }

    @Test
    public void saveButton_followsTheBoundsOfEveryField() {
        openLoaded(member);

        type(R.id.et_icp_card_rate_input, "0.50");
        assertFalse(saveEnabled());
        type(R.id.et_icp_card_rate_input, "0.65");
        // The ceiling itself, 0.65, passes, so the bound is inclusive.
        assertTrue(saveEnabled());
        type(R.id.et_icp_card_rate_input, "0.66");
        assertFalse(saveEnabled());
        // a second dot is cut off again
        type(R.id.et_icp_card_rate_input, "0.6.");
        assertEquals("0.6", text(R.id.et_icp_card_rate_input));
        assertTrue(saveEnabled());
        // an empty rate counts as 0, below the floor
        type(R.id.et_icp_vip_saoma_rate_input, "");
        assertFalse(saveEnabled());
        type(R.id.et_icp_card_count_input, "4");
        // These card count checks run while the VIP scan rate is still empty, so the button stays
        // off for 4 and 3 alike.
        assertFalse(saveEnabled());
        type(R.id.et_icp_card_count_input, "3");
        assertFalse(saveEnabled());
        type(R.id.et_icp_vip_saoma_rate_input, "0.40");
        // With the scan rate back at 0.40, a count of 3 leaves every field in bounds.
        assertTrue(saveEnabled());
        // bonuses have a ceiling only
        type(R.id.et_icp_first_order_bonus_input, "51");
        assertFalse(saveEnabled());
        type(R.id.et_icp_first_order_bonus_input, "");
        // An empty bonus counts as 0, and no floor stops it.
        assertTrue(saveEnabled());
        // a lone dot, as a decimal is begun, counts as 0 too
        type(R.id.et_icp_first_order_bonus_input, ".");
        assertTrue(saveEnabled());
    }

    @Test
    public void refusedSave_showsTheBackendsMessage() {
        openLoaded(member);

        // an earlier bad rate keeps the button off, and the backend refuses it as well
        type(R.id.et_icp_card_rate_input, "0.50");
        // The scan rate is valid here, so the 0.50 card rate alone keeps the save button off.
        type(R.id.et_icp_saoma_rate_input, "0.40");
        assertFalse(saveEnabled());
        // The click still reaches the backend, which answers with the 0.55 to 0.65 bounds.
        screen.findViewById(R.id.fb_icp_preservation).performClick();
        idleUntil(() -> "手刷费率须在0.55至0.65之间".equals(latestToast()), 10000);
        assertNull(settlement("1"));
        assertEquals("0.50", text(R.id.et_icp_card_rate_input));
    }

    @Test
    public void notOwnMember_showsTheBackendsMessage() {
        // User 2 is not under this test's leader.
        openFor("2");
        // The message comes from the backend and shows as a toast; no tab is built.
        idleUntil(() -> "该用户不是您的直属创客".equals(latestToast()), 10000);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_icp_policy)).getAdapter().getItemCount());
    }

    @Test
    public void noPolicies_leavesTheFormEmpty() {
        // The screen is opened and given a second to settle inside the empty-table block, so its
        // requests see no policies. The assertions run afterwards.
        AppTestSupport.withEmptyTable("policies", () -> {
            openFor(member);
            settle(1000);
        });
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_icp_policy)).getAdapter().getItemCount());
        // With no policy to fill from, the card rate input stays empty.
        assertEquals("", text(R.id.et_icp_card_rate_input));
    }
}
