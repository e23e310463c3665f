// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView, not served by any
// registry under this name).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom layout once it is inflated, while the picker is being built. */
public interface CustomListener {
    void customLayout(View v);
}
