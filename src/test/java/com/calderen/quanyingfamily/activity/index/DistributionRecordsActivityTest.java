/*
 * Covers the transfer-records screen for two seeded users and the machine list that a record
 * opens. The first test reaches the records through the allocation screen's title-bar action, then
 * opens one record's machines. The second test inserts eleven transfers for user 2, so there are
 * twelve records over two pages of ten. It then loads more, hits the end-of-data toast, and
 * refreshes back to page one. Robolectric records started activities without launching them, so
 * each step takes the next started intent, checks its target class and opens it through
 * AppTestSupport.open.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.open;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.pull;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.texts;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.who;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Store;

/** 划拨记录 (opened from 机具划拨) and 查看机具 (opened from a record). */
@RunWith(RobolectricTestRunner.class)
public class DistributionRecordsActivityTest {

    /**
     * Store used to read seed transfer times and to insert extra transfers.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppTestSupport.backend().store;
    }

    /**
     * The records screen and the machines screen both use rv_dr_list, so one helper serves both
     * activities.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_dr_list);
    }

    @Test
    public void showsTheUsersRecords_andARecordsMachines() {
        loginAs("13800000001", "123456");
        AllocationMachineActivity allocation = Robolectric.buildActivity(AllocationMachineActivity.class).setup().get();
        allocation.findViewById(R.id.tv_project_right).performClick();
        // The click only records the intent; it is launched by hand on the next line.
        Intent toRecords = nextStartedActivity();
        assertEquals(DistributionRecordsActivity.class.getName(), toRecords.getComponent().getClassName());
        Activity records = open(toRecords);
        assertEquals("划拨记录", ((TextView) records.findViewById(R.id.tv_project_title)).getText().toString());
        // User 1 has two transfer records in the seed.
        idleUntil(() -> list(records).getAdapter().getItemCount() == 2, 5000);

        // Row 0 is transfer 3, sent to user 3, whose created_at is checked below.
        assertEquals(Arrays.asList("划拨给：" + who("3"), "划拨给：" + who("2")),
                texts(list(records), R.id.item_tv_merchant_name_phone));
        assertEquals(Arrays.asList("划拨数量：1台", "划拨数量：1台"), texts(list(records), R.id.item_tv_policy_name));
        // The record rows reuse the machine row's view ids, so item_tv_machine_number shows the
        // device model and item_tv_merchant_number shows the transfer time.
        assertEquals(Arrays.asList("设备型号：电签POS", "设备型号：传统大POS"), texts(list(records), R.id.item_tv_machine_number));
        String sent = Store.str(store.byId("transfers", "3"), "created_at");
        assertEquals("划拨时间：" + sent, texts(list(records), R.id.item_tv_merchant_number).get(0));
        assertEquals("查看机具", texts(list(records), R.id.item_tv_bind_state).get(0));

        // Tapping a row's container opens the machines of that record; transfer 3 carries the
        // single number QYM200006.
        row(list(records), 0).findViewById(R.id.ll_mm_contain).performClick();
        Intent toMachines = nextStartedActivity();
        assertEquals(CheckMachineActivity.class.getName(), toMachines.getComponent().getClassName());
        Activity machines = open(toMachines);
        assertEquals("查看机具", ((TextView) machines.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals(Arrays.asList("机具号：QYM200006"), texts(list(machines), R.id.item_tv_md_machine_num));
    }

    @Test
    public void loadsMorePagesAndRefreshesFromTheFirst() {
        // user 2 has one seed record (to 赵强); eleven newer ones make two pages
        for (int i = 1; i <= 11; i++) {
            // Each inserted record moves one machine of product 1 from user 2 to user 4.
            JsonObject r = new JsonObject();
            r.addProperty("user_id", "2");
            r.addProperty("to_user_id", "4");
            r.addProperty("product_id", "1");
            r.addProperty("type", "1");
            JsonArray numbers = new JsonArray();
            // %06d pads the counter to six digits, so i = 11 gives "QYT000011".
            numbers.add(String.format("QYT%06d", i));
            r.add("machine_numbers", numbers);
            // Stamped with the current time; after the refresh, row 0 carries QYT000011, the last
            // insert, and row 11 is the seed record to user 4.
            r.addProperty("created_at", Store.now());
            store.insert("transfers", r);
        }
        // Logs in only after the inserts, so the screen's first load already sees all twelve
        // records.
        loginAs("13800000002", "123456");
        Activity records = Robolectric.buildActivity(DistributionRecordsActivity.class).setup().get();
        // The first page stops at 10 rows.
        idleUntil(() -> list(records).getAdapter().getItemCount() == 10, 5000);

        // A pull up loads page two, which adds the remaining 2 records for a total of 12.
        pull(records.findViewById(R.id.srl_dr_list), list(records), false);
        idleUntil(() -> list(records).getAdapter().getItemCount() == 12, 5000);
        assertEquals("划拨给：" + who("4"), texts(list(records), R.id.item_tv_merchant_name_phone).get(11));

        // Clears toasts so an earlier message cannot match the wait.
        ShadowToast.reset();
        pull(records.findViewById(R.id.srl_dr_list), list(records), false);
        // Page three is empty, so only the toast appears and the count stays at 12.
        idleUntil(() -> "暂无划拨记录!".equals(latestToast()), 5000);
        assertEquals(12, list(records).getAdapter().getItemCount());

        // A pull down reloads from page one and replaces the list, so the count drops back to 10
        // instead of growing.
        pull(records.findViewById(R.id.srl_dr_list), list(records), true);
        idleUntil(() -> list(records).getAdapter().getItemCount() == 10, 5000);
        row(list(records), 0).findViewById(R.id.ll_mm_contain).performClick();
        // The record's machine numbers are passed to the next screen as the string list extra
        // "machine_numbers".
        assertEquals(Arrays.asList("QYT000011"), nextStartedActivity().getStringArrayListExtra("machine_numbers"));
    }
}
