// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (not served by any registry under this
// name): one tab's title and icons; an icon of 0 means none.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
