/*
 * Opens the nickname screen the way the settings screen does, by tapping its nickname row and
 * opening the next started activity, and keeps the settings controller to drive its lifecycle. The
 * first test submits a padded name and finds it trimmed in the backend row, in PropertiesUtil and
 * on the settings screen after it resumes. The second finds a blank name refused at once and a
 * 17-character one refused by the backend, with everything left as it was.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.AppTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Changing the nickname from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameActivityTest {

    private JsonObject user;
    private ActivityController<SystemSettingsActivity> settings;
    private ChangeNicknameActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.backend();
        user = AppTestSupport.newUser("0", "钱多");
        AppTestSupport.loginAs(user.get("phone").getAsString(), "123456");
        settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup();
        settings.get().findViewById(R.id.tv_ss_nickname).performClick();
        screen = (ChangeNicknameActivity) AppTestSupport.open(nextStartedActivity());
    }

    private void submit(String nickname) {
        ((EditText) screen.findViewById(R.id.et_cn_nickname)).setText(nickname);
        screen.findViewById(R.id.btn_cn_submit).performClick();
    }

    @Test
    public void newNickname_isSavedAndShownOnReturn() {
        assertEquals("修改昵称", ((TextView) screen.findViewById(R.id.tv_project_title)).getText().toString());
        // Pausing settings now and resuming it after the change lets the resume show the new
        // nickname.
        settings.pause();

        // Spaces around the name are trimmed before saving: "  小钱  " is stored as 小钱.
        submit("  小钱  ");
        idleUntil(screen::isFinishing, 5000);

        assertEquals("修改成功", latestToast());
        assertEquals("小钱", user.get("nickname").getAsString());
        assertEquals("小钱", PropertiesUtil.getInstance().getString("nickname", null));
        settings.resume();
        assertEquals("小钱", ((TextView) settings.get().findViewById(R.id.tv_ss_nickname)).getText().toString());
    }

    @Test
    public void blankOrTooLong_isRefused() {
        String before = user.get("nickname").getAsString();

        submit("   ");
        // A name that is blank after trimming is refused locally, so the toast is there without a
        // wait.
        assertEquals("请输入昵称!", latestToast());

        // Seventeen characters, one over the limit of 16 named in the backend's answer.
        submit("一二三四五六七八九十一二三四五六七");
        idleUntil(() -> "昵称不能超过16个字".equals(latestToast()), 5000);

        assertFalse(screen.isFinishing());
        assertEquals(before, user.get("nickname").getAsString());
        assertEquals(before, PropertiesUtil.getInstance().getString("nickname", null));
        // The field itself does not cap the length: all 17 characters stay in it.
        assertTrue(((EditText) screen.findViewById(R.id.et_cn_nickname)).getText().length() == 17);
    }
}
