/*
 * Tests the launcher's timed hand-on by idling the main looper in fixed steps. A logged-out start
 * opens CodeLoginActivity at 1500 ms and then finishes. Stopping during the delay holds the
 * hand-on until the activity returns. A stored login flag sends it to MainActivity instead.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calderen.quanyingfamily.utils.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher: after its 1.5 s splash it hands on by the stored login flag and closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void loggedOut_opensCodeLoginAfterTheDelay() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        // At 1400 ms nothing has started yet; 100 ms more reaches the 1500 ms delay, and the login
        // screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(nextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = nextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void leftDuringTheDelay_handsOnOnlyOnceBack() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The activity is stopped 1000 ms in; even 3000 ms later, well past the delay, nothing
        // opens while it is away.
        guide.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(nextStartedActivity());

        guide.restart().resume();
        // Once the activity is back, idling one full delay is enough for the login screen to open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(CodeLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedIn_opensMain() {
        // The stored login flag is what sends the launcher to MainActivity instead of the login
        // screen.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
