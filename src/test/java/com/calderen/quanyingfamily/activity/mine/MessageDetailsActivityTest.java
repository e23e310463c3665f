/*
 * Tests the message-detail screen under Robolectric against the test backend. setUp creates a user
 * and logs in as that user, and open builds the activity with a "title" extra and an "id" extra.
 * One test opens a notice this user owns and checks each field the screen shows and that the
 * notice becomes read. The other test opens id "1", which no test here created, and expects a
 * toast and an empty title.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One message by its id: shown under the title it was opened with, and read from then on. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailsActivityTest {

    /**
     * The logged-in user; notices made for this user carry its id as user_id.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        user = AppTestSupport.newUser("0", "蒋涛");
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
    }

    private MessageDetailsActivity open(String id) {
        // The "title" extra is what tv_project_title must show, and "id" selects the message to
        // load.
        Intent intent = new Intent().putExtra("title", "消息详情").putExtra("id", id);
        // setup() takes the activity through create, start and resume before the test starts
        // waiting on it.
        return Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessage_andMarksItRead() {
        // The notice starts with is_read "1", which means unread here. Its content is the title
        // plus a fixed suffix, and the content assertion expects exactly that.
        JsonObject n = MessageNotificationActivityTest.notice(user, "机具划拨成功", "1", "2026-01-05 09:30:00");

        MessageDetailsActivity screen = open(n.get("id").getAsString());

        // The message loads asynchronously, so the test waits up to 5000 ms for a non-empty title
        // before it checks any field.
        idleUntil(() -> text(screen, R.id.tv_md_title).length() > 0, 5000);
        assertEquals("消息详情", text(screen, R.id.tv_project_title));
        assertEquals("机具划拨成功", text(screen, R.id.tv_md_title));
        assertEquals("2026-01-05 09:30:00", text(screen, R.id.tv_md_date));
        assertEquals("机具划拨成功，详情见正文。", text(screen, R.id.tv_md_content));
        // This reads the object that insert returned, so it passes only if the store changes that
        // same object when the screen marks the notice read.
        assertEquals("2", n.get("is_read").getAsString());
    }

    @Test
    public void someoneElsesMessage_isRefused() {
        MessageDetailsActivity screen = open("1");

        // The refusal shows only as a toast, so the test waits for that exact text.
        idleUntil(() -> "消息不存在".equals(latestToast()), 5000);
        // Nothing of the message is filled in when it is refused.
        assertEquals("", text(screen, R.id.tv_md_title));
    }
}
