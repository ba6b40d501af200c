/*
 * Stand-in for SmartRefreshLayout 1.1 (not served here): constant.SpinnerStyle. Only Translate
 * (the header moves down together with the content) is used, and it is how this layout moves it.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has Scale, FixedBehind, FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
