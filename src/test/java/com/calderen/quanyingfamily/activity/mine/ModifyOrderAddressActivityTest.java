/*
 * Tests the screen that edits an unpaid order's address. It uses orders seeded by
 * OrderManagementActivityTest.order, whose express_address holds province, city, area and detail
 * joined by "###". The screen is opened with the order's id and shows the region joined by tabs,
 * with the detail in its own field. A bad phone number gets the backend's refusal and the screen
 * stays open. A valid save with a region chosen through pick writes the phone and the rejoined
 * address back to the stored order.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.pick;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** 修改地址: an unpaid order's consignee, loaded by its id and saved back with a picked region. */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderAddressActivityTest {

    @Before
    public void setUp() {
        // Each test makes its own user and order in the backend store.
        AppTestSupport.backend();
    }

    @Test
    public void loadsTheOrdersAddressAndSavesTheChange() {
        JsonObject user = MineTestData.loggedInUser("许十九");
        // State "0" is the 待付款 state that the order tests list under their first tab.
        JsonObject order = OrderManagementActivityTest.order(user, "0", "QYT000000019", 29900, "0", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyOrderAddressActivity.class)
                .putExtra("order_id", order.get("id").getAsString());
        ModifyOrderAddressActivity a = Robolectric.buildActivity(ModifyOrderAddressActivity.class, intent).setup().get();
        // The detail field is filled last from the loaded address, so the test waits on it for up
        // to 10 s.
        idleUntil(() -> text(a, R.id.address_details).length() > 0, 10000);
        assertEquals("张三", text(a, R.id.address_people));
        assertEquals("13900000021", text(a, R.id.address_tel));
        // The stored value splits at "###": the first three parts are joined by tabs for
        // address_add, and the fourth part goes to address_details.
        assertEquals("江苏省\t苏州市\t姑苏区", text(a, R.id.address_add));
        assertEquals("人民路1号", text(a, R.id.address_details));

        // a wrong phone: the backend's message, nothing changed
        ((EditText) a.findViewById(R.id.address_tel)).setText("1390000");
        // The seven-digit phone passes the screen and is refused by the backend. The toast carries
        // its message, and the activity does not finish.
        a.findViewById(R.id.address_submit).performClick();
        idleUntil(() -> "请输入正确的联系电话".equals(latestToast()), 10000);
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.address_tel)).setText("13900000019");
        // Lets the UI run for 300 ms after the edit before the region picker is opened.
        settle(300);
        a.findViewById(R.id.address_add).performClick();
        // pick turns the province, city and area wheels in that order, firing each change listener
        // so that the lower wheels follow, and then taps 确定.
        pick("广东省", "广州市", "天河区");
        assertEquals("广东省\t广州市\t天河区", text(a, R.id.address_add));
        ((EditText) a.findViewById(R.id.address_details)).setText(" 体育西路8号 ");
        a.findViewById(R.id.address_submit).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals("修改成功", latestToast());
        // This reads the order object the test inserted, so it relies on the store changing that
        // object in place.
        assertEquals("13900000019", Store.str(order, "express_phone"));
        assertEquals("广东省###广州市###天河区###体育西路8号", Store.str(order, "express_address"));
    }

    @Test
    public void loadsAnAddressSavedWithoutDetail() {
        JsonObject user = MineTestData.loggedInUser("许二十");
        JsonObject order = OrderManagementActivityTest.order(user, "0", "QYT000000020", 29900, "0", "");
        // The address is overwritten on the stored object after insert, and the trailing "###"
        // leaves an empty fourth part.
        order.addProperty("express_address", "江苏省###苏州市###姑苏区###");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyOrderAddressActivity.class)
                .putExtra("order_id", order.get("id").getAsString());
        ModifyOrderAddressActivity a = Robolectric.buildActivity(ModifyOrderAddressActivity.class, intent).setup().get();
        // The detail field stays empty here, so the test waits on the region field instead.
        idleUntil(() -> text(a, R.id.address_add).length() > 0, 10000);
        assertEquals("江苏省\t苏州市\t姑苏区", text(a, R.id.address_add));
        assertEquals("", text(a, R.id.address_details));
    }
}
