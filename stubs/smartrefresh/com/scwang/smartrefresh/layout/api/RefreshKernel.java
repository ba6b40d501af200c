/*
 * Stand-in for SmartRefreshLayout 1.1 (not served here): api.RefreshKernel, the handle a header
 * is given in onInitialized. The app's header only receives it, so it declares nothing.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's kernel lets the header move and redraw the layout.
 */
public interface RefreshKernel {
}
