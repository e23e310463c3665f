/*
 * Robolectric tests for the system settings screen, built fresh for a newly logged-in user before
 * each test. The avatar tests tap the avatar, choose camera or album in the picture dialog, and
 * feed the picker's result back into the activity. They then check the backend's uploads table,
 * the stored avatar URL, and that the URL serves the uploaded bytes. When permissions are missing,
 * the screen requests permissions instead of starting a picker; a cancelled pick, or a picked Uri
 * with no file path, uploads nothing. The helpers writePicture, choose and picked, along with the
 * Gallery provider, set up those picker results. The last test checks that each row opens its
 * screen, that the push switch shows a toast, and that logout clears the stored login and starts
 * the code-login screen.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.activity.CodeLoginActivity;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** System settings: avatar through camera or album, upload and profile update; the rows; logout. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest {

    /**
     * The three permissions the avatar picker needs. The permission test expects exactly three to
     * be requested.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private JsonObject user;
    private SystemSettingsActivity settings;

    /** The media store a picker answers from: one image row, whose file is {@link #path}. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, and set by picked before any query is made, so the provider always answers with
         * the file most recently written.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The row holds one value, so the query's projection must name exactly one column, or
            // addRow throws.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG, whatever file it points to.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.backend();
        // A fresh user is created and logged in before each test. The settings screen is built
        // only after login, so it reads that user's data.
        user = AppTestSupport.newUser("0", "周洋");
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
        settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
    }

    /** Writes a picture as a camera or gallery would. */
    static void writePicture(File file) throws IOException {
        file.getParentFile().mkdirs();
        // A 640×480 bitmap filled with one solid color; for PNG, the quality of 100 is ignored
        // because the format is lossless.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 140, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the view, then camera (true) or album in the picture dialog; returns the picker request. */
    static ShadowActivity.IntentForResult choose(Activity activity, int viewId, boolean camera) {
        // FileProvider keeps the storage roots it resolved in a static cache, while each test has
        // storage folders of its own
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A reflection failure is turned into a test failure rather than being ignored.
            throw new AssertionError(e);
        }
        activity.findViewById(viewId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(camera ? R.id.tv_sp_camera : R.id.tv_sp_album).performClick();
        // The dialog closes once a source is chosen.
        assertFalse(dialog.isShowing());
        // This is the picker intent when permissions are granted, and the system permission
        // request when they are not.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** A picked gallery image: a media Uri whose file the gallery holds. */
    static Intent picked(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        writePicture(file);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = file.getPath();
        return new Intent().setData(Uri.parse("content://media/external/images/media/7"));
    }

    private List<JsonObject> uploads() {
        return AppTestSupport.backend().store.table("uploads");
    }

    private String avatarAfter(int uploadCount) {
        // Waits for three things together: a new row in uploads beyond the given count, the 修改成功
        // toast, and a stored avatar that ends with the latest upload's img_url. Waiting for all
        // three keeps an earlier upload or toast from satisfying the check.
        idleUntil(() -> uploads().size() > uploadCount
                && "修改成功".equals(latestToast())
                && PropertiesUtil.getInstance().getString("avatar", "").endsWith(
                uploads().get(uploads().size() - 1).get("img_url").getAsString()), 10000);
        return PropertiesUtil.getInstance().getString("avatar", "");
    }

    @Test
    public void avatarFromAlbumOrCamera_isUploadedAndSetOnTheProfile() throws IOException {
        // With permissions granted up front, the dialog goes straight to the album and camera
        // pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        int before = uploads().size();

        ShadowActivity.IntentForResult album = choose(settings, R.id.civ_ss_avatar, false);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        shadowOf(settings).receiveResult(album.intent, Activity.RESULT_OK, picked(settings, "album.png"));

        String avatar = avatarAfter(before);
        JsonObject upload = uploads().get(uploads().size() - 1);
        assertEquals(user.get("id").getAsString(), upload.get("user_id").getAsString());
        // Each avatar upload is recorded with the user's id and type "8".
        assertEquals("8", upload.get("type").getAsString());
        // compressed to at most 100 KB (as counted in whole KB)
        assertTrue(upload.get("size").getAsInt() > 0 && upload.get("size").getAsInt() / 1024 <= 100);
        // The URL stored locally also becomes the avatar on the backend's user object.
        assertEquals(avatar, user.get("avatar").getAsString());
        // the address the app now holds answers the very bytes it sent
        File[] sent = settings.getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles();
        HttpURLConnection fetched = (HttpURLConnection) new URL(avatar).openConnection();
        try (InputStream in = fetched.getInputStream()) {
            // The only file in the DCIM folder at this point is the one the app wrote before
            // uploading, so it is compared byte for byte with what the URL returns.
            assertArrayEquals(Files.readAllBytes(sent[0].toPath()), in.readAllBytes());
        }
        assertEquals("image/jpeg", fetched.getContentType());

        // the camera writes where the FileProvider Uri it was given points
        ShadowActivity.IntentForResult camera = choose(settings, R.id.civ_ss_avatar, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.calderen.quanyingfamily.fileprovider", output.getAuthority());
        // The Uri's last segment is the file name inside the app's external DCIM folder, so the
        // picture is written exactly where the app will look for it.
        writePicture(new File(settings.getExternalFilesDir(Environment.DIRECTORY_DCIM), output.getLastPathSegment()));
        // No data comes back with the camera result; the app reads the file whose Uri it handed to
        // the camera.
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Waits for an upload beyond the first one; the avatar must then point to a new address.
        String second = avatarAfter(before + 1);
        assertFalse(avatar.equals(second));
        assertEquals(second, user.get("avatar").getAsString());
    }

    @Test
    public void avatar_asksForPermissionsFirst_andACancelledPickUploadsNothing() throws IOException {
        // no album yet: the system's permission request instead
        ShadowActivity.IntentForResult asked = choose(settings, R.id.civ_ss_avatar, false);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
        assertEquals(3, shadowOf(settings).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The permission callback is called by hand with all three permissions granted, after
        // granting them on the application as well.
        settings.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("相关权限获取成功", latestToast());

        int before = uploads().size();
        ShadowActivity.IntentForResult album = choose(settings, R.id.civ_ss_avatar, false);
        shadowOf(settings).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        // A cancelled album result is given time to upload, and no new upload row appears.
        AppTestSupport.settle(300);
        assertEquals(before, uploads().size());
    }

    @Test
    public void avatarFromAnAppThatSharesNoFilePath_uploadsNothing() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        int before = uploads().size();
        ShadowActivity.IntentForResult album = choose(settings, R.id.civ_ss_avatar, false);
        File file = new File(settings.getExternalFilesDir(Environment.DIRECTORY_DCIM), "shared.png");
        writePicture(file);
        // A FileProvider Uri rather than a media-store Uri. This makes the share an app that gives
        // no file path, and the test expects no upload.
        Uri shared = FileProvider.getUriForFile(settings, "com.calderen.quanyingfamily.fileprovider", file);
        shadowOf(settings).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(shared));
        AppTestSupport.settle(300);
        assertEquals(before, uploads().size());
    }

    @Test
    public void rowsOpenTheirScreens_logoutClearsTheLogin() {
        assertEquals("系统设置", ((TextView) settings.findViewById(R.id.tv_project_title)).getText().toString());
        assertEquals(user.get("nickname").getAsString(), ((TextView) settings.findViewById(R.id.tv_ss_nickname)).getText().toString());

        // Each entry pairs a settings row with the screen its tap must start.
        Object[][] rows = {
                {R.id.tv_ss_nickname, ChangeNicknameActivity.class},
                {R.id.tv_ss_modify_login_password, ChangeLoginPasswordActivity.class},
                {R.id.tv_ss_third_authorization, ThirdAuthorizationActivity.class},
                {R.id.tv_ss_account_cancellation, AccountCancellationActivity.class},
        };
        for (Object[] row : rows) {
            settings.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), nextStartedActivity().getComponent().getClassName());
        }

        Switch push = settings.findViewById(R.id.btn_switch_address);
        push.setChecked(!push.isChecked());
        // The toast matches the switch's new state.
        assertEquals(push.isChecked() ? "打开推送" : "关闭推送", latestToast());

        settings.findViewById(R.id.tv_ss_logout).performClick();
        Intent login = nextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        PropertiesUtil p = PropertiesUtil.getInstance();
        // After logout, the login state reads false, even with a default of true, and the token
        // and nickname are gone from PropertiesUtil.
        assertFalse(p.getBoolean(PropertiesUtil.SpKey.LOGINSTATE, true));
        assertNull(p.getString(PropertiesUtil.SpKey.TOKEN, null));
        assertNull(p.getString("nickname", null));
    }
}
