package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.common.R;
import com.shop.seller.util.CommonUtil;

/**
 * FlowLayout
 */

public class AutoLayout extends ViewGroup {
   
    private int verticalSpace = 20;
    private int horizontalSpace = 20;

    public AutoLayout(Context context) {
        super(context);
    }

    public AutoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 获取预设的配置属性
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLayout);
        // Defaults to 10dp when the attribute is absent, replacing the 20px field default.
        verticalSpace = a.getDimensionPixelSize(R.styleable.AutoLayout_vSpace, (int) CommonUtil.dpToPx(context, 10));
        horizontalSpace = a.getDimensionPixelSize(R.styleable.AutoLayout_hSpace, (int) CommonUtil.dpToPx(context, 10));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The final height of our own view that we will set later.
        int totalHeight = 0;
        // Load the available width by subtracting the padding from the width size
        int availableWidth = widthSize;
        // The height for the row. Since different views have different height, we
        // need to check all of them and choose the biggest height.
        int rowHeight = 0;
        int childCount = getChildCount();

        // Substract from the available width the padding size.
        availableWidth -= getPaddingLeft() + getPaddingRight();

        // The row width starts empty, since the padding is already excluded from the available width.
        int rowWidth = 0;
        // Children must be measured before their measured width and height are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Loop the childs
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Each child adds its width plus one horizontal gap; the trailing gap is subtracted in
            // the overflow test so the last item on a row needs no gap after it.
            rowWidth += childWidth + horizontalSpace;

            // If the row is wider than the available width, we are moving to a new row
            if (rowWidth - horizontalSpace > availableWidth) {

                // Update the total height
                totalHeight += rowHeight + verticalSpace;
                //加和步骤回滚
                rowWidth = childWidth + horizontalSpace;
                rowHeight = childHeight;
            }

            if (rowHeight == 0) {
                rowHeight = childHeight;
            } else {
                rowHeight = Math.max(rowHeight, childHeight);
            }
        }


        // We can add the final height of the View along with the top and bottom padding
        int heightResult = totalHeight + rowHeight;
        // With no children or only zero-height children the view takes the full size it was
        // offered.
        if (heightResult == 0) {
            setMeasuredDimension(widthSize, heightSize);
        }else{
            setMeasuredDimension(widthSize, heightResult + getPaddingTop() + getPaddingBottom());
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalChildCount = getChildCount();
        if (totalChildCount == 0) {
            return;
        }
        // The right edge for a row.
        int maxWidth = this.getMeasuredWidth() - getPaddingRight();
        // The top of the first row.
        int usedHeight = getPaddingTop();
        // The max row height.
        int rowHeight = 0;
        // Keep track of the current x position in the view, for each new sibling we
        // need to add the current with + the desired space.
        int currentX = getPaddingLeft();
        // Whenever we skip to a new row, this value tells us what is the current y position
        // Remember that the height of a row might vary depending on the children height.
        int currentY = usedHeight;
        
        for (int i = 0; i < totalChildCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // If we move past the parent width, we need to lookup for the next row.
            if (currentX + childWidth > maxWidth) {
                currentY += rowHeight + verticalSpace;
                currentX = getPaddingLeft();
                // The new row starts with the height of the child that caused the wrap, not the
                // max from the previous row.
                rowHeight = childHeight;
            }
            // 得到child的最高高度。“行高”！
            if (rowHeight == 0) {
                rowHeight = childHeight;
            } else {
                rowHeight = Math.max(rowHeight, childHeight);
            }

            // Once the new coordinates for the current child are set, we call layout which will notify it about
            // the desired size. After this step the child know its position and size so it can
            // be rendered.
            child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
            // currentX is left one gap past the child, ready for the next sibling.
            currentX += childWidth + horizontalSpace;
        }
    }
}
