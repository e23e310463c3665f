/*
 * Tests the order list. order() seeds orders with a state: "0" is unpaid, "1" is to be shipped and
 * "2" is finished, matching tabs 0 to 2. tab() taps a child of the tab bar, and started() returns
 * the class of the next started activity. The tests walk each state's buttons: for unpaid orders,
 * cancel, address edit and pay; for finished ones, logistics, EquipmentProcurementActivity and
 * delete. They also cover copying an order number, opening on 待发货 after a payment, a refusal for
 * an order already gone, the empty view, and buttons acting on their own row while requests are in
 * flight.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.rows;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.index.EquipmentProcurementActivity;
import com.calderen.quanyingfamily.activity.index.ToBePaidActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** 订单管理: the user's orders under 待付款 / 待发货 / 已完成, and what each state's buttons do. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    /** Adds an order of the user's own in the given state. */
    static JsonObject order(JsonObject user, String state, String sn, long amountFen, String expressType, String expressNo) {
        // machine_type_json is a nested object; its gg_name is what a row shows as the machine
        // type.
        JsonObject type = new JsonObject();
        type.addProperty("gg_name", "199元押金版");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user.get("id").getAsString());
        o.addProperty("order_sn", sn);
        o.addProperty("order_name", "电签POS");
        o.addProperty("product_images", "http://127.0.0.1/img/product2.png");
        o.add("machine_type_json", type);
        // The amount is in fen: 29900 is shown as ¥299.00.
        o.addProperty("amount", amountFen);
        o.addProperty("order_state", state);
        o.addProperty("express_name", "张三");
        o.addProperty("express_phone", "13900000021");
        // The address uses the "###" layout that ModifyOrderAddressActivityTest splits and writes
        // back.
        o.addProperty("express_address", "江苏省###苏州市###姑苏区###人民路1号");
        o.addProperty("express_type", expressType);
        o.addProperty("express_no", expressNo);
        o.addProperty("created_at", Store.now());
        // The returned object is the stored row, so later changes by the backend show up in it.
        return AppTestSupport.backend().store.insert("orders", o);
    }

    /**
     * The tab bar's children are 0 for 待付款, 1 for 待发货 and 2 for 已完成.
     */
    private static void tab(OrderManagementActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.ctl_mo_title)).getChildAt(index).performClick();
    }

    private static String started() {
        // Only the class name is needed where the extras don't matter.
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsOrdersByStateAndActsOnThem() {
        JsonObject user = MineTestData.loggedInUser("蒋十二");
        JsonObject unpaid = order(user, "0", "QYT000000001", 29900, "0", "");
        order(user, "1", "QYT000000002", 19900, "0", "");
        JsonObject done = order(user, "2", "QYT000000003", 9900, "1", "SF0000000001");

        OrderManagementActivity a = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_om_list);
        // The screen opens on 待付款, so only the state "0" order of the three is listed.
        idleUntil(() -> count(list) == 1, 10000);
        View r = row(list, 0);
        assertEquals("QYT000000001", text(r, R.id.my_order_item_orderNo));
        assertEquals("¥299.00", text(r, R.id.my_order_item_money));
        assertEquals("199元押金版", text(r, R.id.my_order_item_machine_type));
        assertEquals("取消订单", text(r, R.id.order_item_left_btn));
        // The middle button opens the address editor with the order's id. The right button opens
        // payment with the order_sn.
        r.findViewById(R.id.order_item_mid_btn).performClick();
        Intent modify = nextStartedActivity();
        assertEquals(ModifyOrderAddressActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals(unpaid.get("id").getAsString(), modify.getStringExtra("order_id"));
        r.findViewById(R.id.order_item_right_btn).performClick();
        Intent pay = nextStartedActivity();
        assertEquals(ToBePaidActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("QYT000000001", pay.getStringExtra("order_sn"));

        tab(a, 1);
        idleUntil(() -> count(list) == 1 && "QYT000000002".equals(text(row(list, 0), R.id.my_order_item_orderNo)), 10000);
        // A 待发货 row hides rl_os.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rl_os).getVisibility());

        tab(a, 2);
        idleUntil(() -> count(list) == 1 && "QYT000000003".equals(text(row(list, 0), R.id.my_order_item_orderNo)), 10000);
        r = row(list, 0);
        // On a finished row, the left button is 查看物流. It passes that row's express_no and
        // express_type on.
        assertEquals("查看物流", text(r, R.id.order_item_left_btn));
        r.findViewById(R.id.order_item_left_btn).performClick();
        Intent logistics = nextStartedActivity();
        assertEquals(CheckLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("SF0000000001", logistics.getStringExtra("express_no"));
        assertEquals("1", logistics.getStringExtra("express_type"));
        r.findViewById(R.id.order_item_right_btn).performClick();
        assertEquals(EquipmentProcurementActivity.class.getName(), started());
        // Delete takes the row off the list and the order out of the store.
        r.findViewById(R.id.order_item_mid_btn).performClick();
        idleUntil(() -> count(list) == 0, 10000);
        assertEquals("删除成功!", latestToast());
        assertNull(AppTestSupport.backend().store.byId("orders", done.get("id").getAsString()));

        tab(a, 0);
        idleUntil(() -> count(list) == 1, 10000);
        // Three orders were seeded. Deleting the finished one left two, and this cancel drops the
        // unpaid one, so one order remains in the store.
        row(list, 0).findViewById(R.id.order_item_left_btn).performClick();
        idleUntil(() -> count(list) == 0, 10000);
        assertEquals("取消成功!", latestToast());
        assertEquals(1, rows("orders", user).size());
    }

    @Test
    public void copiesTheRowsOrderNumber() {
        JsonObject user = MineTestData.loggedInUser("韩十四");
        order(user, "0", "QYT000000006", 29900, "0", "");
        order(user, "0", "QYT000000007", 19900, "0", "");

        OrderManagementActivity a = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_om_list);
        idleUntil(() -> count(list) == 2, 10000);
        View r = row(list, 1);
        r.findViewById(R.id.order_item_copy_order_num).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // This compares the clipboard with row 1's own number, so the copy must take the tapped
        // row and not the first one.
        assertEquals(text(r, R.id.my_order_item_orderNo), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板!", latestToast());
    }

    @Test
    public void opensOnToBeShippedAfterPayingAndShowsRefusals() {
        JsonObject user = MineTestData.loggedInUser("沈十三");
        order(user, "1", "QYT000000004", 19900, "0", "");
        JsonObject unpaid = order(user, "0", "QYT000000005", 29900, "0", "");

        // the caller after a payment passes payType "1": 待发货 first
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), OrderManagementActivity.class).putExtra("payType", "1");
        // With payType "1", the screen opens on tab 1, so the state "1" order is the only row.
        OrderManagementActivity a = Robolectric.buildActivity(OrderManagementActivity.class, paid).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_om_list);
        idleUntil(() -> count(list) == 1, 10000);
        assertEquals("QYT000000004", text(row(list, 0), R.id.my_order_item_orderNo));

        // gone from the backend meanwhile: its message, and the row stays
        tab(a, 0);
        idleUntil(() -> count(list) == 1 && "QYT000000005".equals(text(row(list, 0), R.id.my_order_item_orderNo)), 10000);
        // The order is removed from the store while its row is still on screen. Cancelling it then
        // gets 订单不存在, and the row stays.
        AppTestSupport.backend().store.table("orders").remove(unpaid);
        row(list, 0).findViewById(R.id.order_item_left_btn).performClick();
        idleUntil(() -> "订单不存在".equals(latestToast()), 10000);
        assertEquals(1, count(list));

        // nothing finished: the empty view
        tab(a, 2);
        // There are no state "2" orders, so load_fail_ll shows and the list is empty.
        idleUntil(() -> a.findViewById(R.id.load_fail_ll).getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, count(list));
    }

    @Test
    public void buttonsActOnTheirOwnRow_whileAListOrACancelIsUnderway() throws InterruptedException {
        // The three unpaid orders fill 待付款. The finished order has a tracking number, so its left
        // button means logistics.
        JsonObject user = MineTestData.loggedInUser("朱十五");
        order(user, "0", "QYT000000008", 29900, "0", "");
        order(user, "0", "QYT000000009", 19900, "0", "");
        order(user, "0", "QYT000000010", 9900, "0", "");
        JsonObject done = order(user, "2", "QYT000000011", 9900, "1", "SF0000000002");

        OrderManagementActivity a = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_om_list);
        idleUntil(() -> count(list) == 3, 10000);
        tab(a, 2);
        idleUntil(() -> count(list) == 1, 10000);

        // 待付款 tapped, and the finished order still showing tapped before its rows arrive
        View finished = row(list, 0);
        // The tab switch starts a new load while the old finished row is still attached. Its left
        // button must still act as logistics for that row.
        tab(a, 0);
        finished.findViewById(R.id.order_item_left_btn).performClick();
        assertEquals(CheckLogisticsActivity.class.getName(), started());
        idleUntil(() -> count(list) == 3, 10000);
        // The finished order is still stored, so the tap on the stale view was not taken as a
        // cancel on a 待付款 row.
        assertNotNull(AppTestSupport.backend().store.byId("orders", done.get("id").getAsString()));

        // the second cancel is tapped after the first one's answer is in, but before it is shown
        View second = row(list, 1);
        // The third row is the one that should be left after the first two are cancelled.
        String kept = text(row(list, 2), R.id.my_order_item_orderNo);
        row(list, 0).findViewById(R.id.order_item_left_btn).performClick();
        // This waits with plain sleeps, not idleUntil, until the user's orders drop from 4 to 3 or
        // 10 s pass. That way the first cancel's answer arrives without being shown.
        for (long end = System.currentTimeMillis() + 10000; rows("orders", user).size() > 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // A further 200 ms gives the first answer time to arrive on the app's side before the
        // second tap.
        Thread.sleep(200);
        // second was taken before the first cancel, so this stale view must cancel its own order,
        // not whatever takes its position later.
        second.findViewById(R.id.order_item_left_btn).performClick();
        // Two cancels take the store from 4 of this user's orders to 2, and the 待付款 list from 3
        // rows to 1.
        idleUntil(() -> rows("orders", user).size() == 2 && count(list) == 1, 10000);
        assertEquals(kept, text(row(list, 0), R.id.my_order_item_orderNo));
    }
}
