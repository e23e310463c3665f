// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView, not
// served by any registry under this name).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the chosen index on each of the three wheels when submit is tapped. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
