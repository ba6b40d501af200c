/*
 * Draws one dot per page of a bound ViewPager's adapter, with the current page's dot in the
 * selected colour. It registers its own page-change listener on the pager, redraws on page
 * selection, and relays all three page events to an optional listener set by
 * setmOnPageChangeListener. Size and dot positions come from the adapter count read at measure and
 * draw time, with a 3dp radius and 6dp gaps.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

/**
 * ViewPager 下面的一排圆点，当前页的点为主题色；翻页事件同时转给 setmOnPageChangeListener 设的监听
 */
public class PagerIndicator extends View {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int spacing;
    private int normalColor;
    private int selectedColor;

    /**
     * Registered on the bound pager instead of the outside listener, so the indicator can repaint
     * and still pass every event on.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = (int) CommonUtil.dpToPx(context, 3);
        spacing = (int) CommonUtil.dpToPx(context, 6);
        normalColor = ContextCompat.getColor(context, R.color.gray_d);
        selectedColor = ContextCompat.getColor(context, R.color.theme_blue);
    }

    /**
     * 绑定 ViewPager（之前须已设好 adapter），点数随 adapter 的页数
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from any previous pager so switching pagers does not leave old page events
        // redrawing this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Remeasures because the width depends on the new pager's page count.
        requestLayout();
        invalidate();
    }

    public void setmOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // At a density of 2, radius 6px and spacing 12px, three pages need 3*12 + 2*12 = 60px plus
        // padding; max(0, ...) keeps zero pages at zero width.
        int width = count * radius * 2 + Math.max(0, count - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // 一排点在控件里居中
        int total = count * radius * 2 + (count - 1) * spacing;
        // The first centre sits one radius in from the left edge of the centred row, and each next
        // dot is one diameter plus one gap further right.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        // viewPager is non-null here because getCount returns 0 without it.
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
