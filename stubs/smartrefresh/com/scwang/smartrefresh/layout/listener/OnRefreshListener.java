/*
 * Stand-in for SmartRefreshLayout 1.1 (not served here): listener.OnRefreshListener, run when the
 * list is pulled down past the header (or autoRefresh is called).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
