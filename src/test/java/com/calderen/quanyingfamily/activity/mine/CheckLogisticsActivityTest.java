/*
 * Opens the logistics screen with the express_type and express_no extras and checks the label
 * built from them, plus the copy button. Type 2 shows 韵达快递 with the number, 0 shows only 未处理, and
 * 12 shows 其他快递 with the number. Copying puts the number on the system clipboard and shows a
 * toast.
 */
package com.calderen.quanyingfamily.activity.mine;

import static com.calderen.quanyingfamily.AppTestSupport.latestToast;
import static com.calderen.quanyingfamily.activity.mine.MineTestData.text;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.calderen.quanyingfamily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 查看物流: the courier and number the order list hands over, and copying the number. */
@RunWith(RobolectricTestRunner.class)
public class CheckLogisticsActivityTest {

    private static CheckLogisticsActivity open(String expressType, String expressNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckLogisticsActivity.class)
                .putExtra("express_no", expressNo).putExtra("express_type", expressType);
        return Robolectric.buildActivity(CheckLogisticsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCourierAndCopiesTheNumber() {
        CheckLogisticsActivity a = open("2", "YD1234567890");
        assertEquals("韵达快递：YD1234567890", text(a, R.id.tv_ce_express_name));
        a.findViewById(R.id.fb_ce_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item holds the number as plain text.
        assertEquals("YD1234567890", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板!", latestToast());

        // With type 0 the label leaves the number out entirely.
        assertEquals("未处理", text(open("0", ""), R.id.tv_ce_express_name));
        assertEquals("其他快递：ZT1", text(open("12", "ZT1"), R.id.tv_ce_express_name));
    }
}
