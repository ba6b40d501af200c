/*
 * Draws a pull-to-refresh header for SmartRefreshLayout: a transparent frame with vertical padding
 * and one centred square icon. While the user drags, onMoving maps the pull percentage to one of
 * 24 still frames. On release, onReleased swaps in an animation drawable and starts it. Once the
 * header is back at rest (not dragging, percent 0), onMoving stops that animation and restores the
 * first frame. The icon's current drawable is the only shared state; onMoving checks it so a new
 * drag never replaces a running refresh animation.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

/***
 *刷新头部
 */
public class SellerRefreshHeader extends FrameLayout implements RefreshHeader {
    /**
     * The 24 still frames, in drag order; onMoving indexes them from 0 to 23.
     */
    private int[] animIconIds = new int[]{R.drawable.drop_down_01,
            R.drawable.drop_down_02, R.drawable.drop_down_03, R.drawable.drop_down_04,
            R.drawable.drop_down_05, R.drawable.drop_down_06, R.drawable.drop_down_07,
            R.drawable.drop_down_08, R.drawable.drop_down_09, R.drawable.drop_down_10,
            R.drawable.drop_down_11, R.drawable.drop_down_12, R.drawable.drop_down_13,
            R.drawable.drop_down_14, R.drawable.drop_down_15, R.drawable.drop_down_16,
            R.drawable.drop_down_17, R.drawable.drop_down_18, R.drawable.drop_down_19,
            R.drawable.drop_down_20, R.drawable.drop_down_21, R.drawable.drop_down_22,
            R.drawable.drop_down_23, R.drawable.drop_down_24};
    /**
     * Created in init, which every constructor calls, so it is set before any library callback
     * arrives.
     */
    private ImageView refreshIcon;

    public SellerRefreshHeader(Context context) {
        super(context);
        init(context);
    }

    public SellerRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SellerRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int pxSize, pxPadding;
        // A 35dp icon with 24dp of padding above and below it; dp values are converted to whole
        // pixels by truncation.
        pxSize = (int) CommonUtil.dpToPx(context, 35);
        pxPadding = (int) CommonUtil.dpToPx(context, 24);

        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        setPadding(0, pxPadding, 0, pxPadding);
        refreshIcon = new ImageView(context);
        refreshIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fixed square size, and FIT_XY stretches each frame to fill it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pxSize, pxSize);
        layoutParams.gravity = Gravity.CENTER;
        addView(refreshIcon, layoutParams);
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // While the finger is down, the icon follows the pull distance frame by frame.
        if (isDragging) {
            if (refreshIcon.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
                // A drag that starts during a refresh leaves the running animation untouched.
                if (animationDrawable.isRunning()) {
                    return;
                }
            }
            // Percent can pass 1 on an over-pull; clamping keeps the index at most 23. For
            // example, 0.5 gives (int) 11.5 = 11 (drop_down_12), and 1.4 clamps to 1 and gives 23
            // (drop_down_24).
            float percent1 = percent > 1 ? 1 : percent;
            refreshIcon.setImageResource(animIconIds[(int) (23 * percent1)]);
        } else if (percent == 0) {
            if (refreshIcon.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) refreshIcon.getDrawable()).stop();
            }
            refreshIcon.setImageResource(animIconIds[0]);
        }

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The cast below requires this resource to load as an AnimationDrawable; it runs until
        // onMoving sees the header at rest again.
        refreshIcon.setImageResource(R.drawable.anim_refresh_header);
        AnimationDrawable animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
        animationDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Does no work of its own on finish; stopping the animation is left to the reset branch in
        // onMoving.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public View getView() {
        // The header is its own view, so the library adds this frame directly.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the pulled content instead of staying fixed behind
        // it.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

}
