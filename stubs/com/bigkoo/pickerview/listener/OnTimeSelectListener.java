// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView, not served
// by any registry under this name).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called with the wheels' date when the picker's own submit button is tapped. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
