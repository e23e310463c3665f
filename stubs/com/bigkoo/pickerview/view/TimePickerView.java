// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by any
// registry under this name): a bottom dialog with NumberPicker wheels for the date fields the
// builder's type enables. Written from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    /** Calendar fields in the order of the type and label arrays: y, m, d, h, min, s. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final OnTimeSelectChangeListener changeListener;

    /**
     * Builds the dialog. A non-zero layoutRes is inflated above the wheels and handed to
     * customListener at once; otherwise a bar with the cancel and submit texts is shown, and
     * submit reports the wheels' date to selectListener.
     */
    public TimePickerView(Context context, final OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, int layoutRes,
                          CustomListener customListener, boolean[] type, String[] labels,
                          Calendar date, Calendar start, Calendar end,
                          String cancelText, String submitText, int textSize) {
        this.changeListener = changeListener;
        this.date = (Calendar) date.clone();
        this.start = (Calendar) start.clone();
        this.end = (Calendar) end.clone();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // With a custom layout, this stub adds no cancel or submit bar and never calls
        // selectListener, because it has no returnData(). In Android-PickerView, the custom
        // layout's buttons call returnData() to report the wheels' date.
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = button(context, cancelText);
            final TextView submit = button(context, submitText);
            View gap = new View(context);
            bar.addView(cancel);
            bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(submit);
            root.addView(bar);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onTimeSelect(TimePickerView.this.date.getTime(), submit);
                    }
                    dismiss();
                }
            });
        }

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Text size is applied only from Android 10 (API 29) onward and text colour is never
            // set, so older devices keep the platform wheel's own look; Android-PickerView's own
            // wheels take these settings on every version.
            if (textSize > 0 && Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    turned(index, newVal);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel);
            if (labels[i] != null) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                row.addView(label);
            }
        }
        root.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refresh();
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextColor(0xFF24AD9D);
        return button;
    }

    /** Moves the wheels to the given date (kept inside the range); the change listener is not called. */
    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** One wheel moved: set that field, keeping the day inside the month, and report the date. */
    private void turned(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.DAY_OF_MONTH) {
            date.set(field, value);
        } else {
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, field == Calendar.MONTH ? value - 1 : value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(date.getTime());
        }
    }

    /** Keeps the date inside the range and gives each wheel the bounds the fields above it allow. */
    private void refresh() {
        if (date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        if (date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int shown = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? start.get(field) : date.getActualMinimum(field);
            int max = atEnd ? end.get(field) : date.getActualMaximum(field);
            if (wheels[i] != null) {
                wheels[i].setMinValue(min + shown);
                wheels[i].setMaxValue(max + shown);
                wheels[i].setValue(date.get(field) + shown);
                wheels[i].setWrapSelectorWheel(false);
            }
            atStart = atStart && date.get(field) == start.get(field);
            atEnd = atEnd && date.get(field) == end.get(field);
        }
    }
}
