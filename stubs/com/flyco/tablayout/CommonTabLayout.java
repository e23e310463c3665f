// Stand-in for com.flyco.tablayout.CommonTabLayout (not served by any registry under this name): a
// row of equal-width tabs built from CustomTabEntity items. Written from the app's callers.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * This stub draws no indicator under the selected tab, unlike FlycoTabLayout. Selection shows only
 * through text colour, weight and icon.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF24AD9D;
    private static final int UNSELECTED_COLOR = Color.GRAY;

    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs with one per entity; the first tab is selected. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // An empty list leaves the row empty in this stub, unlike FlycoTabLayout, which throws
        // IllegalStateException for a null or empty list.
        tabs.clear();
        tabs.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tap(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        current = 0;
        update();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab without calling the listener. */
    public void setCurrentTab(int currentTab) {
        current = currentTab;
        update();
    }

    private void tap(int position) {
        if (position == current) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        current = position;
        update();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    /** Selected tab: bold, coloured, selected icon; the others grey with their unselected icon. */
    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            CustomTabEntity entity = tabs.get(i);
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
