/*
 * Drives the own-machine details screen of user 1 through Robolectric against the shared backend
 * store. The tests check the list under each of three state tabs, a load-more past the last page,
 * and the service-fee dialog on an unbound machine. setUp logs in, builds the activity and waits
 * for the first tab's four rows, so every test starts from that loaded state. Expected dates are
 * read back from the store's machine records instead of being written as literals. The two fee
 * tests change store records directly and put the seed values back in finally blocks, because the
 * store is reached through AppTestSupport.backend() rather than built per test.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.clickRow;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.pull;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Store;

/** 自营机具明细 of user 1: three state tabs, and the service fee drawer on unbound machines. */
@RunWith(RobolectricTestRunner.class)
public class DirectlyMachineDetailsActivityTest {

    /**
     * Shared backend store, used both to read expected values and to change machine records while
     * a dialog is open.
     */
    private Store store;
    private DirectlyMachineDetailsActivity screen;

    @Before
    public void setUp() {
        store = AppTestSupport.backend().store;
        // The login comes before the activity is built, so the list the screen loads on setup
        // belongs to this user.
        loginAs("13800000001", "123456");
        screen = Robolectric.buildActivity(DirectlyMachineDetailsActivity.class).setup().get();
        // Waits up to 5000 ms for the first tab's four rows; every test relies on this starting
        // state.
        idleUntil(() -> list().getAdapter().getItemCount() == 4, 5000);
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.rv_dmd_list);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the i-th child of the title tab layout, then waits for exactly rows items, so a
     * caller must know the new tab's row count in advance.
     */
    private void tab(int i, int rows) {
        ((ViewGroup) screen.findViewById(R.id.ctl_dmd_title)).getChildAt(i).performClick();
        idleUntil(() -> list().getAdapter().getItemCount() == rows, 5000);
    }

    /**
     * Reads one field of a machine record by id straight from the store, so date assertions follow
     * whatever the seed holds.
     */
    private static String at(String machineId, String key) {
        return Store.str(AppTestSupport.backend().store.byId("machines", machineId), key);
    }

    @Test
    public void showsTheOwnMachinesOfEachState() {
        // The header count of 4 equals the four rows of the first tab.
        assertEquals("4", text(R.id.tv_team_machine_num));
        assertEquals(Arrays.asList("机具号：QYM200001", "机具号：QYP100001", "机具号：QYM200002", "机具号：QYP100002"),
                texts(list(), R.id.item_tv_machine_number));
        View first = row(list(), 0);
        assertEquals("型号：电签POS", ((TextView) first.findViewById(R.id.item_tv_policy_name)).getText().toString());
        // Row 0 is machine 7; an unbound row labels its created_at as the allocation time and
        // offers the fee button but no merchant line.
        assertEquals("下拨时间：" + at("7", "created_at"), ((TextView) first.findViewById(R.id.item_tv_bind_time)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.item_tv_merchant_name_phone).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_tv_modify_service_fees).getVisibility());

