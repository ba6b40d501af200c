/*
 * A ScrollView that stops intercepting touches landing inside a nested ListView registered through
 * setListView, so that list handles its own scrolling while touches elsewhere scroll this view as
 * usual.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 里面套着一个可自己滚动的 ListView 的 ScrollView：手指落在列表上时不拦截，让列表自己滚
 */
public class ListScrollView extends ScrollView {

    private ListView listView;

    public ListScrollView(Context context) {
        super(context);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listView != null) {
            // 列表在屏幕上的可见区域
            Rect rect = new Rect();
            // Compares the raw touch point with the list's visible rectangle; a list with no
            // visible area returns false from getGlobalVisibleRect and never blocks interception.
            if (listView.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
