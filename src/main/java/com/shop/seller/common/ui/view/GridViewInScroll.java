/*
 * Lets a GridView grow to the full height of its content, so a scrolling parent does the scrolling
 * instead.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 作用：可嵌套在ScrollView中的GridView，高度随内容展开
 * 
 */
public class GridViewInScroll extends GridView {
	public GridViewInScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewInScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewInScroll(Context context) {
		super(context);
	}

	/**
	 * 设置不滚动
	 */
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {    
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted to fit the
        // remaining bits. AT_MOST with this large bound lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
                MeasureSpec.AT_MOST);    
        super.onMeasure(widthMeasureSpec, expandSpec);    
    }    
	
}
