// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (SmartRefreshLayout 1.x,
// not served by any registry under this name).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the content down past the header and lets go. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
