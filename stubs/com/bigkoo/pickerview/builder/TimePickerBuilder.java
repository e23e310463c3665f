// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder (Android-PickerView, not served by
// any registry under this name): collects the settings the app passes and builds a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener selectListener;
    private OnTimeSelectChangeListener changeListener;
    private int layoutRes;
    private CustomListener customListener;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = new String[6];
    private Calendar date = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private String cancelText = "取消";
    private String submitText = "确定";
    private int textSize;
    /** The picker built last; later setDate calls move its wheels. */
    private TimePickerView built;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
        start = Calendar.getInstance();
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end = Calendar.getInstance();
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
    }

    /** The date the wheels show; after build() it moves the built picker's wheels. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        if (built != null) {
            built.setDate(date);
        }
        return this;
    }

    /** First and last date the wheels can reach. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        start = (Calendar) startDate.clone();
        end = (Calendar) endDate.clone();
        return this;
    }

    /** A layout shown above the wheels; it is handed to the listener while build() runs. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** Wheel text size in sp. */
    public TimePickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Text after each wheel; null for none. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours,
                                      String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Spacing of the wheel rows; the platform wheels this stand-in uses keep their own. */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    /** Sideways shift of each wheel's text; the platform wheels this stand-in uses keep theirs. */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins,
                                            int seconds) {
        return this;
    }

    /** Whether only the centre row carries the label; this stand-in shows each label once beside its wheel. */
    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    /** Colour of the wheel dividers; the platform wheels this stand-in uses keep the theme's. */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerView build() {
        built = new TimePickerView(context, selectListener, changeListener, layoutRes,
                customListener, type, labels, date, start, end, cancelText, submitText, textSize);
        return built;
    }
}
