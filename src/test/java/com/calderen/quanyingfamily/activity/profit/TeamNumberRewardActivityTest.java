/*
 * Drives the team count-reward screen as user 1. It checks the default 30-day totals and the
 * newest row, then widens the range with pickStart and waits for the larger result.
 */
package com.calderen.quanyingfamily.activity.profit;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.count;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.list;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.openAsUser1;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.pickStart;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User 1's count rewards for the team's trades, over the last 30 days and a picked range. */
@RunWith(RobolectricTestRunner.class)
public class TeamNumberRewardActivityTest {

    @Test
    public void showsTeamRewards_thenAPickedRange() {
        final Activity screen = openAsUser1(TeamNumberRewardActivity.class);
        final RecyclerView list = list(screen);
        // Three rewards total ¥1.50, and the newest, checked below, is ¥0.50 of that. Waiting on
        // total and count together keeps the assertions from reading a half-loaded screen.
        idleUntil(() -> "¥1.50".equals(text(screen, R.id.tv_nr_total_transactions)) && count(list) == 3, 10000);
        assertEquals("团队笔数", text(screen, R.id.tv_project_title));
        View newest = row(list, 0);
        assertEquals("机具号：QYP100011", text(newest, R.id.item_tv_machine_number));
        assertEquals("笔数分润：¥0.50", text(newest, R.id.item_tv_reward_amount));
        assertEquals("交易金额：¥2680.00", text(newest, R.id.item_tv_transaction_amount));

        // pickStart moves the range's start. The two rows it adds bring ¥1.00, going from 3 rows
        // and ¥1.50 to 5 rows and ¥2.50.
        pickStart(screen, 60);
        idleUntil(() -> "¥2.50".equals(text(screen, R.id.tv_nr_total_transactions)) && count(list) == 5, 10000);
    }
}
