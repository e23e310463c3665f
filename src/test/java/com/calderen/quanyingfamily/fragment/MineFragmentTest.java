/*
 * Checks the mine tab built with MainActivity, for a user created in setUp under a new superior
 * and given wallet stream rows. openMain waits for the level and the balance before any assertion.
 * The tests cover four areas: the profile, level and wallet figures and the screen each row opens;
 * what an offline tap does; the customer service page when WeChat is switched on but not
 * installed; and the toast a refused customer service request shows. tapUntilStarted repeats taps
 * whose answers have not arrived yet.
 */
package com.calderen.quanyingfamily.fragment;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.activity.WebViewActivity;
import com.calderen.quanyingfamily.activity.mine.AboutUsActivity;
import com.calderen.quanyingfamily.activity.mine.AverageDetailsActivity;
import com.calderen.quanyingfamily.activity.mine.MessageNotificationActivity;
import com.calderen.quanyingfamily.activity.mine.MySettlementActivity;
import com.calderen.quanyingfamily.activity.mine.OrderManagementActivity;
import com.calderen.quanyingfamily.activity.mine.RealNameAuthenticationActivity;
import com.calderen.quanyingfamily.activity.mine.ServiceChargeWalletActivity;
import com.calderen.quanyingfamily.activity.mine.SettlementManagementActivity;
import com.calderen.quanyingfamily.activity.mine.ShippingAddressActivity;
import com.calderen.quanyingfamily.activity.mine.SystemSettingsActivity;
import com.calderen.quanyingfamily.activity.mine.WalletBalanceActivity;
import com.calderen.quanyingfamily.base.MyApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** The mine tab: profile, level and wallet from its requests, and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * superior supplies the phone the dial intent must carry, and user is the one who logs in.
     */
    private JsonObject superior;
    private JsonObject user;
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        superior = AppTestSupport.newUser("0", "孙强");
        user = AppTestSupport.newUser(superior.get("id").getAsString(), "孙悦");
        user.addProperty("max_level", "2");
        // Three wallet rows go to the user: type 1 with trade types 1 and 2, and 5 of type 4. The
        // 123.45 balance asserted later matches 20000 − 7655 = 12345 in hundredths, and the 0.05
        // service amount matches the 5.
        stream("1", "1", 20000);
        stream("1", "2", 7655);
        stream("4", "1", 5);
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
    }

    /** Opens the main screen (the mine tab is built with it) and waits for level and wallet. */
    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> text(R.id.tv_mine_balance).length() > 0 && text(R.id.tv_mine_level).length() > 0, 10000);
    }

    private void stream(String type, String tradeType, long amount) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", user.get("id").getAsString());
        row.addProperty("type", type);
        row.addProperty("trade_type", tradeType);
        row.addProperty("amount", amount);
        row.addProperty("created_at", Store.now());
        AppTestSupport.backend().store.insert("wallet_stream", row);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the view until it starts something (answers still on their way leave it doing nothing). */
    private Intent tapUntilStarted(int id, String extra) {
        List<Intent> got = new ArrayList<>();
        idleUntil(() -> {
            main.findViewById(id).performClick();
            Intent i = nextStartedActivity();
            // When an extra is named, a started intent without it is skipped and the tap is
            // repeated.
            if (i != null && (extra == null || i.getStringExtra(extra) != null)) {
                got.add(i);
            }
            // Returning true ends the wait as soon as one intent is kept.
            return !got.isEmpty();
        }, 5000);
        // The first kept intent is returned; the loop stops once one is kept, so no later ones are
        // collected.
        return got.get(0);
    }

    @Test
    public void showsProfileLevelAndWallet_rowsOpenTheirScreens() {
        openMain();
        assertEquals("用户" + user.get("id").getAsString(), text(R.id.tv_mine_username));
        assertEquals(user.get("phone").getAsString(), text(R.id.tv_mine_phone));
        assertEquals("Lv.7", text(R.id.tv_mine_level));
        assertEquals("123.45", text(R.id.tv_mine_balance));
        assertEquals("0.05", text(R.id.tv_mine_service_amount));

        // Each pair is a view id and the activity its tap must start, checked in turn.
        Object[][] rows = {
                {R.id.tv_mine_order_management, OrderManagementActivity.class},
                {R.id.tv_mine_settlement_management, SettlementManagementActivity.class},
                {R.id.tv_mine_realName, RealNameAuthenticationActivity.class},
                {R.id.tv_mine_my_settlement, MySettlementActivity.class},
                {R.id.tv_mine_average_details, AverageDetailsActivity.class},
                {R.id.tv_mine_about_us, AboutUsActivity.class},
                {R.id.iv_mine_message, MessageNotificationActivity.class},
                {R.id.iv_mine_set, SystemSettingsActivity.class},
                {R.id.tv_mine_address, ShippingAddressActivity.class},
                {R.id.ll_mine_wallet, WalletBalanceActivity.class},
                {R.id.ll_mine_service, ServiceChargeWalletActivity.class},
        };
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // Each tap's intent is read right away, so nothing left over can confuse the next
            // row's check.
            assertEquals(((Class<?>) row[1]).getName(), nextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.tv_mine_authorization_certificate).performClick();
        Intent qualifications = nextStartedActivity();
        // The qualifications row opens the web view with a fixed title and link.
        assertEquals(WebViewActivity.class.getName(), qualifications.getComponent().getClassName());
        assertEquals("平台资质", qualifications.getStringExtra("title"));
        assertEquals("https://certificates.example/qua", qualifications.getStringExtra("adv_url"));

        // use_wechat "0" in the seed: the customer service page opens in the web view
        Intent service = tapUntilStarted(R.id.tv_mine_customer_service, "adv_url");
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1/customer_service", service.getStringExtra("adv_url"));

        // the superior is dialled, not called
        Intent dial = tapUntilStarted(R.id.tv_mine_my_superior, null);
        // The number is the superior's phone, in a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + superior.get("phone").getAsString(), dial.getDataString());
    }

    @Test
    public void offline_rowsOnlyToast() {
        openMain();
        // With no active network, both taps below end in the same toast.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        main.findViewById(R.id.iv_mine_set).performClick();
        main.findViewById(R.id.ll_mine_wallet).performClick();

        assertEquals("网络异常!", latestToast());
        // Neither tap started an activity.
        assertNull(nextStartedActivity());
    }

    @Test
    public void weChatServiceWithoutWeChatInstalled_opensThePage() {
        JsonObject service = AppTestSupport.backend().store.table("customer_service").get(0);
        // This test varies use_wechat, switched to 1 on the first customer_service row.
        service.addProperty("use_wechat", "1");
        // as at a start after the privacy consent the login screens ask for
        MyApplication.getInstance().WXAPIInit();
        try {
            openMain();
            Intent page = tapUntilStarted(R.id.tv_mine_customer_service, "adv_url");
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://127.0.0.1/customer_service", page.getStringExtra("adv_url"));
        } finally {
            // use_wechat goes back to 0 even when an assertion fails; 0 is the value the first
            // test's comment expects from the seed.
            service.addProperty("use_wechat", "0");
        }
    }

    @Test
    public void refusedRequest_showsTheBackendsMessage() {
        // With no customer_service rows the backend refuses the request and its message is shown
        // as a toast. The test passes once that toast appears.
        AppTestSupport.withEmptyTable("customer_service", () -> {
            openMain();
            idleUntil(() -> "暂无客服".equals(latestToast()), 5000);
        });
    }
}
