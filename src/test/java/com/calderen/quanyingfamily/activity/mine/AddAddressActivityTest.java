/*
 * Tests the address form in its two modes: opened plainly it creates an address; opened from a
 * list row's intent it edits that address. Each test logs in a fresh user through MineTestData,
 * seeds addresses straight into the store, and checks both the toasts and the stored rows. Region
 * choice goes through pickRegion. The third test walks the form's checks in the order they fire,
 * then meets one the backend makes.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.address;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.pick;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.rows;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Store;

/** 新建/修改收货地址: the form, the region picker from assets/province.json, and what reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    @Before
    public void setUp() {
        // The backend must be up before loggedInUser and address seed the store.
        AppTestSupport.backend();
    }

    private static void type(AddAddressActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the picker once the worker has read the regions, and picks province, city and district. */
    private static void pickRegion(AddAddressActivity a, String... names) {
        settle(300);
        a.findViewById(R.id.address_add).performClick();
        // pick chooses the names in turn, so they go province, city, district.
        pick(names);
    }

    @Test
    public void addsANewDefaultAddress() {
        JsonObject user = MineTestData.loggedInUser("朱十六");
        // State "1" marks this as the default; it is read again at the end, so it must be the
        // store's own row.
        JsonObject old = address(user, "朱十六", "江苏省", "苏州市", "姑苏区", "人民路1号", "1");

        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        assertEquals("新建收货地址", text(a, R.id.tv_project_title));
        type(a, R.id.address_people, "朱十六");
        type(a, R.id.address_tel, "13900000016");
        type(a, R.id.address_details, "深南大道9号");
        // Submit stays off until a region is picked, even with the other fields filled.
        assertFalse(a.findViewById(R.id.address_submit).isEnabled());
        pickRegion(a, "广东省", "深圳市", "南山区");
        // Right after a pick the parts are tab-separated; the edit screen below shows stored parts
        // joined with no separator.
        assertEquals("广东省\t深圳市\t南山区", text(a, R.id.address_add));
        assertTrue(a.findViewById(R.id.address_submit).isEnabled());
        ((Switch) a.findViewById(R.id.btn_switch_address)).setChecked(true);

        a.findViewById(R.id.address_submit).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals("添加成功", latestToast());
        List<JsonObject> all = rows("addresses", user);
        assertEquals(2, all.size());
        // The new address comes after the seeded one.
        JsonObject added = all.get(1);
        assertEquals("广东省", Store.str(added, "province"));
        assertEquals("深圳市", Store.str(added, "city"));
        assertEquals("南山区", Store.str(added, "area"));
        assertEquals("1", Store.str(added, "state"));
        // Adding a new default cleared the old one's flag: one default per user.
        assertEquals("0", Store.str(old, "state"));
    }

    @Test
    public void editsTheAddressTheListOpens() {
        JsonObject user = MineTestData.loggedInUser("秦十七");
        JsonObject home = address(user, "秦十七", "浙江省", "宁波市", "鄞州区", "天童路5号", "1");
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.srv_sa_list);
        idleUntil(() -> count(rv) == 1, 10000);
        // The list row's click builds the edit intent with this address.
        row(rv, 0).findViewById(R.id.ll_sa_contain).performClick();
        Intent edit = AppTestSupport.nextStartedActivity();

        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("修改收货地址", text(a, R.id.tv_project_title));
        // Filled from the stored address, the region parts run together.
        assertEquals("浙江省宁波市鄞州区", text(a, R.id.address_add));
        assertEquals("天童路5号", text(a, R.id.address_details));
        assertTrue(((Switch) a.findViewById(R.id.btn_switch_address)).isChecked());

        // the region is kept as it was; the default switched off
        type(a, R.id.address_details, "天童路6号");
        ((Switch) a.findViewById(R.id.btn_switch_address)).setChecked(false);
        a.findViewById(R.id.address_submit).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals("修改成功", latestToast());
        assertEquals("天童路6号", Store.str(home, "detail"));
        // The area is unchanged because no region was picked while editing.
        assertEquals("鄞州区", Store.str(home, "area"));
        // Switching the default off is saved as state "0".
        assertEquals("0", Store.str(home, "state"));
    }

    @Test
    public void checksTheFormInOrderAndShowsTheBackendsRefusal() {
        JsonObject user = MineTestData.loggedInUser("尤十八");
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        a.findViewById(R.id.address_submit).performClick();
        // Checks fire in order: name, phone, region, detail; each submit stops at the first
        // failing one.
        assertEquals("请先输入收件人名称", latestToast());
        type(a, R.id.address_people, "   ");
        a.findViewById(R.id.address_submit).performClick();
        // A name of only spaces counts as empty.
        assertEquals("请先输入收件人名称", latestToast());
        type(a, R.id.address_people, "尤十八");
        type(a, R.id.address_tel, "139000000181");
        a.findViewById(R.id.address_submit).performClick();
        // The phone check goes by length: 12 characters are refused here.
        assertEquals("请先输入正确的收件电话", latestToast());
        type(a, R.id.address_tel, "1390000abcd");
        a.findViewById(R.id.address_submit).performClick();
        // An 11-character value with letters passes the form's check and moves on to the region.
        assertEquals("请先选择地区", latestToast());
        pickRegion(a, "江苏省", "南京市", "鼓楼区");
        a.findViewById(R.id.address_submit).performClick();
        assertEquals("请输入详细地址", latestToast());
        type(a, R.id.address_details, "北京西路7号");

        a.findViewById(R.id.address_submit).performClick();
        // The backend refuses that phone, so the screen stays open and nothing is stored.
        idleUntil(() -> "请输入正确的联系电话".equals(latestToast()), 10000);
        assertFalse(a.isFinishing());
        assertTrue(rows("addresses", user).isEmpty());

        // 13 characters pass too (a landline with its area code)
        type(a, R.id.address_tel, "0755-26660000");
        a.findViewById(R.id.address_submit).performClick();
        idleUntil(a::isFinishing, 10000);
        // The 13-character landline is stored exactly as typed.
        assertEquals("0755-26660000", Store.str(rows("addresses", user).get(0), "phone"));
    }
}
