/*
 * Checks user 1's count reward screen: the total and the rows over the default range, narrowed
 * first by a machine number search and then by a product picked from a popup. It waits on the
 * total and row count together, since they load separately, and then reads row text through
 * ProfitScreens.
 */
package com.calderen.quanyingfamily.activity.profit;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.count;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.entrySelected;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.list;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.openAsUser1;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.popup;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.tapEntry;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User 1's count rewards for their own trades, by product, date range and machine number. */
@RunWith(RobolectricTestRunner.class)
public class NumberRewardActivityTest {

    @Test
    public void showsRewards_filteredByProductAndMachineNumber() {
        final Activity screen = openAsUser1(NumberRewardActivity.class);
        final RecyclerView list = list(screen);
        // Three rewards worth ¥6.00 in all; the newest, read next, is ¥2.00 on a ¥5000.00 trade.
        idleUntil(() -> "¥6.00".equals(text(screen, R.id.tv_nr_total_transactions)) && count(list) == 3, 10000);
        assertEquals("笔数奖励", text(screen, R.id.tv_project_title));
        View newest = row(list, 0);
        assertEquals("商户号：M880000039595", text(newest, R.id.item_tv_merchant_number));
        assertEquals("机具号：QYP100006", text(newest, R.id.item_tv_machine_number));
        assertEquals("奖励金额：¥2.00", text(newest, R.id.item_tv_reward_amount));
        assertEquals("交易金额：¥5000.00", text(newest, R.id.item_tv_transaction_amount));
        assertEquals("到账金额：¥1.88", text(newest, R.id.item_tv_received_amount));

        ((EditText) screen.findViewById(R.id.et_uc_input)).setText("QYM200003");
        screen.findViewById(R.id.tv_mc_search).performClick();
        // The search keeps only the one reward on QYM200003, worth ¥2.00.
        idleUntil(() -> "¥2.00".equals(text(screen, R.id.tv_nr_total_transactions)) && count(list) == 1, 10000);
        assertEquals("机具号：QYM200003", text(row(list, 0), R.id.item_tv_machine_number));

        ((EditText) screen.findViewById(R.id.et_uc_input)).setText("");
        screen.findViewById(R.id.tv_uc_screen).performClick();
        tapEntry(popup().findViewById(R.id.rv_p_list), R.id.item_pop_tv_policy_name, "扫码盒子");
        idleUntil(() -> count(list) == 1 && "机具号：QYS300001".equals(text(row(list, 0), R.id.item_tv_machine_number)), 10000);
        // The chosen product's name replaces the filter button's text.
        assertEquals("扫码盒子", text(screen, R.id.tv_uc_screen));
        screen.findViewById(R.id.tv_uc_screen).performClick();
        // Reopening the popup shows the tick on the entry picked before.
        assertTrue(entrySelected(popup().findViewById(R.id.rv_p_list), R.id.item_pop_tv_policy_name, R.id.item_pop_iv_policy_state, "扫码盒子"));
    }
}
