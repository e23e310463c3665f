package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account cancellation: names the signed-in account it is about. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationActivityTest {

    @Test
    public void namesTheSignedInAccount() {
        AppTestSupport.backend();
        AppTestSupport.loginAs("13800000003", "123456");

        AccountCancellationActivity screen = Robolectric.buildActivity(AccountCancellationActivity.class).setup().get();

        assertEquals("注销账号", text(screen, R.id.tv_project_title));
        assertEquals("当前账号：13800000003", text(screen, R.id.tv_ac_phone));
    }
}
