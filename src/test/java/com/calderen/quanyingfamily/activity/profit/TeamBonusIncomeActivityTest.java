/*
 * Drives the team bonus screen as user 1 through the ProfitScreens helpers. It waits for the
 * asynchronous load, checks the header and the newest row, then narrows the list by a product
 * chosen in the filter dialog. Reopening the dialog checks two things: the chosen product is still
 * selected, and confirming without a change reloads the same filtered result.
 */
package com.calderen.quanyingfamily.activity.profit;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.count;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.entrySelected;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.latestDialog;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.list;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.openAsUser1;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.tapEntry;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User 1's bonuses from the team's machines, and the product filter its dialog keeps. */
@RunWith(RobolectricTestRunner.class)
public class TeamBonusIncomeActivityTest {

    @Test
    public void showsTeamBonuses_andTheDialogKeepsTheChosenProduct() {
        final Activity screen = openAsUser1(TeamBonusIncomeActivity.class);
        final RecyclerView list = list(screen);
        // bonuses for the machines of users 2, 3 and 5 in the last 30 days
        idleUntil(() -> "¥70.00".equals(text(screen, R.id.tv_tbi_complete_total)) && count(list) == 3, 10000);
        assertEquals("团队奖金", text(screen, R.id.tv_project_title));
        // Row 0 holds the newest bonus, ¥30.00 of the ¥70.00.
        View newest = row(list, 0);
        assertEquals("新伙伴\t13800000005", text(newest, R.id.item_tv_merchant_name_phone));
        assertEquals("类型：推广奖励", text(newest, R.id.item_tv_machine_type));
        assertEquals("¥30.00", text(newest, R.id.item_tv_trade_amount));

        settle(300);
        screen.findViewById(R.id.tv_uc_screen).performClick();
        Dialog filter = latestDialog();
        tapEntry(filter.findViewById(R.id.rv_bi_product_list), R.id.item_btn_screen, "传统大POS");
        filter.findViewById(R.id.tv_md_screen_confirm).performClick();
        // The filter drops one row. Three rows become two and ¥70.00 becomes ¥40.00, so the
        // bonuses the product leaves out sum to ¥30.00.
        idleUntil(() -> "¥40.00".equals(text(screen, R.id.tv_tbi_complete_total)) && count(list) == 2, 10000);

        // opened again, the dialog shows the product and confirming as it is keeps it
        screen.findViewById(R.id.tv_uc_screen).performClick();
        filter = latestDialog();
        assertTrue(entrySelected(filter.findViewById(R.id.rv_bi_product_list), R.id.item_btn_screen, 0, "传统大POS"));
        ((TextView) screen.findViewById(R.id.tv_tbi_complete_total)).setText("");
        filter.findViewById(R.id.tv_md_screen_confirm).performClick();
        idleUntil(() -> text(screen, R.id.tv_tbi_complete_total).length() > 0, 10000);
        assertEquals("¥40.00", text(screen, R.id.tv_tbi_complete_total));
        idleUntil(() -> count(list) == 2, 10000);
    }
}
