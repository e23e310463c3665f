/*
 * Drives the machine-transfer flow: AllocationMachineActivity lists the logged-in user's machines
 * and a filter drawer narrows them by product, activation state and serial. Picked rows go to
 * SelectMakerActivity, then ConfirmDistributionActivity asks the backend to move them.
 * openAllocation waits for an exact row count, openFilter returns the drawer that confirmFilter
 * then closes, and MachineTestViews and AppTestSupport helpers read row texts and tap rows found
 * by text. Tests read the shared backend store directly, and the one real transfer puts machine 18
 * back in a finally block.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.open;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.below;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.clickRow;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.texts;
import static com.calderen.quanyingfamily.activity.index.MachineTestViews.who;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import server.Store;

/**
 * 机具划拨: the filter drawer (MachineScreenDialog), picking machines, SelectMakerActivity and
 * ConfirmDistributionActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AllocationMachineActivityTest {

    /**
     * Set before each test to the shared backend store, used to read rows and to restore them.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppTestSupport.backend().store;
    }

    private static String text(Activity a, int id) {
        // Returns the current text of the TextView with that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_am_list);
    }

    /**
     * Waits up to 10000 ms for exactly rows items and a filled machine count; an exact match keeps
     * a half-finished load from passing.
     */
    private static AllocationMachineActivity openAllocation(int rows) {
        AllocationMachineActivity a = Robolectric.buildActivity(AllocationMachineActivity.class).setup().get();
        idleUntil(() -> list(a).getAdapter().getItemCount() == rows && text(a, R.id.tv_am_machine).length() > 0, 10000);
        return a;
    }

    /** Opens the filter drawer once the product list is in, and returns it. */
    private static Dialog openFilter(AllocationMachineActivity a) {
        // The drawer is the latest dialog shown after the tap, and its product list must reach
        // four rows: 全部 plus the three products seen in the first test.
        a.findViewById(R.id.tv_am_screen).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        idleUntil(() -> ((RecyclerView) d.findViewById(R.id.rv_md_screen_list)).getAdapter().getItemCount() == 4, 5000);
        return d;
    }

    /** Confirms the drawer and waits until the list shows the given number of rows. */
    private static void confirmFilter(AllocationMachineActivity a, Dialog d, int rows) {
        // Confirming must close the drawer, and rows is the count the list has to reach after the
        // reload.
        d.findViewById(R.id.tv_md_screen_confirm).performClick();
        assertFalse(d.isShowing());
        idleUntil(() -> list(a).getAdapter().getItemCount() == rows, 5000);
    }

    @Test
    public void transfersTheChosenMachineToTheChosenMember() {
        // Machine 18 is the row this test transfers; its owner and created_at are saved for the
        // finally block, and records marks where the new transfers row will land.
        JsonObject machine = store.byId("machines", "18");
        String heldSince = Store.str(machine, "created_at");
        int records = store.table("transfers").size();
        // User 3 holds three machines: one not activated, two activated.
        loginAs("13800000003", "123456");
        try {
            AllocationMachineActivity a = openAllocation(3);
            assertEquals("3", text(a, R.id.tv_am_machine));
            // The member count shown equals the size of below("3", false).
            assertEquals(String.valueOf(below("3", false).size()), text(a, R.id.tv_am_maker));
            assertEquals(Arrays.asList("机具号：QYM200006", "机具号：QYP100010", "机具号：QYP100011"),
                    texts(list(a), R.id.item_tv_md_machine_num));
            assertEquals(Arrays.asList("未激活", "已激活", "已激活"), texts(list(a), R.id.item_tv_md_machine_state));
            // Without a product filter, the check column and the next bar stay hidden.
            assertEquals(View.GONE, row(list(a), 0).findViewById(R.id.item_tv_chk).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.rl_am_next).getVisibility());

            Dialog d = openFilter(a);
            RecyclerView products = d.findViewById(R.id.rv_md_screen_list);
            assertEquals(Arrays.asList("全部", "传统大POS", "电签POS", "扫码盒子"), texts(products, R.id.item_btn_screen));
            // Picking 电签POS selects that chip and clears 全部, and the QYM prefix then leaves a
            // single machine.
            clickRow(products, R.id.item_btn_screen, "电签POS", R.id.item_btn_screen);
            assertTrue(row(products, 2).findViewById(R.id.item_btn_screen).isSelected());
            assertFalse(row(products, 0).findViewById(R.id.item_btn_screen).isSelected());
            ((EditText) d.findViewById(R.id.et_ms_sn_top)).setText("QYM");
            confirmFilter(a, d, 1);
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_am_next).getVisibility());
            assertEquals(View.VISIBLE, row(list(a), 0).findViewById(R.id.item_tv_chk).getVisibility());

            // Tapping the only row picks it, which also ticks select-all, since every listed row
            // is now picked.
            row(list(a), 0).findViewById(R.id.item_ll_md_container).performClick();
            assertTrue(row(list(a), 0).findViewById(R.id.item_tv_chk).isSelected());
            assertTrue(((CheckBox) a.findViewById(R.id.cb_am_all_in)).isChecked());
            a.findViewById(R.id.tv_am_select_partner).performClick();
            Intent toMaker = nextStartedActivity();
            assertEquals(SelectMakerActivity.class.getName(), toMaker.getComponent().getClassName());
            // Extras: the picked serial, product_id "2" for 电签POS and activeState "1", against "2"
            // once the activated state is chosen in the next test.
            assertEquals(Arrays.asList("QYM200006"), toMaker.getStringArrayListExtra("machineData"));
            assertEquals("2", toMaker.getStringExtra("product_id"));
            assertEquals("1", toMaker.getStringExtra("activeState"));

            // open starts the activity from the captured intent, so its extras arrive as the app
            // set them.
            Activity maker = open(toMaker);
            RecyclerView members = maker.findViewById(R.id.rv_sm_list);
            idleUntil(() -> members.getAdapter().getItemCount() == below("3", false).size(), 5000);
            assertEquals("现有创客总数：" + below("3", false).size(), text(maker, R.id.tv_sm_total_maker));
            // Finds the member row whose text is who("5") and taps its container, then next starts
            // the confirm screen.
            clickRow(members, R.id.item_tv_md_machine_num, who("5"), R.id.item_ll_md_container);
            maker.findViewById(R.id.fb_sm_next).performClick();
            Intent toConfirm = nextStartedActivity();
            assertEquals(ConfirmDistributionActivity.class.getName(), toConfirm.getComponent().getClassName());

            Activity confirm = open(toConfirm);
            assertEquals("划拨给：" + who("5"), text(confirm, R.id.tv_cd_name));
            assertEquals("划拨数量：1", text(confirm, R.id.tv_cd_num));
            assertEquals("设备型号：电签POS", text(confirm, R.id.tv_cd_policy));
            assertEquals(Arrays.asList("设备编号：QYM200006"), texts(confirm.findViewById(R.id.rv_cd_list), R.id.item_tv_md_machine_num));
            // Confirming transfers the one machine, and the toast carries the count.
            confirm.findViewById(R.id.fb_cd_confirm).performClick();
            idleUntil(() -> "划拨成功，共1台".equals(latestToast()), 5000);
            Intent back = nextStartedActivity();
            assertEquals(EquipmentManagementActivity.class.getName(), back.getComponent().getClassName());
            // The return to EquipmentManagementActivity carries FLAG_ACTIVITY_CLEAR_TOP.
            assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

            // The backend now lists user 5 as owner, and the new transfers row records the move
            // from 3 to 5.
            assertEquals("5", Store.str(machine, "user_id"));
            JsonObject record = store.table("transfers").get(records);
            assertEquals("3", Store.str(record, "user_id"));
            assertEquals("5", Store.str(record, "to_user_id"));
        } finally {
            // Restores owner and created_at, so the other tests see machine 18 as seeded.
            machine.addProperty("user_id", "3");
            machine.addProperty("created_at", heldSince);
        }
    }

    @Test
    public void filterStateSelectAllAndReset() {
        loginAs("13800000001", "123456");
        // User 1 starts with ten machines listed.
        AllocationMachineActivity a = openAllocation(10);
        assertEquals("10", text(a, R.id.tv_am_machine));
        assertEquals(String.valueOf(below("1", false).size()), text(a, R.id.tv_am_maker));

        // one product, activated ones only
        Dialog d = openFilter(a);
        clickRow(d.findViewById(R.id.rv_md_screen_list), R.id.item_btn_screen, "传统大POS", R.id.item_btn_screen);
        ((RadioGroup) d.findViewById(R.id.rg_md_screen_act)).getChildAt(1).performClick();
        // 传统大POS with the activated state leaves three machines.
        confirmFilter(a, d, 3);
        assertEquals(Arrays.asList("机具号：QYP100004", "机具号：QYP100005", "机具号：QYP100006"),
                texts(list(a), R.id.item_tv_md_machine_num));

        // nothing picked yet
        a.findViewById(R.id.tv_am_select_partner).performClick();
        // With nothing picked, the tap only toasts and starts no screen.
        assertEquals("请先选择要发机具!", latestToast());
        assertNull(nextStartedActivity());

        // select all, then one row off again
        CheckBox all = a.findViewById(R.id.cb_am_all_in);
        // Select-all picks every filtered row, so the intent lists all three serials with
        // activeState "2".
        all.performClick();
        a.findViewById(R.id.tv_am_select_partner).performClick();
        Intent toMaker = nextStartedActivity();
        assertEquals(new ArrayList<>(Arrays.asList("QYP100004", "QYP100005", "QYP100006")),
                toMaker.getStringArrayListExtra("machineData"));
        assertEquals("2", toMaker.getStringExtra("activeState"));
        // Tapping a picked row unpicks it and clears select-all.
        row(list(a), 1).findViewById(R.id.item_ll_md_container).performClick();
        assertFalse(all.isChecked());
        assertFalse(row(list(a), 1).findViewById(R.id.item_tv_chk).isSelected());

        // reset: all products, SN fields empty, not activated again
        d = openFilter(a);
        ((EditText) d.findViewById(R.id.et_ms_sn_begin)).setText("100002");
        // The list held all 10 machines on open, yet after the reset only 5 remain, all 未激活: the
        // reset sets the state to not activated rather than clearing it.
        d.findViewById(R.id.tv_md_screen_reset).performClick();
        assertTrue(row(d.findViewById(R.id.rv_md_screen_list), 0).findViewById(R.id.item_btn_screen).isSelected());
        assertEquals("", ((EditText) d.findViewById(R.id.et_ms_sn_begin)).getText().toString());
        confirmFilter(a, d, 5);
        // With 全部 selected again, the pick controls hide as they did on open.
        assertEquals(View.GONE, a.findViewById(R.id.rl_am_next).getVisibility());
        assertEquals(View.GONE, row(list(a), 0).findViewById(R.id.item_tv_chk).getVisibility());
        assertEquals(Arrays.asList("未激活", "未激活", "未激活", "未激活", "未激活"), texts(list(a), R.id.item_tv_md_machine_state));
    }

    @Test
    public void snFilter_setsTheCountAndStaysOnAPullDown() {
        loginAs("13800000001", "123456");
        AllocationMachineActivity a = openAllocation(10);
        // prefix QYP, range on the last two digits 02..02, not activated: QYP100002 alone
        Dialog d = openFilter(a);
        ((EditText) d.findViewById(R.id.et_ms_sn_top)).setText("QYP");
        ((EditText) d.findViewById(R.id.et_ms_sn_begin)).setText("02");
        ((EditText) d.findViewById(R.id.et_ms_sn_end)).setText("02");
        // Only QYP100002 lies in that range.
        confirmFilter(a, d, 1);
        assertEquals("1", text(a, R.id.tv_am_machine));

        ((TextView) a.findViewById(R.id.tv_am_machine)).setText("");
        // The count was blanked first so the wait can see the pull-down reload write it again; it
        // must still be 1, so the filter holds across the refresh.
        AppTestSupport.pull(a.findViewById(R.id.srl_am_list), list(a), true);
        idleUntil(() -> text(a, R.id.tv_am_machine).length() > 0, 5000);
        assertEquals("1", text(a, R.id.tv_am_machine));
        assertEquals(Arrays.asList("机具号：QYP100002"), texts(list(a), R.id.item_tv_md_machine_num));
    }

    @Test
    public void selectMaker_searchesAndNeedsAChoice() {
        loginAs("13800000001", "123456");
        // Opened directly with one serial, and the list must show user 1's members as below("1",
        // false) gives them.
        Activity maker = open(new Intent(RuntimeEnvironment.getApplication(), SelectMakerActivity.class)
                .putStringArrayListExtra("machineData", new ArrayList<>(Arrays.asList("QYP100001"))));
        RecyclerView members = maker.findViewById(R.id.rv_sm_list);
        idleUntil(() -> members.getAdapter().getItemCount() == below("1", false).size(), 5000);
        assertEquals(below("1", false), texts(members, R.id.item_tv_md_machine_num));

        // With no member picked, next only toasts.
        maker.findViewById(R.id.fb_sm_next).performClick();
        assertEquals("请选择合伙人!", latestToast());

        // User 3 is picked before the search, so the check after it shows whether the pick
        // survives the reload.
        clickRow(members, R.id.item_tv_md_machine_num, who("3"), R.id.item_ll_md_container);
        ((EditText) maker.findViewById(R.id.et_sm_input)).setText("13800000003");
        maker.findViewById(R.id.tv_sm_search).performClick();
        idleUntil(() -> members.getAdapter().getItemCount() == 1, 5000);
        assertEquals(Arrays.asList(who("3")), texts(members, R.id.item_tv_md_machine_num));
        // a reload drops the choice
        ShadowToast.reset();
        maker.findViewById(R.id.fb_sm_next).performClick();
        assertEquals("请选择合伙人!", latestToast());
        assertNull(nextStartedActivity());

        ((EditText) maker.findViewById(R.id.et_sm_input)).setText("赵");
        // Searching 赵 finds no member: the count becomes 0, the list empties and 暂无直属下级! is shown.
        maker.findViewById(R.id.tv_sm_search).performClick();
        idleUntil(() -> "现有创客总数：0".equals(text(maker, R.id.tv_sm_total_maker)), 5000);
        assertEquals("暂无直属下级!", latestToast());
        assertEquals(0, members.getAdapter().getItemCount());
    }

    @Test
    public void confirm_refusedTransferShowsTheMessageAndStays() {
        loginAs("13800000001", "123456");
        // Opened directly for user 1 with activeState "1"; QYP100004 is refused because it is
        // activated, as the filter test showed.
        Activity confirm = open(new Intent(RuntimeEnvironment.getApplication(), ConfirmDistributionActivity.class)
                .putStringArrayListExtra("machineData", new ArrayList<>(Arrays.asList("QYP100004", "QYP100001")))
                .putExtra("productName", "传统大POS").putExtra("product_id", "1").putExtra("activeState", "1")
                .putExtra("partner_user_id", "2").putExtra("partner_user_name", "李华")
                .putExtra("partner_user_phone", "13800000002"));
        confirm.findViewById(R.id.fb_cd_confirm).performClick();
        idleUntil(() -> "机具QYP100004的激活状态与划拨方式不符".equals(latestToast()), 5000);
        assertNull(nextStartedActivity());
        assertFalse(confirm.isFinishing());
        // Machines 1 and 4 still belong to user 1 after the refusal.
        assertEquals("1", Store.str(store.byId("machines", "1"), "user_id"));
        assertEquals("1", Store.str(store.byId("machines", "4"), "user_id"));
    }
}
