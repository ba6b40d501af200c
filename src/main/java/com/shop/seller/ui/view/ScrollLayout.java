/*
 * Moves its content vertically by scrolling itself: a negative scrollY pushes the content down, so
 * currentTop is the content's top edge within this view. Touches are intercepted only for clear
 * vertical drags that the inner ContentScrollView should not take, dragged within the allowed
 * range, then settled by a Scroller animation to a dock position chosen by drag direction.
 * onLayout re-applies the current dock position whenever the view is neither dragging nor
 * animating, and the listener receives progress, settle completion and the content's own scroll
 * offset.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.shop.seller.util.CommonUtil;

/**
 * 可上下拖动的面板：内容整体在三个位置间停靠
 * 展开（OPENED）：内容顶部离本控件顶部 minOffset；
 * 收起（CLOSED）：内容露出 maxOffset 高（未设置时露出一半）；
 * 退出（EXIT）：内容只露出 exitOffset 高，setIsSupportExit(false) 时不能拖到这里。
 * 拖动中回调进度：展开为 0，收起为 1，往退出方向大于 1。
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /**
         * @param currentProgress 展开为 0，收起为 1
         */
        void onScrollProgressChanged(float currentProgress);

        /**
         * 停靠完成
         */
        void onScrollFinished(Status currentStatus);

        /**
         * 内容区（ContentScrollView）自身滚动到的位置
         */
        void onChildScroll(int top);
    }

    private int minOffset = 0;
    private int maxOffset = 0;
    /**
     * Height left visible in the EXIT position; set to 60dp in the constructor.
     */
    private int exitOffset;
    private boolean isSupportExit = true;
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener onScrollChangedListener;
    private ContentScrollView contentScrollView;

    private Scroller scroller;
    /**
     * settling is true from the start of an animated dock until computeScroll reports it finished;
     * dragging is true while a finger moves the panel. Either flag stops onLayout from snapping
     * the position.
     */
    private boolean settling;
    private boolean dragging;
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastY;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        exitOffset = (int) CommonUtil.dpToPx(context, 60);
        // 背景作遮罩，调用方用 getBackground().setAlpha() 调深浅
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /**
     * 收起时内容露出的高度
     */
    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
        requestLayout();
    }

    /**
     * 直接停到收起位置（未布局时等布局后再停）
     */
    public void setToClosed() {
        scroller.abortAnimation();
        currentStatus = Status.CLOSED;
        // If the view has no height yet, closeTop is 0 here, but since currentStatus is already
        // CLOSED the next onLayout moves the content to the real closed position.
        scrollTo(0, -topOf(currentStatus));
    }

    public void scrollToOpen() {
        smoothScrollTo(Status.OPENED);
    }

    void setContentScrollView(ContentScrollView contentScrollView) {
        this.contentScrollView = contentScrollView;
    }

    void onContentScroll(int top) {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onChildScroll(top);
        }
    }

    // 各停靠位置上内容顶部离本控件顶部的距离
    private int openTop() {
        return minOffset;
    }

    private int closeTop() {
        // For a height of 1000px: maxOffset 0 shows half, top 500; maxOffset 300 gives top 700.
        // The result never goes above openTop.
        return Math.max(openTop(), getHeight() - (maxOffset > 0 ? maxOffset : getHeight() / 2));
    }

    private int exitTop() {
        // With exitOffset 120px and height 1000px, exitTop is 880, but never less than closeTop.
        return Math.max(closeTop(), getHeight() - exitOffset);
    }

    private int topOf(Status status) {
        if (status == Status.OPENED) {
            return openTop();
        } else if (status == Status.CLOSED) {
            return closeTop();
        }
        return exitTop();
    }

    private int currentTop() {
        return -getScrollY();
    }

    private void smoothScrollTo(Status status) {
        currentStatus = status;
        // Scroll values are negated tops, so moving from top 0 to top 700 starts at scrollY 0 and
        // scrolls by -700 over 300 ms.
        int dy = -topOf(status) - getScrollY();
        scroller.startScroll(0, getScrollY(), 0, dy, 300);
        settling = true;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (settling) {
            settling = false;
            if (onScrollChangedListener != null) {
                onScrollChangedListener.onScrollFinished(currentStatus);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 尺寸或偏移改变后，停在当前状态对应的位置上
        if (!settling && !dragging) {
            scrollTo(0, -topOf(currentStatus));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped when open and closed positions coincide, avoiding a division by zero. With open
        // 0 and close 700, top 350 gives 0.5 and top 880 gives about 1.26.
        if (onScrollChangedListener != null && closeTop() > openTop()) {
            float progress = (currentTop() - openTop()) / (float) (closeTop() - openTop());
            onScrollChangedListener.onScrollProgressChanged(progress);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Moves under the touch slop, or more horizontal than vertical, fall through to
                // the default and stay with the children.
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx)) {
                    break;
                }
                // 展开时往上推、或内容区没滚到顶时往下拉，都交给内容区自己滚
                if (currentStatus == Status.OPENED && (dy < 0
                        || (contentScrollView != null && contentScrollView.getScrollY() > 0))) {
                    break;
                }
                // From here this view owns the gesture: any running dock animation stops and
                // onTouchEvent receives the following moves.
                scroller.abortAnimation();
                settling = false;
                dragging = true;
                lastY = ev.getY();
                return true;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 落在内容上方的空白处时不接，让下面的控件（地图）去处理
                if (ev.getY() < currentTop()) {
                    return false;
                }
                // Reached only when no child took the down event; claiming it lets the later moves
                // arrive here.
                downY = ev.getY();
                lastY = downY;
                scroller.abortAnimation();
                settling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Moves by the finger's change since the last event, clamped between the open top
                // and either the exit or the closed top.
                int top = currentTop() + (int) (ev.getY() - lastY);
                int bottomLimit = isSupportExit ? exitTop() : closeTop();
                top = Math.max(openTop(), Math.min(bottomLimit, top));
                scrollTo(0, -top);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Direction is the total displacement since the down event, not the last move.
                    settle(ev.getY() - downY > 0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 松手后停靠：往下拖停到下方最近的位置，往上拖停到上方最近的位置
     */
    private void settle(boolean movingDown) {
        int top = currentTop();
        Status target;
        // With open 0, close 700 and exit 880: a downward release at top 300 docks CLOSED, at 750
        // EXIT, or CLOSED if exit is off; an upward release at 750 docks CLOSED and at 300 OPENED.
        if (movingDown) {
            if (top <= openTop()) {
                target = Status.OPENED;
            } else if (top <= closeTop() || !isSupportExit) {
                target = Status.CLOSED;
            } else {
                target = Status.EXIT;
            }
        } else {
            if (top >= exitTop() && isSupportExit) {
                target = Status.EXIT;
            } else if (top >= closeTop()) {
                target = Status.CLOSED;
            } else {
                target = Status.OPENED;
            }
        }
        smoothScrollTo(target);
    }
}
