/*
 * Opens the pending-income screen as user 1, waits for the load, and checks the title and the
 * three pending totals.
 */
package com.calderen.quanyingfamily.activity.profit;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.openAsUser1;
import static com.calderen.quanyingfamily.activity.profit.ProfitScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What user 1 has earned and not been credited yet. */
@RunWith(RobolectricTestRunner.class)
public class ToBeRecordedActivityTest {

    @Test
    public void showsThePendingTotals() {
        final Activity screen = openAsUser1(ToBeRecordedActivity.class);
        // Only the service amount is waited on. The profit and bonus totals are read afterwards
        // with no wait of their own.
        idleUntil(() -> text(screen, R.id.tv_tbr_service_amount).length() > 0, 10000);
        assertEquals("待入账钱包", text(screen, R.id.tv_project_title));
        // The totals are compared as display text, with the currency sign and two decimals
        // included.
        assertEquals("¥4.37", text(screen, R.id.tv_tbr_profit_total));
        assertEquals("¥32.00", text(screen, R.id.tv_tbr_bonus_total));
        assertEquals("¥80.00", text(screen, R.id.tv_tbr_service_amount));
    }
}
