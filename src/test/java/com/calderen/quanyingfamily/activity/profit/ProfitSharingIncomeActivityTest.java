/*
 * Checks user 1's profit-sharing screen: the trade count, trade total and profit total, and the
 * list, filtered in a dialog by trade type and then by product. Each step confirms the dialog and
 * waits for the count and the row count to agree, since they load separately. The second dialog
 * shows that a chosen type stays selected while a product is added.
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

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User 1's commission on their own trades, filtered by product and trade type in its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProfitSharingIncomeActivityTest {

    @Test
    public void showsCommission_filteredByTypeThenProduct() {
        final Activity screen = openAsUser1(ProfitSharingIncomeActivity.class);
        final RecyclerView list = list(screen);
        // six own trades in the last 30 days
        idleUntil(() -> "6".equals(text(screen, R.id.tv_psi_number_transactions)) && count(list) == 6, 10000);
        assertEquals("分润收益", text(screen, R.id.tv_project_title));
        // The six trades total 29260.00, with 21.54 profit on them.
        assertEquals("29260.00", text(screen, R.id.tv_psi_complete_total));
        assertEquals("21.54", text(screen, R.id.tv_psi_complete_profit_total));
        View newest = row(list, 0);
        assertEquals("型号：传统大POS", text(newest, R.id.item_tv_policy_name));
        assertEquals("机具号：QYP100006", text(newest, R.id.item_tv_machine_number));
        // The newest row is a card trade on QYP100006 earning ¥4.00.
        assertEquals("¥4.00", text(newest, R.id.item_tv_total_amount));
        assertEquals("刷卡类型：刷卡", text(newest, R.id.item_card_type));

        // Lets the screen's pending work settle before the filter dialog is opened.
        settle(300);
        screen.findViewById(R.id.tv_uc_screen).performClick();
        Dialog filter = latestDialog();
        tapEntry(filter.findViewById(R.id.rv_psi_transaction_type), R.id.item_btn_screen, "刷卡");
        filter.findViewById(R.id.tv_md_screen_confirm).performClick();
        // Card trades only: 4 of the 6, with 10.94 profit.
        idleUntil(() -> "4".equals(text(screen, R.id.tv_psi_number_transactions)) && count(list) == 4, 10000);
        assertEquals("10.94", text(screen, R.id.tv_psi_complete_profit_total));

        // the type stays chosen; adding a product narrows further
        screen.findViewById(R.id.tv_uc_screen).performClick();
        filter = latestDialog();
        // A tick id of 0 makes entrySelected read the button's own selected state.
        assertTrue(entrySelected(filter.findViewById(R.id.rv_psi_transaction_type), R.id.item_btn_screen, 0, "刷卡"));
        tapEntry(filter.findViewById(R.id.rv_psi_screen_list), R.id.item_btn_screen, "电签POS");
        filter.findViewById(R.id.tv_md_screen_confirm).performClick();
        // Card trades on 电签POS leave 2, with 2.94 profit.
        idleUntil(() -> "2".equals(text(screen, R.id.tv_psi_number_transactions)) && count(list) == 2, 10000);
        assertEquals("2.94", text(screen, R.id.tv_psi_complete_profit_total));
    }
}
