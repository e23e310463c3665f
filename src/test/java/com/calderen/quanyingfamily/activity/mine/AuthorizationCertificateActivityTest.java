/*
 * Drives the certificate screen under Robolectric. The first test checks the title, then taps save
 * twice: without storage permission the tap only asks for WRITE_EXTERNAL_STORAGE, and once that is
 * granted it waits for the success toast and a non-empty file in the huarx folder of external
 * storage. The second test grants permission before the screen exists and has
 * SystemSettingsActivityTest.Gallery answer for the media authority, then expects the failure
 * toast instead.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The certificate screen: shows the picture and saves it to the album once storage may be written. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationCertificateActivityTest {

    @Test
    public void save_writesThePictureOnceAllowed() {
        AuthorizationCertificateActivity screen = Robolectric.buildActivity(AuthorizationCertificateActivity.class).setup().get();
        assertEquals("平台资质", ((TextView) screen.findViewById(R.id.tv_project_title)).getText().toString());

        // Permission is not granted yet, so this tap must end in a request rather than a save.
        screen.findViewById(R.id.fb_ac_save).performClick();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        screen.findViewById(R.id.fb_ac_save).performClick();
        idleUntil(() -> "图片保存成功,请到相册查找".equals(latestToast()), 5000);
        // The folder is read only after the success toast has shown, since the save runs while the
        // test idles.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "huarx").listFiles();
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void save_saysItFailedWhenTheAlbumMakesNoRowForThePicture() {
        // Registered before the screen is built, so the screen's save goes to this provider.
        Robolectric.setupContentProvider(SystemSettingsActivityTest.Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        AuthorizationCertificateActivity screen = Robolectric.buildActivity(AuthorizationCertificateActivity.class).setup().get();
        screen.findViewById(R.id.fb_ac_save).performClick();
        idleUntil(() -> "图片保存失败,请稍后再试".equals(latestToast()), 5000);
    }
}
