/*
 * Checks the index tab of the main screen, logged in as user 1. setUp builds MainActivity and
 * waits until the grid, the second notice, the trade total and the banner have all loaded. It then
 * drains any started intents, so each test sees only what its own taps open. Expected totals,
 * notices and button titles come from the backend through backendGet, so those checks follow the
 * seed rather than repeat it. tapButton lays the grid out, clicks one button and returns the next
 * started intent, which assertOpens compares by class name.
 */
package com.calderen.quanyingfamily.fragment;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.ErrorCodeActivity;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.activity.WebViewActivity;
import com.calderen.quanyingfamily.activity.index.EquipmentManagementActivity;
import com.calderen.quanyingfamily.activity.index.EquipmentProcurementActivity;
import com.calderen.quanyingfamily.activity.index.InvitationCodePromotionActivity;
import com.calderen.quanyingfamily.activity.index.MakerClassroomActivity;
import com.calderen.quanyingfamily.activity.index.MerchantManagementActivity;
import com.calderen.quanyingfamily.activity.index.PerformanceManagementActivity;
import com.calderen.quanyingfamily.activity.index.ProductDetailsActivity;
import com.calderen.quanyingfamily.activity.index.RankListActivity;
import com.calderen.quanyingfamily.activity.mine.MessageNotificationActivity;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.youth.banner.Banner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

/** The index tab inside the main screen: nickname, totals, notices, banner and the function grid. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = main.findViewById(R.id.rv_index_button);
        final TextView notice2 = main.findViewById(R.id.tv_index_notice_title2);
        final TextView total = main.findViewById(R.id.tv_index_trade_amount);
        // The four values come from different parts of the index (totals, notices, nav and
        // banner), so one being ready does not prove the rest are.
        idleUntil(() -> grid.getAdapter().getItemCount() > 0 && notice2.length() > 0 && total.length() > 0
                && ((Banner) main.findViewById(R.id.banner)).getChildCount() > 0, 10000);
        // Draining until null leaves no startup intent for tapButton to pick up by mistake.
        while (nextStartedActivity() != null) {
            // nothing opened yet is of interest
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String yuan(JSONObject data, String key) {
        // Backend amounts are divided by 100 and printed with two decimals: "12345" gives "123.45"
        // and "5" gives "0.05".
        return new DecimalFormat("#0.00").format(Double.valueOf(data.optString(key)) / 100);
    }

    /** Taps grid button i and returns what it opened (or null). */
    private Intent tapButton(int i) {
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null. The width is fixed at 1080, and an
        // unspecified height lets every button be laid out, not just those that would fit a
        // screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_index_button).performClick();
        // The result is null when the tap started nothing, as when offline.
        return nextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void showsNicknameTotalsNoticesAndButtons() {
        // The greeting is built from the logged-in user's nickname.
        assertEquals("欢迎，明哥", text(R.id.tv_index_nickname));

        JSONObject totals = backendGet("/api/index_total").optJSONObject("data");
        // Each label is checked against its own key: the commission label shows the month total
        // and the bonus label the today total.
        assertEquals(yuan(totals, "trade_amount"), text(R.id.tv_index_trade_amount));
        assertEquals(yuan(totals, "trade_amount_month"), text(R.id.tv_index_commission));
        assertEquals(yuan(totals, "trade_amount_today"), text(R.id.tv_index_bonus));

        JSONArray notices = backendGet("/api/notice/recently").optJSONArray("data");
        assertEquals(notices.optJSONObject(0).optString("title"), text(R.id.tv_index_notice_title));
        assertEquals(notices.optJSONObject(1).optString("title"), text(R.id.tv_index_notice_title2));

        JSONArray nav = backendGet("/api/nav").optJSONArray("data");
        assertEquals(nav.length(), grid.getAdapter().getItemCount());
        // Called only for its layout pass; the intent it returns is not used.
        tapButton(0);
        for (int i = 0; i < nav.length(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(nav.optJSONObject(i).optString("title"), ((TextView) item.findViewById(R.id.tv_button_name)).getText().toString());
        }
    }

    @Test
    public void buttons_openTheScreensTheirLinksName() {
        // seed nav order: single_list, double_list, jiju, shanghu, yeji, article, rank, yaoqing, product 1, webview
        Intent single = tapButton(0);
        assertOpens(EquipmentProcurementActivity.class, single);
        assertEquals("single_list", single.getStringExtra("listType"));
        assertEquals("double_list", tapButton(1).getStringExtra("listType"));
        // no agent_id stored: machine management
        assertOpens(EquipmentManagementActivity.class, tapButton(2));
        assertOpens(MerchantManagementActivity.class, tapButton(3));
        assertOpens(PerformanceManagementActivity.class, tapButton(4));
        assertOpens(MakerClassroomActivity.class, tapButton(5));
        assertOpens(RankListActivity.class, tapButton(6));
        assertOpens(InvitationCodePromotionActivity.class, tapButton(7));
        Intent product = tapButton(8);
        assertOpens(ProductDetailsActivity.class, product);
        assertEquals("1", product.getStringExtra("id"));
        Intent web = tapButton(9);
        assertOpens(WebViewActivity.class, web);
        // The web button passes its link as adv_url.
        assertEquals("http://127.0.0.1/activity/1", web.getStringExtra("adv_url"));

        // offline: a toast and no screen
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(tapButton(0));
        assertEquals("网络异常!", latestToast());
    }

    @Test
    public void jiju_withAgent2_opensTheErrorCodeGuide() {
        // With agent 2 stored, the same grid position opens the error code guide instead of
        // machine management.
        PropertiesUtil.getInstance().setString("agent_id", "2");
        Intent guide = tapButton(2);
        assertOpens(ErrorCodeActivity.class, guide);

        ErrorCodeActivity screen = (ErrorCodeActivity) AppTestSupport.open(guide);
        TextView title = screen.findViewById(R.id.tv_project_title);
        assertEquals("错误码指南", title.getText().toString());
        // the title bar's 返回 (android:onClick="back")
        ((ViewGroup) title.getParent()).getChildAt(0).performClick();
        // The back control finishes the activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerAndMessages_openTheirScreens() {
        // The ViewPager is taken as the banner's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // There are three banner pages, matching the classes in opens in the same order.
        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] opens = {RankListActivity.class, EquipmentProcurementActivity.class, ProductDetailsActivity.class};
        Intent opened = null;
        for (int i = 0; i < 3; i++) {
            ((View) pager.getAdapter().instantiateItem(pager, i)).performClick();
            opened = nextStartedActivity();
            assertOpens(opens[i], opened);
        }
        // opened holds the third page's intent, so this id belongs to the product screen.
        assertEquals("1", opened.getStringExtra("id"));

        main.findViewById(R.id.ll_index_message).performClick();
        assertOpens(MessageNotificationActivity.class, nextStartedActivity());
    }
}
