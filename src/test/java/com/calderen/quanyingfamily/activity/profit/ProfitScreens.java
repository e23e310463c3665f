package com.calderen.quanyingfamily.activity.profit;

import static com.calderen.quanyingfamily.AppTestSupport.loginAs;
import static com.calderen.quanyingfamily.AppTestSupport.open;
import static com.calderen.quanyingfamily.AppTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderen.quanyingfamily.AppTestSupport;
import com.calderen.quanyingfamily.R;
import com.calderen.quanyingfamily.base.Constant;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** What the profit detail tests share: user 1 opening a screen, reading it and driving its filters. */
final class ProfitScreens {

    private ProfitScreens() {
    }

    /** Logs user 1 in and opens the screen as the profit tab does, with no extras. */
    static Activity openAsUser1(Class<? extends Activity> screen) {
        AppTestSupport.backend();
        loginAs("13800000001", "123456");
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_uc_list);
    }

    /** Taps the entry with that text in a list of filter buttons (item id textId). */
    static void tapEntry(RecyclerView list, int textId, String name) {
        for (int i = 0; i < count(list); i++) {
            View entry = row(list, i).findViewById(textId);
            if (name.equals(((TextView) entry).getText().toString())) {
                entry.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Whether the entry with that text shows as selected (isSelected of the button, or its tick). */
    static boolean entrySelected(RecyclerView list, int textId, int tickId, String name) {
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            if (name.equals(text(row, textId))) {
                return tickId == 0 ? row.findViewById(textId).isSelected() : row.findViewById(tickId).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The product popup that opened last. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView();
    }

    /**
     * Opens the date picker, puts the start daysBack days before today in the form its wheel
     * writes (Constant.getTime) and taps finish.
     */
    static void pickStart(Activity a, int daysBack) {
        a.findViewById(R.id.tv_mc_date).performClick();
        Dialog picker = latestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -daysBack);
        ((TextView) picker.findViewById(R.id.rb_pd_start)).setText(Constant.getTime(start.getTime()));
        picker.findViewById(R.id.tv_finish).performClick();
    }
}
