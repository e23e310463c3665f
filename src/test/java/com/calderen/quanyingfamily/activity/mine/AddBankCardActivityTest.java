/*
 * Tests the bank card form for a fresh user: repeated submits walk the five required fields in
 * order, each missing one with its own toast, then the backend refuses a short card number, then
 * the card is saved. The save is checked both in the user's store record and in the app's local
 * properties.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.idleUntil;
import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.utils.PropertiesUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 添加银行卡: each field is asked for in turn, then the card is saved or the backend's refusal shown. */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void asksForEachFieldThenSavesTheCard() {
        JsonObject user = MineTestData.loggedInUser("卫十一");
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // The three arrays line up by index: field i is still empty when submit is pressed, so
        // toast asks[i] shows, then values[i] is typed in. For example i = 0 gives "请输入银行卡号!"
        // before "6222" goes in.
        int[] fields = {R.id.et_abc_bank_code, R.id.et_abc_bank_name, R.id.et_abc_bank_source, R.id.et_abc_bank_city, R.id.et_abc_reserve_phone};
        String[] asks = {"请输入银行卡号!", "请输入开户银行!", "请输入开户支行!", "请输入开户城市!", "请输入预留手机号!"};
        // The bank name is padded with spaces so the save can show it is stored trimmed.
        String[] values = {"6222", " 中国银行 ", "南京玄武支行", "南京市", "13900000011"};
        for (int i = 0; i < fields.length; i++) {
            a.findViewById(R.id.tv_abc_submit).performClick();
            assertEquals(asks[i], latestToast());
            ((EditText) a.findViewById(fields[i])).setText(values[i]);
        }
        ((EditText) a.findViewById(R.id.et_abc_bank_name)).setText("  ");
        a.findViewById(R.id.tv_abc_submit).performClick();
        // A bank name of only spaces counts as empty.
        assertEquals("请输入开户银行!", latestToast());
        ((EditText) a.findViewById(R.id.et_abc_bank_name)).setText(values[1]);

        a.findViewById(R.id.tv_abc_submit).performClick();
        // "6222" passes the form but the backend refuses it.
        idleUntil(() -> "银行卡号不正确".equals(latestToast()), 10000);
        // The user object is the store's live record, so a saved card would show up on it.
        assertFalse(user.has("bank"));

        ((EditText) a.findViewById(R.id.et_abc_bank_code)).setText("6222000000001234");
        a.findViewById(R.id.tv_abc_submit).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals("中国银行", user.getAsJsonObject("bank").get("bank_name").getAsString());
        assertEquals("6222000000001234", user.getAsJsonObject("bank").get("bank_code").getAsString());
        // After a save the app also records a bank flag and the card number locally.
        assertEquals("1", PropertiesUtil.getInstance().getString("bank", ""));
        assertEquals("6222000000001234", PropertiesUtil.getInstance().getString("bank_code", ""));
    }
}
