/*
 * Drives MainActivity under Robolectric against the backend from AppTestSupport.backend, logged in
 * as one fixed account before each test. openMain builds the activity and waits for the index
 * tab's grid to fill, so every test starts from a loaded screen. The tests check the tab titles,
 * icons and page switching, the update dialog driven by the app_version row, and the two-press
 * back exit. The version test edits that shared store row in place and puts the seeded value back
 * in a finally block, so later tests see no update offer.
 */
package com.calderen.quanyingfamily.activity;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static com.calderen.quanyingfamily.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The host screen: four tabs, the version check on start and back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every test in this class runs as the account 13800000001 on the backend set up here.
     */
    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000001", "123456");
    }

    /** Opens the main screen and waits until the index tab's grid (asked for with the version) is in. */
    private static MainActivity openMain() {
        // setup() takes the activity through create, start and resume, so the tab views and
        // fragments exist before the grid is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = main.findViewById(R.id.rv_index_button);
        // Polls for up to 10000 ms; the null check comes first so getItemCount is never called
        // before an adapter is set.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 10000);
        // Once the grid has items, a further 300 ms lets other pending work run before the test
        // goes on.
        settle(300);
        return main;
    }

    @Test
    public void fourTabs_switchPages() {
        MainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.main_tabLayout);
        NoScrollViewPager pager = main.findViewById(R.id.main_viewpager);

        // Tab i must carry titles[i] and a drawable created from icons[i]; getCreatedFromResId
        // names the resource the shadow drawable was loaded from.
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "团队", "收益", "我的"};
        int[] icons = {R.drawable.index_tag, R.drawable.team_tag, R.drawable.profit_tag, R.drawable.mine_tag};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textview)).getText().toString());
            ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.imageview);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(0, pager.getCurrentItem());

        // Selecting a tab moves the pager to the same index, checked forward to 3 and back to 1.
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // every page stays alive
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        // the same version as the app's: no update offered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionCheck_offersUpdateOnlyWhenBackendVersionIsHigher() {
        // Row 0 of app_version is changed in place, so its seeded android_version is kept for the
        // finally block.
        JsonObject version = AppTestSupport.backend().store.table("app_version").get(0);
        String seeded = version.get("android_version").getAsString();
        try {
            // lower than the app's 1.0.28 (also by its digits: 1027 < 1028)
            version.addProperty("android_version", "1.0.27");
            // Each openMain builds a new MainActivity, so the version check runs again against the
            // row as it now stands.
            openMain();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            version.addProperty("android_version", "1.0.29");
            openMain();
            // The dialog comes after the version reply, so the test waits up to 5000 ms for it.
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("有新版本更新!", shadowOf(dialog).getTitle().toString());
            // The dialog message is the row's android_info text unchanged.
            assertEquals(version.get("android_info").getAsString(), shadowOf(dialog).getMessage().toString());

            // nextStartedActivity takes one intent per call and returns null once none is left, so
            // this loop empties the queue before the button is tapped.
            while (nextStartedActivity() != null) {
                // drop what the tabs opened
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the click's queued main-looper work before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent download = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The positive button opens the row's android_download_url with ACTION_VIEW.
            assertEquals(version.get("android_download_url").getAsString(), download.getDataString());
        } finally {
            // Runs even when an assertion fails, so the store row never keeps the test's version.
            version.addProperty("android_version", seeded);
        }
    }

    @Test
    public void backTwice_exits() {
        MainActivity main = openMain();

        // The first back press only shows the toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", latestToast());
        assertFalse(main.isFinishing());

        // The second press follows at once, with no wait in between, and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
