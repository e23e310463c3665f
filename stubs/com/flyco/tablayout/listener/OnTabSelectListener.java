// Stand-in for com.flyco.tablayout.listener.OnTabSelectListener (not served by any registry under
// this name).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped and is now selected. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
