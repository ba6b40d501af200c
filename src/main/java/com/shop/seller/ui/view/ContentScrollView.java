/*
 * A ScrollView that, once attached, searches its ancestors for a ScrollLayout, registers itself
 * there, and forwards each vertical scroll offset to it. ScrollLayout reads this view's scroll
 * position to decide whether a downward drag moves the panel or scrolls this content.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * 放在 ScrollLayout 里的内容滚动区：ScrollLayout 据它是否滚到顶来决定下拉时由谁接手，
 * 它滚动时通过 ScrollLayout 回调 onChildScroll
 */
public class ContentScrollView extends ScrollView {

    private ScrollLayout scrollLayout;

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 找到外层的 ScrollLayout 并登记自己
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Climbs past any wrapping parents; if no ScrollLayout is found the field stays null and
        // scroll changes are simply not forwarded.
        while (parent != null && !(parent instanceof ScrollLayout)) {
            parent = parent.getParent();
        }
        scrollLayout = (ScrollLayout) parent;
        if (scrollLayout != null) {
            scrollLayout.setContentScrollView(this);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollLayout != null) {
            scrollLayout.onContentScroll(t);
        }
    }
}
