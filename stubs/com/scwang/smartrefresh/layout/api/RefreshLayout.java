// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x, not served
// by any registry under this name). The app only receives it in listener callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
