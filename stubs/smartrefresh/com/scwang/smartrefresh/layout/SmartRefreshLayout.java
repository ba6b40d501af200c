/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout, not served here): a
 * ViewGroup that holds its content child, an optional header child (a RefreshHeader such as the
 * app's SellerRefreshHeader) and an optional footer child. Pulling the content down at its top
 * past the header's height runs the refresh listener; pulling it up at its end runs the load-more
 * listener. autoRefresh() does what such a pull does, without the finger;
 * finishRefresh()/finishLoadMore()/closeHeaderOrFooter() close it again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** The finger moves the content by half of its own way. */
    private static final float DRAG_RATE = 0.5f;
    /** Trigger distance when the header (or footer) has no height of its own, in dp. */
    private static final int DEFAULT_TRIGGER_DP = 60;
    /** How far the content can be pulled, as a multiple of the trigger distance. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private View content;
    private RefreshHeader header;
    private View footer;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    private int spinner;
    private boolean headerInitialized;

    private final int touchSlop;
    private float touchY;
    private boolean dragging;
    private boolean pullingDown;

    private final RefreshKernel kernel = new RefreshKernel() {
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Children, from XML or code: a RefreshHeader is the header, the first other the content, the next the footer. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader) {
            if (header == null) {
                header = (RefreshHeader) child;
            }
        } else if (content == null) {
            content = child;
        } else if (footer == null) {
            // Any View serves as the footer here and is never called back; in the library it is a
            // RefreshFooter told of moves, states and finish.
            footer = child;
        }
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (content != null && (content.getMeasuredWidth() != width - getPaddingLeft() - getPaddingRight()
                || content.getMeasuredHeight() != height - getPaddingTop() - getPaddingBottom())) {
            content.measure(innerWidth, MeasureSpec.makeMeasureSpec(
                    Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.getView().measure(innerWidth, unbounded);
        }
        if (footer != null) {
            footer.measure(innerWidth, unbounded);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            // The header waits just above the content and comes down with it.
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight(), maxDragHeight(headerHeight()));
            }
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private int headerHeight() {
        if (header != null && header.getView().getMeasuredHeight() > 0) {
            return header.getView().getMeasuredHeight();
        }
        return defaultTrigger();
    }

    private int footerHeight() {
        if (footer != null && footer.getMeasuredHeight() > 0) {
            return footer.getMeasuredHeight();
        }
        return defaultTrigger();
    }

    private int defaultTrigger() {
        return (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int maxDragHeight(int triggerHeight) {
        return (int) (triggerHeight * MAX_DRAG_RATE);
    }

    // ---------------------------------------------------------------- the pull gesture

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                dragging = false;
                super.dispatchTouchEvent(event);
                // The layout keeps the gesture even when no child takes it, to see the pull.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - touchY;
                if (!dragging && state == RefreshState.None) {
                    if (dy > touchSlop && refreshListener != null && !canContentScroll(-1)) {
                        dragging = true;
                        pullingDown = true;
                        touchY += touchSlop;
                    } else if (dy < -touchSlop && loadMoreListener != null && !canContentScroll(1)) {
                        dragging = true;
                        pullingDown = false;
                        touchY -= touchSlop;
                    }
                    if (dragging) {
                        // The content's own touch handling ends here: the layout moves it now.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    onDrag(event.getY() - touchY);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    /** The finger has moved dy pixels since the pull began (down is positive). */
    private void onDrag(float dy) {
        int offset = (int) (dy * DRAG_RATE);
        if (pullingDown) {
            int trigger = headerHeight();
            offset = Math.max(0, Math.min(offset, maxDragHeight(trigger)));
            setState(offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int trigger = footerHeight();
            offset = Math.min(0, Math.max(offset, -maxDragHeight(trigger)));
            setState(-offset >= trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        moveSpinner(offset, true);
    }

    /** The finger is lifted: past the trigger the refresh (or load) starts, else it goes back. */
    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            close();
        }
    }

    private void startRefresh() {
        int height = headerHeight();
        moveSpinner(height, false);
        if (header != null) {
            header.onReleased(this, height, maxDragHeight(height));
        }
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, height, maxDragHeight(height));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        moveSpinner(-footerHeight(), false);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void close() {
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    /**
     * Every move here, including the closing after release, sets the offset at once; the library
     * animates release, refresh start and closing.
     */
    private void moveSpinner(int offset, boolean isDragging) {
        boolean moved = offset != spinner;
        spinner = offset;
        applySpinner();
        if (header != null && (moved || !isDragging)) {
            int down = Math.max(offset, 0);
            int height = headerHeight();
            header.onMoving(isDragging, down / (float) height, down, height, maxDragHeight(height));
        }
    }

    /** Moves the children by the spinner: down shows the header, up shows the footer. */
    private void applySpinner() {
        if (content != null) {
            content.setTranslationY(spinner);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(spinner, 0));
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(spinner, 0));
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /**
     * Opens the header and runs the refresh listener, as a pull released past the header does.
     * Returns false (and does nothing) while a refresh or load is already under way.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        int height = headerHeight();
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        moveSpinner(height, true);
        startRefresh();
        return true;
    }

    /** Ends a refresh under way: the header says how long it still shows, then it closes. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = header != null ? header.onFinish(this, true) : 0;
            if (delay > 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state == RefreshState.RefreshFinish) {
                            close();
                        }
                    }
                }, delay);
            } else {
                close();
            }
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            // Closes at once here; the library first asks the footer how long to keep showing its
            // result.
            setState(RefreshState.LoadFinish);
            close();
        }
        return this;
    }

    /** Closes an open header or footer whatever it is doing. */
    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        dragging = false;
        close();
        return this;
    }

    /** The state of the header and footer (None when both are closed). */
    public RefreshState getState() {
        return state;
    }
}
