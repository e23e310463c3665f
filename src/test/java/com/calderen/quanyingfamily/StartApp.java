package com.calderen.quanyingfamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command's host (not a test; the normal test run leaves it out by its name):
 * <pre>mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin=phone:password] [-Dapi.base=http://127.0.0.1:8089]</pre>
 * Starts the stand-in backend in-process (or uses the one -Dapi.base names), optionally logs in
 * on the app's password screens, then launches GuideActivity, lets the splash hand on and prints
 * the screen it reaches with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String given = System.getProperty("api.base");
        if (given == null || given.isEmpty()) {
            AppTestSupport.backend();
        } else {
            AppTestSupport.prepareApp();
        }
        System.out.println("Backend: " + System.getProperty("api.base"));

        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            String[] phoneAndPassword = login.split(":", 2);
            AppTestSupport.loginAs(phoneAndPassword[0], phoneAndPassword.length > 1 ? phoneAndPassword[1] : "");
            System.out.println("Logged in as " + phoneAndPassword[0] + ": " + AppTestSupport.latestToast());
        }

        Robolectric.buildActivity(GuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = AppTestSupport.nextStartedActivity();
        if (next == null) {
            throw new AssertionError("GuideActivity did not hand on");
        }
        Activity screen = AppTestSupport.open(next);
        AppTestSupport.settle(3000);

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Prints the text of every shown TextView (an empty input shows its hint in brackets), leaving
     * out what lies beside the window, such as the pages a ViewPager keeps off screen.
     */
    private static void print(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
