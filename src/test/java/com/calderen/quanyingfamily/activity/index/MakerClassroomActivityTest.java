/*
 * Drives the classroom screen against the test backend and checks it against that backend's own
 * answers. The tabs come from /api/classify, and the first tab's first article page fills the
 * list. A load-more appends page 2, a click on another tab swaps in that category's page 1, and a
 * row click opens WebViewActivity on the article's detail_url. Expected values are fetched with
 * backendGet at the time of each check, so the test follows whatever data is seeded instead of
 * fixed strings.
 */
package com.calderen.quanyingfamily.activity.index;

import static com.calderen.quanyingfamily.AppTestSupport.backendGet;
import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The classroom: a tab per category, its articles paged, each opening in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class MakerClassroomActivityTest {

    /**
     * Reads the title label from the view of row i of the list.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.item_mc_article_title)).getText().toString();
    }

    @Test
    public void categoriesAndPagedArticles_openInTheBrowser() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000001", "123456");
        MakerClassroomActivity mc = Robolectric.buildActivity(MakerClassroomActivity.class).setup().get();
        final RecyclerView list = mc.findViewById(R.id.rv_mc_list);
        // The list fills asynchronously, so nothing is compared until the first page has arrived.
        idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000);

        JSONArray classify = backendGet("/api/classify").optJSONArray("data");
        TextView firstTab = (TextView) ((ViewGroup) mc.findViewById(R.id.ctl_mc_title)).getChildAt(0);
        assertEquals(classify.length(), ((ViewGroup) mc.findViewById(R.id.ctl_mc_title)).getChildCount());
        assertEquals(classify.optJSONObject(0).optString("name"), firstTab.getText().toString());
        // The first tab is expected to show category id 1, so this test needs the first classify
        // entry to carry id 1.
        JSONObject page1 = backendGet("/api/article?classify_id=1&page=1").optJSONObject("data");
        JSONArray articles = page1.optJSONArray("data");
        assertEquals(articles.length(), list.getAdapter().getItemCount());
        assertEquals(articles.optJSONObject(0).optString("title"), title(list, 0));
        // The read count is shown behind a fixed label, with the backend's value as it comes.
        assertEquals("浏览量：" + articles.optJSONObject(0).optString("read_number"),
                ((TextView) row(list, 0).findViewById(R.id.item_mc_article_browse)).getText().toString());

        // the next page is added under the first
        AppTestSupport.pull(mc.findViewById(R.id.srl_mc_list), list, false);
        // Waiting for exactly total rows means pages 1 and 2 together hold every article of the
        // category; a third page would leave the count short and the wait would run out.
        final int total = page1.optInt("total");
        idleUntil(() -> list.getAdapter().getItemCount() == total, 5000);
        JSONArray page2 = backendGet("/api/article?classify_id=1&page=2").optJSONObject("data").optJSONArray("data");
        // Page 2 is appended directly after page 1, so its first article sits at index
        // articles.length().
        assertEquals(page2.optJSONObject(0).optString("title"), title(list, articles.length()));

        // another category replaces the list
        ((ViewGroup) mc.findViewById(R.id.ctl_mc_title)).getChildAt(1).performClick();
        // The second tab's id is read from classify rather than assumed, and only its page 1 is
        // expected, so the first category's rows must have been replaced, not kept.
        final JSONArray second = backendGet("/api/article?classify_id=" + classify.optJSONObject(1).optString("id") + "&page=1")
                .optJSONObject("data").optJSONArray("data");
        idleUntil(() -> list.getAdapter().getItemCount() == second.length(), 5000);
        assertEquals(second.optJSONObject(0).optString("title"), title(list, 0));

        row(list, 0).findViewById(R.id.ll_mc_contain).performClick();
        // The started intent is taken and opened by hand so the browser screen's title and loaded
        // URL can be checked.
        Intent open = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        WebViewActivity web = (WebViewActivity) AppTestSupport.open(open);
        assertEquals("文章详情", ((TextView) web.findViewById(R.id.tv_project_title)).getText().toString());
        // The WebView shadow records the last URL passed to loadUrl, which must be the article's
        // detail_url.
        assertEquals(second.optJSONObject(0).optString("detail_url"),
                shadowOf((WebView) web.findViewById(R.id.wv_wv_webview)).getLastLoadedUrl());
    }
}
