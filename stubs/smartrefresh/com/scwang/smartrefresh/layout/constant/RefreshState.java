/*
 * Stand-in for SmartRefreshLayout 1.1 (not served here): constant.RefreshState, the states
 * SmartRefreshLayout passes to RefreshHeader.onStateChanged.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library has more states than these, PullDownCanceled and RefreshReleased among them.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
