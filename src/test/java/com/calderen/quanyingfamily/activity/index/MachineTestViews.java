package com.calderen.quanyingfamily.activity.index;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/** View helpers for the machine screen tests: rows' texts and clicks, and pull gestures. */
final class MachineTestViews {

    private MachineTestViews() {
    }

    /** "name\tphone" of a seed user as the lists show it, the nickname standing in for a missing name. */
    static String who(String userId) {
        JsonObject u = AppTestSupport.backend().store.byId("users", userId);
        String name = Store.str(u, "name");
        return (name.isEmpty() ? Store.str(u, "nickname") : name) + "\t" + Store.str(u, "phone");
    }

    /**
     * who() of the users below userId as the backend lists them: the direct team in table order,
     * then each one's own team in turn (direct only when wholeTeam is false).
     */
    static List<String> below(String userId, boolean wholeTeam) {
        List<String> ids = new ArrayList<>();
        List<String> out = new ArrayList<>();
        ids.add(userId);
        for (int i = 0; i < ids.size() && (wholeTeam || i == 0); i++) {
            for (JsonObject u : AppTestSupport.backend().store.table("users")) {
                if (ids.get(i).equals(Store.str(u, "parent_id"))) {
                    ids.add(Store.str(u, "id"));
                    out.add(who(Store.str(u, "id")));
                }
            }
        }
        return out;
    }

    /** The text of the view textId in every row, in order. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) AppTestSupport.row(list, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Clicks view clickId in the first row whose view textId shows text. */
    static void clickRow(RecyclerView list, int textId, String text, int clickId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(list, i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list, textId));
    }

    /**
     * Drags a finger over the refresh layout, down (refresh) or up (load more) by 300 px, after the
     * list inside it has been scrolled to its start (refresh) or end (load more).
     */
    static void pull(View refreshLayout, RecyclerView list, boolean down) {
        layout();
        list.scrollBy(0, down ? -1000000 : 1000000);
        layout();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        float dy = down ? 300 : -300;
        long t = SystemClock.uptimeMillis();
        touch(refreshLayout, t, MotionEvent.ACTION_DOWN, x, y);
        touch(refreshLayout, t, MotionEvent.ACTION_MOVE, x, y + dy / 10);
        touch(refreshLayout, t, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(refreshLayout, t, MotionEvent.ACTION_UP, x, y + dy);
    }

    private static void touch(View v, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Lets the main looper run its layout frames. */
    static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
