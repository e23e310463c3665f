/*
 * Drives the team commission screen as user 1. After the 30-day load it checks the trade count,
 * the turnover and the profit totals. It then picks a product in the popup and checks the narrowed
 * totals and the newest row. A search for a machine number with no trades ends the test, and the
 * visibility checks show which of the two empty-state images appears.
 */
package com.calderen.quanyingfamily.activity.profit;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.count;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.list;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.openAsUser1;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.popup;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.tapEntry;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User 1's margin on the team's trades, and the product popup. */
@RunWith(RobolectricTestRunner.class)
public class TeamCommissionActivityTest {

    @Test
    public void showsTeamCommission_filteredByProduct() {
        final Activity screen = openAsUser1(TeamCommissionActivity.class);
        final RecyclerView list = list(screen);
        // ten team trades in the last 30 days
        idleUntil(() -> "10".equals(text(screen, R.id.tv_to_transactions_number)) && count(list) == 10, 10000);
        assertEquals("团队分润", text(screen, R.id.tv_project_title));
        assertEquals("¥43960.00", text(screen, R.id.tv_tc_complete_total));
        assertEquals("¥9.37", text(screen, R.id.tv_tc_complete_profit_total));

        settle(300);
        screen.findViewById(R.id.tv_uc_screen).performClick();
        // Tapping the popup entry applies the filter by itself. No confirm step follows, unlike
        // the bonus screen's dialog.
        tapEntry(popup().findViewById(R.id.rv_p_list), R.id.item_pop_tv_policy_name, "电签POS");
        // user 5's two trades on QYM200007
        idleUntil(() -> "2".equals(text(screen, R.id.tv_to_transactions_number)) && count(list) == 2, 10000);
        assertEquals("¥2.23", text(screen, R.id.tv_tc_complete_profit_total));
        // The chosen product's name replaces the filter button's label.
        assertEquals("电签POS", text(screen, R.id.tv_uc_screen));
        View newest = row(list, 0);
        assertEquals("新伙伴\t13800000005", text(newest, R.id.item_tv_merchant_name_phone));
        // This is the newest of the two filtered rows; its ¥0.07 is part of the ¥2.23 profit
        // total.
        assertEquals("分润金额：¥0.07", text(newest, R.id.item_tv_trade_commission_amount));
        assertEquals("¥0.27", text(newest, R.id.item_tv_trade_amount));
        assertEquals("交易类型：刷卡", text(newest, R.id.item_tv_transaction_type));

        // a machine number with no trades: the search placeholder, not the plain one
        ((EditText) screen.findViewById(R.id.et_uc_input)).setText("QYM999999");
        screen.findViewById(R.id.tv_mc_search).performClick();
        // The wait asks for zero trades and an empty list. The two visibility checks then tell the
        // search's empty state from the plain one.
        idleUntil(() -> "0".equals(text(screen, R.id.tv_to_transactions_number)) && count(list) == 0, 10000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_mc_search_no_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_mc_no_data).getVisibility());
    }
}
