// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectChangeListener (Android-PickerView, not
// served by any registry under this name).
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Called with the new date each time the user turns one of the wheels. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
