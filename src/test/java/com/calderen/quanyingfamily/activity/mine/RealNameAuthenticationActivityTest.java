/*
 * Tests real-name authentication. setUp grants the permissions, and open logs in and builds the
 * screen, waiting until the verified and unverified layouts differ in visibility. A verified user
 * sees the stored name and card number, and id_card is saved as "1". An unverified user uploads a
 * front photo from the album and a back photo from the camera, each adding an upload row, then
 * submits a name and card number. Submit needs a non-blank name and 18 characters, a number
 * already in use is refused, and with intentType "1" a success goes on to MainActivity.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.MainActivity;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Real-name authentication: the stored identity, or the form with both ID photos uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationActivityTest {

    /**
     * Set by open(); the helpers and the assertions read the views of this activity.
     */
    private RealNameAuthenticationActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        // Grants the permission list shared with SystemSettingsActivityTest, whose photo chooser
        // helpers these tests reuse.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SystemSettingsActivityTest.PERMISSIONS);
    }

    /** Logs the user in and opens the screen with the intent's extras; waits for the identity answer. */
    private void open(JsonObject user, Intent intent) {
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
        screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class, intent).setup().get();
        // The two layouts differ in visibility only once the identity answer has chosen which one
        // to show, so that is the wait condition.
        idleUntil(() -> screen.findViewById(R.id.ll_verification).getVisibility() != screen.findViewById(R.id.ll_not_verification).getVisibility(), 5000);
    }

    /**
     * Setting the text fires the fields' watchers, and the enabled state of submit is checked
     * right after.
     */
    private void fill(String name, String cardNo) {
        ((EditText) screen.findViewById(R.id.et_rnv_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_rnv_code)).setText(cardNo);
    }

    /**
     * This is the backend's whole uploads table, so counts are taken relative to a size recorded
     * first.
     */
    private List<JsonObject> uploads() {
        return AppTestSupport.backend().store.table("uploads");
    }

    @Test
    public void verifiedUser_seesTheStoredIdentity() {
        // A user made with a real name is shown as verified. Users made with null get the form.
        JsonObject user = AppTestSupport.newUser("0", "冯敏");
        open(user, new Intent());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_verification).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_not_verification).getVisibility());
        assertEquals("冯敏", ((TextView) screen.findViewById(R.id.tv_rnv_real_name)).getText().toString());
        assertEquals(user.get("card_no").getAsString(), ((TextView) screen.findViewById(R.id.tv_rnv_card_num)).getText().toString());
        // The screen records "1" under id_card in PropertiesUtil for a verified user.
        assertEquals("1", PropertiesUtil.getInstance().getString("id_card", null));
    }

    @Test
    public void form_uploadsBothPhotos_andVerifies() throws IOException {
        JsonObject user = AppTestSupport.newUser("0", null);
        open(user, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_not_verification).getVisibility());
        // Counting relative to this size keeps rows that exist already out of the checks.
        int before = uploads().size();

        // front from the album, back from the camera (its file under external storage)
        ShadowActivity.IntentForResult album = SystemSettingsActivityTest.choose(screen, R.id.iv_nrv_positive, false);
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, SystemSettingsActivityTest.picked(screen, "front.png"));
        idleUntil(() -> uploads().size() == before + 1, 5000);
        ShadowActivity.IntentForResult camera = SystemSettingsActivityTest.choose(screen, R.id.iv_nrv_reverse, true);
        // The camera result carries no data, so the screen reads the file named in EXTRA_OUTPUT.
        // The test writes a picture there, under external storage, before it delivers the result.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        SystemSettingsActivityTest.writePicture(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idleUntil(() -> uploads().size() == before + 2, 5000);
        // Both new uploads must belong to this user and contain bytes.
        for (JsonObject upload : uploads().subList(before, before + 2)) {
            assertEquals(user.get("id").getAsString(), upload.get("user_id").getAsString());
            assertTrue(upload.get("size").getAsInt() > 0);
        }

        // The card number is a fixed 14-digit prefix plus the user id padded to four digits. Id 7
        // gives "320102199505050007", which is 18 characters and different for each user.
        String cardNo = String.format("32010219950505%04d", Integer.parseInt(user.get("id").getAsString()));
        fill("陈晨", cardNo);
        assertTrue(screen.findViewById(R.id.fb_rnv_sub).isEnabled());
        screen.findViewById(R.id.fb_rnv_sub).performClick();
        idleUntil(screen::isFinishing, 5000);

        // The same user object now holds the submitted number and name, so the store updates it in
        // place.
        assertEquals(cardNo, user.get("card_no").getAsString());
        assertEquals("陈晨", user.get("real_name").getAsString());
    }

    @Test
    public void form_needsANameAnd18Characters_refusalsShow_andFromLoginItGoesOnToMain() {
        JsonObject user = AppTestSupport.newUser("0", null);
        open(user, new Intent().putExtra("intentType", "1"));

        // A name of only spaces keeps submit disabled even with 18 characters, and 17 characters
        // keep it disabled with a real name.
        fill("  ", "110101199001011234");
        assertFalse(screen.findViewById(R.id.fb_rnv_sub).isEnabled());
        fill("陈晨", "11010119900101123");
        assertFalse(screen.findViewById(R.id.fb_rnv_sub).isEnabled());

        // user 1's number
        fill("陈晨", "110101199001011234");
        assertTrue(screen.findViewById(R.id.fb_rnv_sub).isEnabled());
        screen.findViewById(R.id.fb_rnv_sub).performClick();
        // The duplicate is refused with a toast, and the user's card_no stays empty.
        idleUntil(() -> "该身份证号已被认证".equals(latestToast()), 5000);
        assertEquals("", user.get("card_no").getAsString());

        // This number is unique for the user, like the one in the upload test but with another
        // date prefix.
        fill("陈晨", String.format("32010219950606%04d", Integer.parseInt(user.get("id").getAsString())));
        screen.findViewById(R.id.fb_rnv_sub).performClick();
        idleUntil(() -> !user.get("card_no").getAsString().isEmpty(), 5000);
        // The MainActivity start is not there the moment card_no is saved, so the loop settles 20
        // ms at a time, for up to 5 s, until a started intent appears.
        Intent next = null;
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            AppTestSupport.settle(20);
            next = nextStartedActivity();
        }
        // Opened with intentType "1", the screen goes on to MainActivity after a successful
        // verification.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
