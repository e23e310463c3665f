// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not served by any
// registry under this name): a bottom dialog with up to three linked NumberPicker wheels, where
// each lower wheel lists the children of the item chosen above it. Written from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final boolean restoreItem;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    /**
     * Builds the dialog: a bar with cancel, the title and submit above the wheels. Submit reports
     * the three wheel positions to listener. With restoreItem the lower wheels go back to their
     * first item whenever a wheel above them moves; otherwise they keep their position if it exists.
     */
    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title,
                             int textColorCenter, int textSize, boolean restoreItem) {
        this.restoreItem = restoreItem;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // The cancel and submit texts and their colour are fixed here, unlike Android-PickerView,
        // whose builder can set both texts and colours.
        TextView cancel = text(context, "取消", 0xFF24AD9D);
        TextView titleView = text(context, title, Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        final TextView submit = text(context, "确定", 0xFF24AD9D);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        wheel1 = wheel(context, row, textColorCenter, textSize);
        wheel2 = wheel(context, row, textColorCenter, textSize);
        wheel3 = wheel(context, row, textColorCenter, textSize);
        root.addView(row);

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, children2(), OptionsPickerView.this.restoreItem ? 0 : wheel2.getValue());
                fill(wheel3, children3(), OptionsPickerView.this.restoreItem ? 0 : wheel3.getValue());
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel3, children3(), OptionsPickerView.this.restoreItem ? 0 : wheel3.getValue());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), submit);
                }
                dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private static NumberPicker wheel(Context context, LinearLayout row, int color, int textSize) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // This stub applies the text colour and size only from Android 10 (API 29) onward, because
        // the platform NumberPicker offers no setters before that, so older devices keep the
        // theme's wheel text; Android-PickerView draws its own wheels and applies both on every
        // version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(color);
            if (textSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        context.getResources().getDisplayMetrics()));
            }
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** The three levels; options2 and options3 may be null when there are fewer levels. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(wheel1, items1, 0);
        fill(wheel2, children2(), 0);
        fill(wheel3, children3(), 0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private List<T> children2() {
        if (items2 == null || wheel1.getValue() >= items2.size()) {
            return null;
        }
        return items2.get(wheel1.getValue());
    }

    private List<T> children3() {
        if (items3 == null || wheel1.getValue() >= items3.size()) {
            return null;
        }
        List<List<T>> level = items3.get(wheel1.getValue());
        return wheel2.getValue() < level.size() ? level.get(wheel2.getValue()) : null;
    }

    /** Lists the items on the wheel and selects position (the last item if it is past the end). */
    private void fill(NumberPicker wheel, List<T> items, int position) {
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = name(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(position, names.length - 1));
        wheel.setWrapSelectorWheel(false);
    }

    /** An item's text: its getPickerViewText() when it has one, else toString(). */
    private static String name(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
