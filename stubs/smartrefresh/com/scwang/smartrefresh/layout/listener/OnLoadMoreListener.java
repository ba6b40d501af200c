/*
 * Stand-in for SmartRefreshLayout 1.1 (not served here): listener.OnLoadMoreListener, run when the
 * list is pulled up at its end.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
