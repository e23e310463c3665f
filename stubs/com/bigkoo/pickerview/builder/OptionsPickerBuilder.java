// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Android-PickerView, not served
// by any registry under this name): collects the settings the app passes and builds an
// OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int textColorCenter = Color.BLACK;
    private int textSize;
    private boolean restoreItem = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** Colour of the wheel dividers; the platform wheels this stand-in uses keep the theme's. */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    /** Colour of the wheel text. */
    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /** Wheel text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Whether the lower wheels go back to their first item when a wheel above them moves. */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        this.restoreItem = restoreItem;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, listener, title, textColorCenter, textSize, restoreItem);
    }
}
