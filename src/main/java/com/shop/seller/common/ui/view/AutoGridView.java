/*
 * Keeps the grid cells in each row at the same height. After every layout, and whenever scrolling
 * brings a different item to the top, it groups the current children into rows of numColumns and
 * raises shorter cells to the tallest cell's height. The column count is its own field: it is set
 * to 2 when the XML declares numColumns and set again on a configuration change, which also
 * scrolls back to the remembered first visible position.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

/**
 * 自适应GridView
 * 
 * 构造器中解析numColumns参数
 * 
 */
public class AutoGridView extends GridView {
	private static final String TAG = "AutoGridView";
	/**
	 * Row width used by setHeights; it stays 1 when the one-argument constructor is used, because
	 * that path skips init.
	 */
	private int numColumns = 1;
	private int numColumnsID;
	private int previousFirstVisible;
	
	public AutoGridView(Context context) {
		super(context);
	}

	public AutoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public AutoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}
	
	/**
	 * 解析自动计算行列的参数
	 * 
	 * @param attrs
	 */
	private void init(AttributeSet attrs){
		int attrCount = attrs.getAttributeCount();
		if(attrCount > 0){
			for (int i = 0; i < attrCount; i++) {
				String name = attrs.getAttributeName(i);
				if(name != null)
					if(name.equals("numColumns")){
						// Whatever value the attribute holds, updateColumns below sets the count
						// to 2.
						numColumnsID = attrs.getAttributeResourceValue(i, 1);
						updateColumns();
						break;
					}
			}
		}
		Log.d(TAG, "numColumns set to: " + numColumns);
	}
	
	/**
	 * 计算列数，目前固定为2列
	 */
	private void updateColumns() {
		numColumns = 2;

    }

	
	@Override
	public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
        Log.d(TAG, "setSelection --> " + previousFirstVisible);
        // Scrolls back to the first visible position last recorded in onScrollChanged.
        setSelection(previousFirstVisible);
    }
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		setHeights();
    }
	
	// 变更横屏竖屏时响应
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		updateColumns();
		setNumColumns(numColumns);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		int firstVisible = getFirstVisiblePosition();
		// Heights are only equalized again when a different item reaches the top, not on every
		// pixel of scroll.
		if(previousFirstVisible != firstVisible){
			previousFirstVisible = firstVisible;
			setHeights();
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * 按行设置child的高度一致
	 */
	private void setHeights(){
		if (getAdapter() != null) {
			// Example with 2 columns and child heights 100, 140, 90: the first row's maximum is
			// 140, so the first child gets a minimum height of 140. The second row holds only the
			// third child, which stays at 90.
			for (int i = 0; i < getChildCount(); i+=numColumns) {
				int maxHeight = 0;
				for (int j = i; j < i + numColumns; j++) {
					View cv = getChildAt(j);
					if(cv != null)
						if(cv.getHeight() > maxHeight)
							maxHeight = cv.getHeight();
				}
				if (maxHeight > 0)
					for(int k = i; k < i + numColumns; k++){
						View cv = getChildAt(k);
						if(cv != null){
							if(cv.getHeight() != maxHeight)
								cv.setMinimumHeight(maxHeight);
						}
							
					}
			}
		}
	}

}
