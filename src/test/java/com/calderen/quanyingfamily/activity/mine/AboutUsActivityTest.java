/*
 * Builds the about screen with no backend or login and checks its title and version line.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us: the installed version. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheInstalledVersion() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        assertEquals("关于我们", text(screen, R.id.tv_project_title));
        // Pinned to the version text the screen shows; it must change with the app's version name.
        assertEquals("当前版本：v1.0.28", text(screen, R.id.tv_au_version));
    }
}
