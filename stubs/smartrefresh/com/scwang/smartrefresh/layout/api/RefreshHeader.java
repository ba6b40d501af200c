/*
 * Stand-in for SmartRefreshLayout 1.1 (not served here): api.RefreshHeader, the callbacks
 * SmartRefreshLayout makes to a header child (the app's ui.view.SellerRefreshHeader) while it is
 * pulled, released, refreshing and closed.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the header's height. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * Called while the header moves: percent is offset / height (1 at the refresh trigger),
     * isDragging is false while it moves back on its own.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Called when the finger is lifted past the trigger (or autoRefresh starts). */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when the refresh starts, right before the refresh listener runs. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called by finishRefresh; returns the milliseconds to wait before the header closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
