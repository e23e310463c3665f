// Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener (SmartRefreshLayout
// 1.x, not served by any registry under this name).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Refresh on pull-down, and load more when the user pulls up at the end of the content. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
