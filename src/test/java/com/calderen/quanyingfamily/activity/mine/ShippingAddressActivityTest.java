/*
 * Robolectric tests for the shipping-address list. The default address must come first whatever
 * order it was seeded in. Tapping a row opens AddAddressActivity in edit mode with the address
 * fields as extras, the add button opens it with no type, and the delete buttons remove rows from
 * both the list and the backend store until the empty image shows. When the screen is started with
 * address_type "1", tapping a row instead finishes the screen with the chosen address as its
 * result.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.address;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.rows;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

/** 收货地址: the user's addresses with the default first; edit, add, delete, and picking one for an order. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void listsDefaultFirstOpensTheEditorAndDeletes() {
        JsonObject user = MineTestData.loggedInUser("韩十四");
        // The last argument marks the default address: "0" here, "1" for the Hangzhou address. The
        // Hangzhou address is seeded second but is expected at the top of the list.
        JsonObject other = address(user, "韩十四", "江苏省", "南京市", "玄武区", "中山路1号", "0");
        address(user, "韩十四", "浙江省", "杭州市", "西湖区", "文三路2号", "1");

        ShippingAddressActivity a = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.srv_sa_list);
        idleUntil(() -> count(list) == 2, 10000);
        View first = row(list, 0);
        // Province, city and district are joined with no separator.
        assertEquals("浙江省杭州市西湖区", text(first, R.id.item_tv_sa_province_city));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_tv_sa_default).getVisibility());
        View second = row(list, 1);
        assertEquals("中山路1号", text(second, R.id.item_tv_sa_details));
        assertEquals(View.GONE, second.findViewById(R.id.item_tv_sa_default).getVisibility());

        second.findViewById(R.id.ll_sa_contain).performClick();
        Intent edit = nextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets type "1" plus the row's id and fields, here the Nanjing address from row
        // 1.
        assertEquals("1", edit.getStringExtra("type"));
        assertEquals(other.get("id").getAsString(), edit.getStringExtra("id"));
        assertEquals("南京市", edit.getStringExtra("city"));
        a.findViewById(R.id.fb_sa_add_address).performClick();
        Intent add = nextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        // The add button starts the same editor with no type extra.
        assertNull(add.getStringExtra("type"));

        // Deletes the non-default Nanjing row; the store keeps only one address for the user.
        row(list, 1).findViewById(R.id.item_tv_sa_delete).performClick();
        idleUntil(() -> count(list) == 1, 10000);
        assertEquals("删除成功", latestToast());
        assertEquals(1, rows("addresses", user).size());
        row(list, 0).findViewById(R.id.item_tv_sa_delete).performClick();
        // Deleting the last row empties the list, and the empty image is shown.
        idleUntil(() -> a.findViewById(R.id.iv_sa_no_data).getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, count(list));
    }

    @Test
    public void pickingForAnOrderReturnsTheAddress() {
        JsonObject user = MineTestData.loggedInUser("杨十五");
        JsonObject home = address(user, "杨十五", "四川省", "成都市", "武侯区", "科华路3号", "1");
        // address_type "1" puts the list in picking mode for an order.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ShippingAddressActivity.class).putExtra("address_type", "1");
        ShippingAddressActivity a = Robolectric.buildActivity(ShippingAddressActivity.class, pick).setup().get();
        RecyclerView list = a.findViewById(R.id.srv_sa_list);
        idleUntil(() -> count(list) == 1, 10000);

        row(list, 0).findViewById(R.id.ll_sa_contain).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(home.get("id").getAsString(), result.getStringExtra("address_id"));
        // The result text joins province, city, district and detail with no separators.
        assertEquals("四川省成都市武侯区科华路3号", result.getStringExtra("address_context"));
        // In picking mode, tapping a row starts no editor.
        assertNull(nextStartedActivity());
    }
}
