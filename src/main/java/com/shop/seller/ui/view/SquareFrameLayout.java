/*
 * Forces a FrameLayout to be as tall as it is wide. onMeasure first takes the size its parent
 * offers, then re-measures with an exact width spec for both dimensions, so the final height
 * always equals the width.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义宽高始终保持一致的SquareFrameLayout
 */
    public class SquareFrameLayout extends FrameLayout {
        public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public SquareFrameLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getDefaultSize with 0 takes the offered size under EXACTLY or AT_MOST specs, and 0
            // under UNSPECIFIED.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            int childWidthSize = getMeasuredWidth();
            int childHeightSize = getMeasuredHeight();

            // For example, an exact width of 300px with at most 500px of height becomes a 300px by
            // 300px exact spec for both sides.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
            // 高度和宽度一样
            heightMeasureSpec = widthMeasureSpec;

            // The parent measures its children against the square spec and sets the final measured
            // size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
