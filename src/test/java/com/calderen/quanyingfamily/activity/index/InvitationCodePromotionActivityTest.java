/*
 * Exercises the invitation-code promotion screen: invite code, policy tabs with their rate bounds,
 * saving edited defaults, the share card, and an empty policy table. setUp creates a user through
 * AppTestSupport.newUser, sets its qr_code, logs in as it and builds the screen. It then waits
 * until the first policy's minimum card rate is shown. Saved rows are looked up in
 * promotion_policies by this user's id and a policy id, so a fresh user before each test keeps
 * earlier saves out of the lookups. Input edits go through setText, which drives the save button's
 * enabled state, and save() pairs a click with the toast it produces.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Invitation: invite code, the promotion policies with their editable defaults, and the share card. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodePromotionActivityTest {

    private InvitationCodePromotionActivity icp;
    /**
     * Id of the user made in setUp, used for the expected invite code and for finding saved rows.
     */
    private String uid;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        // a user of its own: saving changes the user's promotion defaults
        JsonObject u = AppTestSupport.newUser("1", "推广人");
        uid = u.get("id").getAsString();
        // Set on the user record before the activity is built, so the screen's first load sees it.
        u.addProperty("qr_code", "http://127.0.0.1/img/qr" + uid + ".png");
        AppTestSupport.loginAs(u.get("phone").getAsString(), "123456");
        icp = Robolectric.buildActivity(InvitationCodePromotionActivity.class).setup().get();
        // The minimum card rate is filled only after the policies load.
        idleUntil(() -> text(R.id.tv_icp_min_card_rate).length() > 0, 5000);
    }

    private String text(int id) {
        return ((TextView) icp.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers, which is what turns the save button on or off.
     */
    private void type(int id, String value) {
        ((EditText) icp.findViewById(id)).setText(value);
    }

    /**
     * Resets the toasts, clicks save, and waits up to 5000 ms for any new toast; the caller then
     * checks its text.
     */
    private void save() {
        ShadowToast.reset();
        icp.findViewById(R.id.fb_icp_preservation).performClick();
        idleUntil(() -> latestToast() != null, 5000);
    }

    /**
     * Returns the first promotion_policies row for this user and policyId, or null when nothing
     * was saved.
     */
    private JsonObject stored(String policyId) {
        Store s = AppTestSupport.backend().store;
        // Iterates while holding the store's monitor, in step with any code that also synchronizes
        // on the store.
        synchronized (s) {
            for (JsonObject row : s.table("promotion_policies")) {
                if (uid.equals(Store.str(row, "user_id")) && policyId.equals(Store.str(row, "policy_id"))) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void showsCodeAndPolicies_savesTheEditedDefaults() {
        assertEquals("邀请码推广", text(R.id.tv_project_title));
        // The invite code is "T" followed by the user id; for example, uid 42 gives "邀请码：T42".
        assertEquals("邀请码：T" + uid, text(R.id.tv_icp_invite_code));
        RecyclerView tabs = icp.findViewById(R.id.rv_icp_policy);
        // The second policy is read from the backend so that the second tab's values are compared
        // with the backend's own.
        JSONObject second = backendGet("/api/team/policy_list").optJSONArray("data").optJSONObject(1);
        assertEquals(2, tabs.getAdapter().getItemCount());
        // The first policy shows a minimum card rate of 0.55 and hides the 119 deposit bonus row,
        // which the second policy shows.
        assertEquals("0.55", text(R.id.tv_icp_min_card_rate));
        assertEquals(View.GONE, icp.findViewById(R.id.ll_icp_deposit_119_bonus).getVisibility());

        AppTestSupport.row(tabs, 1).findViewById(R.id.item_tv_icp_policy_name).performClick();
        assertEquals(second.optString("min_card_rate"), text(R.id.tv_icp_min_card_rate));
        assertEquals(second.optString("default_card_rate"), text(R.id.et_icp_card_rate_input));
        assertEquals(View.VISIBLE, icp.findViewById(R.id.ll_icp_deposit_119_bonus).getVisibility());

        // out of the bounds the save button is off, inside them on again
        type(R.id.et_icp_card_rate_input, "0.9");
        // A rate of 0.9 is above the bound and turns the button off; a lone "." is not a number
        // and also keeps it off.
        assertFalse(icp.findViewById(R.id.fb_icp_preservation).isEnabled());
        type(R.id.et_icp_card_rate_input, ".");
        assertFalse(icp.findViewById(R.id.fb_icp_preservation).isEnabled());
        // The field drops the second point, leaving "0.6", which is inside the bounds.
        type(R.id.et_icp_card_rate_input, "0.6.");
        assertEquals("0.6", text(R.id.et_icp_card_rate_input));
        assertTrue(icp.findViewById(R.id.fb_icp_preservation).isEnabled());
        save();
        assertEquals("推广政策保存成功", latestToast());
        // The saved default is read back from the store by the second policy's id.
        assertEquals("0.6", Store.str(stored(second.optString("policy_id")), "default_card_rate"));
    }

    @Test
    public void everyInputGuardsTheButton_theBackendRefusesTheRest() {
        // the act bonus over its ceiling, then a good rate: the button stays off
        type(R.id.et_icp_act_bonus_input, "999");
        // An act bonus of 999 turns the button off, and a valid rate afterwards does not turn it
        // back on while the bonus is still out of range.
        assertFalse(icp.findViewById(R.id.fb_icp_preservation).isEnabled());
        type(R.id.et_icp_card_rate_input, "0.60");
        assertFalse(icp.findViewById(R.id.fb_icp_preservation).isEnabled());
        // performClick runs the listener even on a disabled view, so the request still reaches the
        // backend, which refuses it with a range message.
        save();
        assertTrue(latestToast(), latestToast().endsWith("须在0至100之间"));
        // Nothing was stored for policy 1 after the refusal.
        assertNull(stored("1"));
    }

    @Test
    public void generateShare_showsTheCardAndShares() {
        // The generate-share button only starts GenerateShareActivity; the test opens it by hand
        // from the intent.
        icp.findViewById(R.id.fb_ico_gs).performClick();
        Intent open = nextStartedActivity();
        assertEquals(GenerateShareActivity.class.getName(), open.getComponent().getClassName());
        GenerateShareActivity gs = (GenerateShareActivity) AppTestSupport.open(open);

        // The share link's title and url come from the backend and are compared with the card
        // below.
        JSONObject link = backendGet("/api/user/share_link").optJSONObject("data");
        assertEquals("生成分享", ((TextView) gs.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals(link.optString("title"), ((TextView) gs.findViewById(R.id.tv_gs_title)).getText().toString());
        assertEquals("邀请码：T" + uid, ((TextView) gs.findViewById(R.id.tv_gs_invite_code)).getText().toString());

        gs.findViewById(R.id.tv_gs_share).performClick();
        // Sharing starts a chooser that wraps the send intent; its text ends with a newline
        // followed by the link url.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + link.optString("url")));
    }

    @Test
    public void noPolicies_leavesTheFormEmpty() {
        // withEmptyTable runs the block while the policies table is empty; the activity built here
        // replaces the one from setUp.
        AppTestSupport.withEmptyTable("policies", () -> {
            icp = Robolectric.buildActivity(InvitationCodePromotionActivity.class).setup().get();
            // With no policy there is no text to poll for, so the block settles for 1000 ms.
            AppTestSupport.settle(1000);
        });
        // With no policies there are no tabs, and the rate input stays empty.
        assertEquals(0, ((RecyclerView) icp.findViewById(R.id.rv_icp_policy)).getAdapter().getItemCount());
        assertEquals("", text(R.id.et_icp_card_rate_input));
    }
}
