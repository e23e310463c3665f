/*
 * Walks the shop from the product list through product details and order confirmation to the
 * payment screen, checking each against the test backend and its Store. setUp keeps a handle on
 * that Store so tests can insert rows directly and read orders back. buyer creates a fresh
 * logged-in user with an optional default address and wallet entries. confirmOrder and submit
 * chain the screens the way a user would, and orders reads back what submission wrote. Tests that
 * add products remove them in a finally, because other tests count the seeded products.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.mine.OrderManagementActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.calderen.quanyingfamily.bean.MachineTypeBean;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * The shop: product list → product details → confirm order → to be paid. Orders are placed by
 * users of the test's own, so the seed users' orders and wallets stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {

    /**
     * The backend's data store; reads of its order table below are taken under its lock.
     */
    private Store store;

    @Before
    public void setUp() {
        // backend() runs before every test, so each starts with the backend up and its store at
        // hand.
        store = AppTestSupport.backend().store;
    }

    /** A new user with a default address (unless noAddress) and the given wallet (fen), logged in. */
    private String buyer(boolean noAddress, long balance, long integral) {
        // Every call makes a new user, so orders and wallet entries never mix with the seed
        // users'.
        JsonObject u = AppTestSupport.newUser("1", "买家");
        String id = u.get("id").getAsString();
        if (!noAddress) {
            JsonObject a = new JsonObject();
            a.addProperty("user_id", id);
            a.addProperty("name", "买家" + id);
            a.addProperty("phone", u.get("phone").getAsString());
            a.addProperty("province", "浙江省");
            a.addProperty("city", "杭州市");
            a.addProperty("area", "西湖区");
            a.addProperty("detail", "文三路1号");
            // State "1" marks the address as the default, which the confirm screen shows with its
            // default label.
            a.addProperty("state", "1");
            a.addProperty("created_at", Store.now());
            store.insert("addresses", a);
        }
        // Type "1" is the balance and type "2" the points, each credited as one entry in
        // hundredths.
        wallet(id, "1", balance);
        wallet(id, "2", integral);
        AppTestSupport.loginAs(u.get("phone").getAsString(), "123456");
        return id;
    }

    private void wallet(String userId, String type, long fen) {
        // Zero or negative amounts add no entry, so buyer(..., 0, 0) leaves the wallet empty.
        if (fen > 0) {
            JsonObject w = new JsonObject();
            w.addProperty("user_id", userId);
            w.addProperty("type", type);
            w.addProperty("trade_type", "1");
            w.addProperty("amount", fen);
            w.addProperty("note", "测试入账");
            w.addProperty("created_at", Store.now());
            store.insert("wallet_stream", w);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Product details of the id, with its answer shown. */
    private static ProductDetailsActivity details(String id) {
        final ProductDetailsActivity pd = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // Waiting for the product name means the product's answer has been applied before callers
        // use the screen.
        idleUntil(() -> ((TextView) pd.findViewById(R.id.tv_pd_product_name)).length() > 0, 5000);
        return pd;
    }

    /** Confirm order opened from product 1's purchase button, with address and wallet shown. */
    private static ConfirmOrderActivity confirmOrder() {
        ProductDetailsActivity pd = details("1");
        pd.findViewById(R.id.fb_pd_purchase).performClick();
        // The purchase intent is opened by hand, and the wait holds until both the balance label
        // and the address label have text.
        final ConfirmOrderActivity co = (ConfirmOrderActivity) AppTestSupport.open(nextStartedActivity());
        idleUntil(() -> text(co, R.id.tv_co_balance_amount).length() > 0 && text(co, R.id.tv_co_address).length() > 0, 5000);
        return co;
    }

    /** The user's orders, oldest first. */
    private List<JsonObject> orders(String userId) {
        List<JsonObject> list = new ArrayList<>();
        // Reading under the store's lock keeps an insert from another thread from changing the
        // table during the loop; table order gives oldest first.
        synchronized (store) {
            for (JsonObject o : store.table("orders")) {
                if (userId.equals(Store.str(o, "user_id"))) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** Submits the order and waits for the screen it opens (or, with none, for a toast). */
    private static Intent submit(ConfirmOrderActivity co) {
        // Toasts are cleared first so an older toast can't end the wait.
        ShadowToast.reset();
        co.findViewById(R.id.fb_co_confirm_order).performClick();
        final Intent[] next = new Intent[1];
        // The lambda stores the intent in a one-element array because a local it writes must be
        // effectively final; the result is null when the click ended with only a toast.
        idleUntil(() -> (next[0] = nextStartedActivity()) != null || latestToast() != null, 5000);
        return next[0];
    }

    @Test
    public void productList_showsPagesAndOpensDetails() {
        AppTestSupport.loginAs("13800000001", "123456");
        final EquipmentProcurementActivity ep = Robolectric.buildActivity(EquipmentProcurementActivity.class,
                new Intent().putExtra("listType", "single_list")).setup().get();
        final RecyclerView list = ep.findViewById(R.id.rv_ep_list);
        // Page 1 of category 0 is the unfiltered list the screen shows first.
        JSONArray page1 = backendGet("/api/product?category_id=0&page=1").optJSONObject("data").optJSONArray("data");
        idleUntil(() -> list.getAdapter().getItemCount() == page1.length(), 5000);

        assertEquals("机具采购", text(ep, R.id.tv_project_title));
        TextView name = row(list, 0).findViewById(R.id.item_ep_tv_product_name);
        assertEquals(page1.optJSONObject(0).optString("name"), name.getText().toString());
        TextView price = row(list, 0).findViewById(R.id.item_ep_tv_product_price);
        // The first product's price is shown as 199.00, two decimals with no currency sign.
        assertEquals("199.00", price.getText().toString());

        // the next page is empty (3 products): nothing added; a refresh shows page 1 again
        AppTestSupport.pull(ep.findViewById(R.id.srl_ep_list), list, false);
        // Nothing is meant to change, so there is no condition to wait on; settle gives the load
        // 500 to finish before the count is read.
        settle(500);
        assertEquals(page1.length(), list.getAdapter().getItemCount());
        // A refresh loads page 1 again and replaces the rows, so the count stays the same instead
        // of doubling.
        AppTestSupport.pull(ep.findViewById(R.id.srl_ep_list), list, true);
        settle(500);
        assertEquals(page1.length(), list.getAdapter().getItemCount());

        // Row 1 is opened so the id check proves the click uses its own row's product and not the
        // first.
        row(list, 1).findViewById(R.id.item_ll_ep_contain).performClick();
        Intent details = nextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(page1.optJSONObject(1).optString("id"), details.getStringExtra("id"));
    }

    @Test
    public void productList_tabsKeepTheirCategoryOnRefreshAndLoadMore() {
        AppTestSupport.loginAs("13800000001", "123456");
        // 11 products under 扫码设备 (id 2): two pages of its own
        List<JsonObject> added = new ArrayList<>();
        // Ten more products join the one already in category 2, giving 11, one more than the 10
        // rows of a page.
        for (int i = 0; i < 10; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("category_id", "2");
            p.addProperty("name", "扫码盒子" + i);
            p.addProperty("price", 9900);
            p.addProperty("image", "http://127.0.0.1/img/product3.png");
            // insert returns the stored object, which is kept so exactly these can be removed in
            // the finally.
            added.add(store.insert("products", p));
        }
        try {
            EquipmentProcurementActivity ep = Robolectric.buildActivity(EquipmentProcurementActivity.class).setup().get();
            RecyclerView list = ep.findViewById(R.id.rv_ep_list);
            ViewGroup tabs = ep.findViewById(R.id.ctl_ep_title);
            // Three tabs are expected, with 全部 first, and a first page of 10 rows.
            idleUntil(() -> tabs.getChildCount() == 3 && list.getAdapter().getItemCount() == 10, 5000);
            assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
            // a load-more on 全部 first: the next tab starts its pages again
            AppTestSupport.pull(ep.findViewById(R.id.srl_ep_list), list, false);
            // The added products give 全部 a second page, so the count passes 10.
            idleUntil(() -> list.getAdapter().getItemCount() > 10, 5000);

            // Tab 2 shows category 2; its first row must be that category's own product, not a row
            // carried over from 全部.
            tabs.getChildAt(2).performClick();
            idleUntil(() -> "扫码盒子".equals(name(list, 0)), 5000);
            AppTestSupport.pull(ep.findViewById(R.id.srl_ep_list), list, false);
            // One load-more brings the 11th product, so this tab's paging started again at page 1
            // instead of going on from 全部's page 2.
            idleUntil(() -> list.getAdapter().getItemCount() == 11, 5000);
            AppTestSupport.pull(ep.findViewById(R.id.srl_ep_list), list, true);
            // A refresh drops back to page 1 of the same category: 10 rows, still headed by the
            // same product.
            idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000);
            assertEquals("扫码盒子", name(list, 0));
        } finally {
            // Runs even when a wait fails, so later tests see only the seeded products.
            store.table("products").removeAll(added);
        }
    }

    @Test
    public void productList_pullDownLoadsTheTabsThatFailedToLoad() throws Exception {
        AppTestSupport.loginAs("13800000001", "123456");
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so requests to it fail at once.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Pointing api.base at that port makes the screen's first loads of tabs and products fail.
        System.setProperty("api.base", "http://127.0.0.1:" + closedPort);
        EquipmentProcurementActivity ep;
        ShadowToast.reset();
        try {
            ep = Robolectric.buildActivity(EquipmentProcurementActivity.class).setup().get();
            // The failure shows as a toast; waiting for it means the failed requests have
            // finished.
            idleUntil(() -> latestToast() != null, 5000);
        } finally {
            // The finally brings the backend back before anything else runs, even when the wait
            // fails.
            AppTestSupport.backend();
        }
        RecyclerView list = ep.findViewById(R.id.rv_ep_list);
        ViewGroup tabs = ep.findViewById(R.id.ctl_ep_title);
        // With the categories never loaded there is no tab yet.
        assertEquals(0, tabs.getChildCount());
        // Both a load-more and a refresh are pulled; afterwards tabs and page 1 must both be
        // present, so a pull reloads what failed instead of only paging.
        AppTestSupport.pull(ep.findViewById(R.id.srl_ep_list), list, false);
        AppTestSupport.pull(ep.findViewById(R.id.srl_ep_list), list, true);
        int page1 = backendGet("/api/product?category_id=0&page=1").optJSONObject("data").optJSONArray("data").length();
        idleUntil(() -> tabs.getChildCount() == 3 && list.getAdapter().getItemCount() == page1, 5000);
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    private static String name(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.item_ep_tv_product_name)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void productDetails_showsTheProductAndPassesItToTheOrder() {
        AppTestSupport.loginAs("13800000001", "123456");
        ProductDetailsActivity pd = details("1");
        assertEquals("传统大POS", text(pd, R.id.tv_pd_product_name));
        assertEquals("199.00", text(pd, R.id.tv_pd_product_price));
        // The details view loads a page for the product's id.
        assertEquals("http://127.0.0.1/product/1", shadowOf((WebView) pd.findViewById(R.id.wv_pd_details_img)).getLastLoadedUrl());

        pd.findViewById(R.id.fb_pd_purchase).performClick();
        Intent order = nextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the product's data as string extras and its machine types as a
        // serializable list.
        assertEquals("1", order.getStringExtra("category_id"));
        assertEquals("传统大POS", order.getStringExtra("product_name"));
        assertEquals("199.00", order.getStringExtra("product_price"));
        // The image URL carries the backend's current port, so the expected value is built from
        // port() instead of being fixed.
        assertEquals("http://127.0.0.1:" + AppTestSupport.backend().port() + "/img/product1.png", order.getStringExtra("product_img"));
        ArrayList<MachineTypeBean> types = (ArrayList<MachineTypeBean>) order.getSerializableExtra("machine_types");
        assertEquals(2, types.size());
        assertEquals("免押金版", types.get(1).getGg_name());
        // The first machine type starts selected ("1") and the second does not ("0").
        assertEquals("1", types.get(0).getIsSelected());
        assertEquals("0", types.get(1).getIsSelected());

        // an unknown product: the backend's message
        ShadowToast.reset();
        // Id 999 has no product, so the screen shows the backend's message as it is.
        Robolectric.buildActivity(ProductDetailsActivity.class, new Intent().putExtra("id", "999")).setup();
        idleUntil(() -> latestToast() != null, 5000);
        assertEquals("商品不存在", latestToast());
    }

    @Test
    public void confirmOrder_ordersTheChosenTypeCountAndFreight() {
        String uid = buyer(false, 0, 0);
        ConfirmOrderActivity co = confirmOrder();
        assertEquals("确认订单", text(co, R.id.tv_project_title));
        assertEquals("买家" + uid, text(co, R.id.tv_co_consignee));
        assertEquals("浙江省杭州市西湖区文三路1号", text(co, R.id.tv_co_address));
        assertEquals(View.VISIBLE, co.findViewById(R.id.tv_co_default_state).getVisibility());
        // 199.00 is the price of the machine type selected at the start.
        assertEquals("¥199.00", text(co, R.id.tv_co_product_price));

        // Selecting the second type changes the price to 299.00; one add makes the count 2, so 2 ×
        // 299.00 = 598.00 is due.
        row((RecyclerView) co.findViewById(R.id.rv_co_machine_type_list), 1).findViewById(R.id.item_machine_type_name).performClick();
        assertEquals("¥299.00", text(co, R.id.tv_co_product_price));
        co.findViewById(R.id.tv_co_add).performClick();
        assertEquals("2", text(co, R.id.tv_co_num));
        assertEquals("¥598.00", text(co, R.id.tv_co_amount_actually_paid));
        ((RadioButton) co.findViewById(R.id.rb_co_pick_up)).setChecked(true);

        // Pick-up was checked before submitting, which the order records as express_pay_type "2".
        Intent pay = submit(co);
        assertEquals(ToBePaidActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = orders(uid).get(0);
        assertEquals("1", Store.str(order, "product_id"));
        assertEquals("1", Store.str(order, "sku_key"));
        assertEquals("2", Store.str(order, "number"));
        assertEquals("2", Store.str(order, "express_pay_type"));
        // order_state "0" is unpaid, which is why submission leads to the payment screen.
        assertEquals("0", Store.str(order, "order_state"));
        assertEquals(Store.str(order, "order_sn"), pay.getStringExtra("order_sn"));
        assertEquals(Store.str(order, "id"), pay.getStringExtra("order_id"));
        // The amount is handed on in hundredths: 598.00 becomes "59800".
        assertEquals("59800", pay.getStringExtra("amount"));
    }

    @Test
    public void confirmOrder_keepsItsAddressWhenTheAddressScreenIsLeft() {
        buyer(false, 0, 0);
        ConfirmOrderActivity co = confirmOrder();
        String consignee = text(co, R.id.tv_co_consignee);
        // The address screen is opened and left with back, and the test then hands its result to
        // co itself.
        co.findViewById(R.id.rl_co_address).performClick();
        Intent toAddresses = nextStartedActivity();
        Activity addresses = AppTestSupport.open(toAddresses);
        addresses.onBackPressed();
        shadowOf(co).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // Leaving without a pick keeps the consignee and the default label that were there before.
        assertEquals(consignee, text(co, R.id.tv_co_consignee));
        assertEquals(View.VISIBLE, co.findViewById(R.id.tv_co_default_state).getVisibility());
    }

    @Test
    public void confirmOrder_keepsThePickedAddressWhenThePickerIsLeftAgain() {
        String uid = buyer(false, 0, 0);
        JsonObject other = new JsonObject();
        other.addProperty("user_id", uid);
        other.addProperty("name", "收件人");
        other.addProperty("phone", "13900000000");
        other.addProperty("province", "江苏省");
        other.addProperty("detail", "中山路2号");
        // State "0" makes this a second, non-default address, so picking it hides the default
        // label.
        other.addProperty("state", "0");
        store.insert("addresses", other);
        ConfirmOrderActivity co = confirmOrder();

        // pick the second address, then open the picker again and leave it
        co.findViewById(R.id.rl_co_address).performClick();
        Intent toAddresses = nextStartedActivity();
        Activity addresses = AppTestSupport.open(toAddresses);
        RecyclerView list = addresses.findViewById(R.id.srv_sa_list);
        // Both the default address and this one have to be listed before row 1 is picked.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Clicking the row sets the address screen's result, which is then passed to co.
        row(list, 1).findViewById(R.id.ll_sa_contain).performClick();
        shadowOf(co).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        co.findViewById(R.id.rl_co_address).performClick();
        toAddresses = nextStartedActivity();
        addresses = AppTestSupport.open(toAddresses);
        addresses.onBackPressed();
        shadowOf(co).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        // Leaving the picker the second time keeps the address picked the first time.
        assertEquals("收件人", text(co, R.id.tv_co_consignee));
        assertEquals(View.GONE, co.findViewById(R.id.tv_co_default_state).getVisibility());
        submit(co);
        // The submitted order carries the picked address's name.
        assertEquals("收件人", Store.str(orders(uid).get(0), "express_name"));
    }

    @Test
    public void confirmOrder_needsAnAddressAndACount() {
        String uid = buyer(true, 0, 0);
        ConfirmOrderActivity co = confirmOrder();
        // Without an address the label shows a prompt, and a submit is refused with a toast, so no
        // screen starts.
        assertEquals("当前您还没有收货地址,请先添加", text(co, R.id.tv_co_address));
        assertNull(submit(co));
        assertEquals("请选择收货地址!", latestToast());

        // the address screen hands one back
        co.findViewById(R.id.rl_co_address).performClick();
        Intent toAddresses = nextStartedActivity();
        assertEquals("1", toAddresses.getStringExtra("address_type"));
        JsonObject a = new JsonObject();
        a.addProperty("user_id", uid);
        a.addProperty("province", "江苏省");
        a.addProperty("detail", "中山路2号");
        store.insert("addresses", a);
        // The result is built by hand with the extras the confirm screen reads: the new row's
        // address_id, a name, a phone and the address text.
        shadowOf(co).receiveResult(toAddresses, Activity.RESULT_OK,
                new Intent().putExtra("address_id", Store.str(a, "id")).putExtra("address_name", "收件人")
                        .putExtra("address_phone", "13900000000").putExtra("address_context", "江苏省中山路2号"));
        assertEquals("收件人", text(co, R.id.tv_co_consignee));

        // One reduce takes the count from 1 to 0; a second is refused with a toast, so the count
        // stays at 0 and the total at 0.00.
        co.findViewById(R.id.tv_co_reduce).performClick();
        assertEquals("0", text(co, R.id.tv_co_num));
        co.findViewById(R.id.tv_co_reduce).performClick();
        assertEquals("数量不能少于0！", latestToast());
        assertEquals("0", text(co, R.id.tv_co_num));
        assertEquals("¥0.00", text(co, R.id.tv_co_amount_actually_paid));
        // A count of 0 can't be ordered, and no order row is written.
        assertNull(submit(co));
        assertEquals("购买数量至少为1", latestToast());
        assertTrue(orders(uid).isEmpty());
    }

    @Test
    public void confirmOrder_takesPointsThenBalance() {
        // points 50.00, balance 1000.00
        String uid = buyer(false, 100000, 5000);
        // 100000 and 5000 in hundredths show as 1000.00 balance and 50.00 points.
        ConfirmOrderActivity co = confirmOrder();
        assertEquals("积分余额：¥50.00", text(co, R.id.tv_co_capitals_amount));
        assertEquals("钱包余额：¥1000.00", text(co, R.id.tv_co_balance_amount));

        ((CheckBox) co.findViewById(R.id.cb_co_deduction)).setChecked(true);
        // Deducting points leaves 199.00 − 50.00 = 149.00, handed on as "14900".
        assertEquals("¥149.00", text(co, R.id.tv_co_amount_actually_paid));
        Intent pay = submit(co);
        assertEquals(ToBePaidActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("14900", pay.getStringExtra("amount"));
        // The order records all 5000 points as used.
        assertEquals("5000", Store.str(orders(uid).get(0), "integral_amount"));

        // points used up: the balance pays the whole order, which goes to the order list paid
        co = confirmOrder();
        ((CheckBox) co.findViewById(R.id.cb_co_deduction)).setChecked(true);
        ((CheckBox) co.findViewById(R.id.cb_co_balance_deduction)).setChecked(true);
        // The first order took every point, so the points deduct nothing and the balance covers
        // the full 199.00, leaving 0.00.
        assertEquals("¥0.00", text(co, R.id.tv_co_amount_actually_paid));
        Intent list = submit(co);
        // With nothing left to pay, the order is paid on submit: the order list opens with payType
        // "1" and the confirm screen finishes instead of going to payment.
        assertEquals(OrderManagementActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("payType"));
        assertTrue(co.isFinishing());
        JsonObject paid = orders(uid).get(1);
        assertEquals("1", Store.str(paid, "order_state"));
        assertEquals("19900", Store.str(paid, "balance_amount"));
        // The wallet reads 100000 − 19900 = 80100; the first, unpaid order took nothing from the
        // balance.
        assertEquals(100000 - 19900, backendGet("/api/wallet").optJSONObject("data").optLong("amount"));
    }

    @Test
    public void toBePaid_showsTheOrderAndPaysUnpaid() {
        String uid = buyer(false, 0, 0);
        ConfirmOrderActivity co = confirmOrder();
        Intent toPay = submit(co);
        JsonObject order = orders(uid).get(0);

        // The intent from submit opens the payment screen for the order just written.
        ToBePaidActivity tbp = (ToBePaidActivity) AppTestSupport.open(toPay);
        assertEquals("待支付", text(tbp, R.id.tv_project_title));
        assertEquals("199.00", text(tbp, R.id.tv_tbp_pay_price));
        assertEquals("订单编号：" + Store.str(order, "order_sn"), text(tbp, R.id.tv_tbp_order_num));

        // WeChat: the signed request goes to the SDK; nothing is paid here
        MyApplication.payType = 0;
        tbp.findViewById(R.id.fb_tbp_pay).performClick();
        idleUntil(() -> MyApplication.payType == 1, 5000);
        // The order records pay type "1" but stays unpaid, since no payment completes inside the
        // test.
        assertEquals("1", Store.str(order, "pay_type"));
        assertEquals("0", Store.str(order, "order_state"));

        // Alipay
        ShadowToast.reset();
        ((RadioButton) tbp.findViewById(R.id.rb_tbp_wx)).setChecked(false);
        tbp.findViewById(R.id.fb_tbp_pay).performClick();
        // With the first option unchecked, the click takes the second payment path, recorded as
        // pay type "2".
        idleUntil(() -> "2".equals(Store.str(order, "pay_type")), 5000);
        // the SDK can't pay here: it answers a failure status (shown as it is) and the screen stays
        long end = System.currentTimeMillis() + 15000;
        // Waits by hand for up to 15000 ms, longer than the usual 5000, for the status toast.
        while (latestToast() == null && System.currentTimeMillis() < end) {
            settle(100);
        }
        // The returned status is not 9000, the screen stays open and the order stays unpaid.
        assertNotEquals("9000", latestToast());
        assertFalse(tbp.isFinishing());
        assertEquals("0", Store.str(order, "order_state"));

        // refused: an order paid meanwhile
        order.addProperty("order_state", "1");
        // With order_state set to "1" on the order taken from the store, the next pay click is
        // refused with 订单已支付.
        ShadowToast.reset();
        tbp.findViewById(R.id.fb_tbp_pay).performClick();
        idleUntil(() -> latestToast() != null, 5000);
        assertEquals("订单已支付", latestToast());
    }
}
