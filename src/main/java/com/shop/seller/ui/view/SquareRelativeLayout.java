/*
 * Makes a RelativeLayout square by measuring it with its offered width for both sides, whatever
 * height the parent allows.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义宽高始终保持一致的SquareRelativeLayout
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reads the offered width first: the spec size under EXACTLY or AT_MOST, and 0 when the
        // parent leaves the width unspecified.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();

        // For example, a width of 240px and a height of wrap content give an exact 240px spec on
        // both axes.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // 高度和宽度一样
        heightMeasureSpec = widthMeasureSpec;

        // Children are laid out inside the square, and RelativeLayout records the square size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