        // The second tab holds one bound machine; its row joins merchant name and phone with a tab
        // character, and this tab hides the activated-month panel.
        tab(1, 1);
        View bound = row(list(), 0);
        assertEquals("鑫源便利店\t13910000274", ((TextView) bound.findViewById(R.id.item_tv_merchant_name_phone)).getText().toString());
        assertEquals("商户号：M880000015838", ((TextView) bound.findViewById(R.id.item_tv_merchant_number)).getText().toString());
        assertEquals("绑定时间：" + at("3", "bind_at"), ((TextView) bound.findViewById(R.id.item_tv_bind_time)).getText().toString());
        assertEquals("已绑定", ((TextView) bound.findViewById(R.id.item_tv_bind_state)).getText().toString());
        assertEquals(View.GONE, bound.findViewById(R.id.item_tv_modify_service_fees).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_team_activated_month).getVisibility());

        // a page past the end keeps the rows and says so
        pull(screen.findViewById(R.id.srl_dmd_list), list(), false);
        // The extra page is empty, so only a toast appears and the single row stays.
        idleUntil(() -> "暂无商户数据!".equals(latestToast()), 5000);
        assertEquals(1, list().getAdapter().getItemCount());

        // The third tab lists five activated machines, and their time line shows act_at instead of
        // a bind time.
        tab(2, 5);
        assertEquals(Arrays.asList("机具号：QYP100006", "机具号：QYM200003", "机具号：QYP100005", "机具号：QYS300001", "机具号：QYP100004"),
                texts(list(), R.id.item_tv_machine_number));
        assertEquals("激活时间：" + at("6", "act_at"), texts(list(), R.id.item_tv_bind_time).get(0));
        assertEquals("已激活", texts(list(), R.id.item_tv_act_state).get(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_team_activated_month).getVisibility());
        // Counts machines 4, 5, 6, 9 and 10 whose act_at starts with the first seven characters of
        // Store.today(); if two of the five share that prefix, the expected text is "2".
        int month = 0;
        for (String id : new String[]{"4", "5", "6", "9", "10"}) {
            if (at(id, "act_at").startsWith(Store.today().substring(0, 7))) {
                month++;
            }
        }
        final String expected = String.valueOf(month);
        // Polled for up to 5000 ms instead of being asserted once, because the value is only
        // compared after it matches or the wait ends.
        idleUntil(() -> expected.equals(text(R.id.tv_team_activated_month)), 5000);
        assertEquals("0", text(R.id.tv_team_activated_yesterday));
    }

    @Test
    public void changesTheServiceFeeOfAnUnboundMachine() {
        // Machine 8 is QYM200002, the third row of the first tab, which is why index 2 is read
        // below.
        JsonObject machine = store.byId("machines", "8");
        try {
            clickRow(list(), R.id.item_tv_machine_number, "机具号：QYM200002", R.id.item_tv_modify_service_fees);
            // Waits for a dialog that contains the fee list, so a null or older dialog is not
            // taken by mistake.
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_msf_list) != null, 5000);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("机具编号：QYM200002", ((TextView) d.findViewById(R.id.tv_msf_machine_number)).getText().toString());
            RecyclerView fees = d.findViewById(R.id.rv_msf_list);
            assertEquals(Arrays.asList("199元押金", "99元押金", "免押金"), texts(fees, R.id.item_btn_screen));
            // The 199 option starts selected, matching the machine's seed type that the finally
            // block restores.
            assertTrue(row(fees, 0).findViewById(R.id.item_btn_screen).isSelected());

            // Picking the second option deselects the first, so only one fee is selected at a
            // time.
            row(fees, 1).findViewById(R.id.item_btn_screen).performClick();
            assertFalse(row(fees, 0).findViewById(R.id.item_btn_screen).isSelected());
            d.findViewById(R.id.tv_msf_confirm).performClick();
            assertFalse(d.isShowing());
            // Row 2 is QYM200002; its type line changes once the reload after confirming
            // completes.
            idleUntil(() -> "机具类型：99元押金".equals(texts(list(), R.id.item_tv_merchant_type).get(2)), 5000);
            assertEquals("修改服务费成功!", latestToast());
            assertEquals("99", Store.str(machine, "machine_type"));
        } finally {
            // Restores both seed fields so other tests see the 199 deposit again.
            machine.addProperty("machine_type", "199");
            machine.addProperty("machine_type_name", "199元押金");
        }
    }

    @Test
    public void aRefusedFeeChangeShowsTheMessage() {
        // Machine 1 is QYP100001; its machine_type is "99" and must still be "99" after the
        // refusal.
        JsonObject machine = store.byId("machines", "1");
        try {
            clickRow(list(), R.id.item_tv_machine_number, "机具号：QYP100001", R.id.item_tv_modify_service_fees);
            idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_msf_list) != null, 5000);
            Dialog d = ShadowDialog.getLatestDialog();
            // bound to a merchant while the drawer is open
            machine.addProperty("bind_state", "1");
            // Clears earlier toasts so an older message cannot satisfy the wait below.
            ShadowToast.reset();
            d.findViewById(R.id.tv_msf_confirm).performClick();
            idleUntil(() -> "机具已绑定商户，不能修改服务费".equals(latestToast()), 5000);
            assertEquals("99", Store.str(machine, "machine_type"));
        } finally {
            // Sets the machine back to unbound for the other tests.
            machine.addProperty("bind_state", "0");
        }
    }
}
