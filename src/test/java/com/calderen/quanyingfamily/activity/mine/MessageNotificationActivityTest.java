/*
 * Tests the message list screen, which has two tabs. open logs in, builds the activity and waits
 * for the first page of ten announcements. myMessagesTab switches to the user's own messages.
 * notice() seeds those messages straight into the backend's "notices" table. The tests cover
 * paging announcements and opening one in the web view, clearing unread markers with read-all, and
 * the empty image when the user has no messages.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.count;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Messages: system announcements and the user's own messages in two tabs, paged, with an empty state. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationActivityTest {

    /**
     * The user that the own-messages tab lists notices for.
     */
    private JsonObject user;
    /**
     * Set by open(); the tab helpers and the assertions use it afterwards.
     */
    private MessageNotificationActivity screen;
    /**
     * The one RecyclerView that both tabs fill.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        user = AppTestSupport.newUser("0", "韩梅");
    }

    /** Adds a message of the user's own. */
    static JsonObject notice(JsonObject user, String title, String isRead, String createdAt) {
        // The content is the title plus a fixed suffix, and detail_url ends with the title. An
        // isRead of "1" means unread and "2" means read in these tests.
        JsonObject n = new JsonObject();
        n.addProperty("user_id", user.get("id").getAsString());
        n.addProperty("title", title);
        n.addProperty("content", title + "，详情见正文。");
        n.addProperty("detail_url", "http://127.0.0.1/notice/" + title);
        n.addProperty("is_read", isRead);
        n.addProperty("created_at", createdAt);
        // The tests later read is_read from the returned object, so they rely on the store
        // updating this object in place.
        return AppTestSupport.backend().store.insert("notices", n);
    }

    private void open() {
        // The login happens before the activity is built, so the first load already runs as this
        // user.
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
        screen = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        list = screen.findViewById(R.id.rv_mn_list);
        // Ten rows is the first page of announcements; one more pull brings the list to twelve.
        idleUntil(() -> count(list) == 10, 5000);
    }

    /**
     * Child 1 of the tab bar is the own-messages tab; child 0, the announcements tab, is the one
     * shown on open.
     */
    private void myMessagesTab() {
        ((ViewGroup) screen.findViewById(R.id.ctl_mn_title)).getChildAt(1).performClick();
    }

    @Test
    public void announcements_pageOnAndOpenInTheWebView() {
        open();
        assertEquals("消息通知", text(screen, R.id.tv_project_title));
        View first = row(list, 0);
        assertEquals("关于春节期间提现时间调整的公告", text(first, R.id.item_tv_ps_msg_title));

        first.findViewById(R.id.ll_mn_contain).performClick();
        Intent web = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The row's link and title go to WebViewActivity as the extras "adv_url" and "title".
        assertEquals("http://127.0.0.1/message/1", web.getStringExtra("adv_url"));
        assertEquals("关于春节期间提现时间调整的公告", web.getStringExtra("title"));

        // Each pull asks for the next page. The first pull takes the list from 10 to 12 rows. The
        // second finds nothing, shows 暂无消息! and keeps 12 rows.
        AppTestSupport.pull(screen.findViewById(R.id.srl_mn_list), list, false);
        idleUntil(() -> count(list) == 12, 5000);
        AppTestSupport.pull(screen.findViewById(R.id.srl_mn_list), list, false);
        idleUntil(() -> "暂无消息!".equals(latestToast()), 5000);
        assertEquals(12, count(list));
    }

    @Test
    public void myMessages_showUnreadUntilAllAreMarkedRead() {
        // One message is created now and the other in 2020. The assertions below expect the newer,
        // unread one in row 0.
        JsonObject unread = notice(user, "提现到账", "1", Store.now());
        JsonObject read = notice(user, "欢迎加入", "2", "2020-01-01 10:00:00");
        open();

        myMessagesTab();
        idleUntil(() -> count(list) == 2, 5000);
        assertEquals("提现到账", text(row(list, 0), R.id.item_tv_ps_msg_title));
        // The unread marker shows only for the is_read "1" row and is gone for the "2" row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_tv_read_or_not).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_tv_read_or_not).getVisibility());

        // tv_ml_read marks every message read: both stored rows end at "2", including the one that
        // was already read.
        screen.findViewById(R.id.tv_ml_read).performClick();
        idleUntil(() -> row(list, 0).findViewById(R.id.item_tv_read_or_not).getVisibility() == View.GONE, 5000);
        assertEquals("2", unread.get("is_read").getAsString());
        assertEquals("2", read.get("is_read").getAsString());
    }

    @Test
    public void noMessages_showsTheEmptyImage() {
        open();
        // While announcements are listed, the empty image stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.load_noting_iv).getVisibility());

        myMessagesTab();

        idleUntil(() -> screen.findViewById(R.id.load_noting_iv).getVisibility() == View.VISIBLE, 5000);
        // This user has no notices, so the second tab ends with zero rows and the empty image
        // visible.
        assertEquals(0, count(list));
    }
}
