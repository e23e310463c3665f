/*
 * Checks the terminal query screen, logged in as user 1: a padded machine number of the team shows
 * its result card, a number outside the team shows the no-data image, an unbound machine shows
 * placeholders, and an empty key shows the backend's message.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Looking up one machine of the user's team by its number. */
@RunWith(RobolectricTestRunner.class)
public class TerminalQueryActivityTest {

    /**
     * Built once in the single test; every search reuses the same screen, so each check depends on
     * the searches before it.
     */
    private TerminalQueryActivity tq;

    private String text(int id) {
        return ((TextView) tq.findViewById(id)).getText().toString();
    }

    private void search(String key) {
        // Reset first so latestToast reflects only this search.
        ShadowToast.reset();
        ((EditText) tq.findViewById(R.id.et_tq_input)).setText(key);
        tq.findViewById(R.id.tv_tq_search).performClick();
        // the progress dialog closes when the answer is in
        final Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog is captured after the click, so the wait is on this search's progress dialog.
        idleUntil(() -> !progress.isShowing(), 5000);
    }

    @Test
    public void findsATeamMachine_otherwiseNoData() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000001", "123456");
        tq = Robolectric.buildActivity(TerminalQueryActivity.class).setup().get();
        assertEquals("终端查询", text(R.id.tv_project_title));

        // a machine of user 4, under user 2 in the team
        search(" QYP100012 ");
        // The key was typed with spaces around it and still matched.
        assertEquals(View.VISIBLE, tq.findViewById(R.id.ll_tq_search_result).getVisibility());
        assertEquals("星辰网吧\t13910002466", text(R.id.item_tv_merchant_name_phone));
        assertEquals("机具号：QYP100012", text(R.id.item_tv_machine_number));
        assertEquals("商户号：M880000142542", text(R.id.item_tv_merchant_number));
        assertEquals("已激活", text(R.id.item_tv_act_state));
        assertEquals("已绑定", text(R.id.item_tv_bind_state));

        // not in the team: no data
        search("QYX999999");
        // The earlier result card is hidden, not left showing the previous machine.
        assertEquals(View.GONE, tq.findViewById(R.id.ll_tq_search_result).getVisibility());
        assertEquals(View.VISIBLE, tq.findViewById(R.id.iv_tq_no_data).getVisibility());

        // an unbound machine of the user's own: the placeholder name
        search("QYP100001");
        // An unbound machine has no merchant, so the name field falls back to the placeholder
        // text.
        assertEquals("暂无数据", text(R.id.item_tv_merchant_name_phone));
        assertEquals("未绑定", text(R.id.item_tv_bind_state));

        // nothing typed: the backend's message
        search("");
        assertEquals("请输入终端号", latestToast());
        // An empty key leaves the no-data image showing as well.
        assertEquals(View.VISIBLE, tq.findViewById(R.id.iv_tq_no_data).getVisibility());
    }
}
