/*
 * Pairs an ImageView icon with a TextView inside a centered LinearLayout, set up either from XML
 * attributes through init or from a Builder through the second constructor. Both paths create the
 * two child views, and then the icon position value picks the orientation and child order: 0 puts
 * the icon left of the text, 1 the icon above the text, 2 the text left of the icon, and 3 the
 * text above the icon. Any other value adds no children. The icon padding becomes a margin on the
 * text view. Later setters change the text, its color, the icon image and its rotation, and
 * setSelected passes selection down to both children.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.util.CommonUtil;

/**
 * 图标与文字
 */

public class IconText extends LinearLayout {
	private TextView mTextView;
	private ImageView icon;
	/**
	 * Kept so that getIconRotation can report it; the ImageView holds the rotation that was
	 * actually applied.
	 */
	private int iconRotation;
	
    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // set layout center
        setGravity(Gravity.CENTER);
		mTextView = new TextView(context);
		icon = new ImageView(context);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);

		// Without attributes the two views are created but never added, so the layout stays empty.
		if(attrs!=null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconText);
			String content = a.getString(R.styleable.IconText_content);
			float textSize = a.getDimension(R.styleable.IconText_contentSize, CommonUtil.spToPx(14, context));
			
			// getDimensionPixelSize returns its default as given, so the fallbacks of 14 here and
			// 30 below are raw pixels, not dp.
			int padding = a.getDimensionPixelSize(R.styleable.IconText_iconPadding, 14);
			
			ColorStateList cs = a.getColorStateList(R.styleable.IconText_contentColor);
			// getColorStateList gives null when contentColor is absent; getColor then falls back
			// to the main_font color.
			if(cs==null){
				int textColor = a.getColor(R.styleable.IconText_contentColor, ContextCompat.getColor(context, R.color.main_font));
				mTextView.setTextColor(textColor);
			}else{
				mTextView.setTextColor(cs);
			}
			
			int iconWidth = a.getDimensionPixelSize(R.styleable.IconText_iconWidth, 30);
			int iconHeight = a.getDimensionPixelSize(R.styleable.IconText_iconHeight, 30);
			// set 0 as default
			int iconID = a.getResourceId(R.styleable.IconText_textIcon, 0);
			int position = a.getInt(R.styleable.IconText_iconPosition, 0);
			int gravity = a.getInt(R.styleable.IconText_textGravity, 0);
			a.recycle();

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconWidth,
					iconHeight);
			
			icon.setImageResource(iconID);
			mTextView.setText(content);
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Only the value 1 centers the text inside its own view; the default of 0 leaves the
			// TextView's gravity as it is.
			if (gravity == 1){
				mTextView.setGravity(Gravity.CENTER);
			}
			switch (position) {
				case 0:
					setOrientation(LinearLayout.HORIZONTAL);
					addView(icon,iconParam);
					layoutParams.leftMargin = padding;
					addView(mTextView, layoutParams);
					break;
				case 1:
					setOrientation(LinearLayout.VERTICAL);
					addView(icon,iconParam);
					layoutParams.topMargin = padding;
					addView(mTextView, layoutParams);
					break;
				case 2:
					setOrientation(LinearLayout.HORIZONTAL);
					layoutParams.rightMargin = padding;
					addView(mTextView, layoutParams);
					addView(icon,iconParam);
					break;
				case 3:
					setOrientation(LinearLayout.VERTICAL);
					layoutParams.leftMargin = padding;
					addView(mTextView,layoutParams);
					addView(icon,iconParam);
					break;
				default:
					break;
			}
		}
    }

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Passing selection down lets selector drawables and color state lists on the icon and the
		// text switch together with the parent.
		if(mTextView!=null){
			mTextView.setSelected(selected);
		}
		if(icon!=null){
			icon.setSelected(selected);
		}
	}

	public TextView getmTextView() {
		return mTextView;
	}

	public void setTextColor(int color){
    	if(mTextView!=null){
			mTextView.setTextColor(color);
		}
	}

	public void setText(String value){
		if(mTextView!=null){
			mTextView.setText(value);
		}
    }

	public void setText(int value){
		if(mTextView!=null){
			mTextView.setText(String.valueOf(value));
		}
    }

    public String getText(){
    	if(mTextView!=null){
			return mTextView.getText().toString();
		}
		// Gives an empty string rather than null when there is no text view.
		return "";
    }

    public void setIconResource(int id){
    	// No null check is needed here, because both constructors create the icon.
    	icon.setImageResource(id);
    }
    /**
     * Builder class for building a iconText object
     */
    public static final class Builder {
        private int iconPadding;
        private int iconWidth;
        private int iconHeight;
        private int iconID;
        private int position;
        private String content;
        private int textColor;
        private float textSize;
        private int textGravity;
        
        private Context context;

        /**
         * The defaults are in pixels: a 100 by 100 icon, 10 of padding, the icon on the left and a
         * text size of 14.
         */
        Builder(Context context) {
            this.context = context;
            this.iconPadding = 10;
            this.iconWidth = 100;
            this.iconHeight = 100;
            this.iconID = 0;
            this.position = 0;
            this.textSize = 14;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTextColor(int textColor){
        	this.textColor = textColor;
        	return this;
        }

        public Builder setTextSize(float textSize){
        	this.textSize = textSize;
        	return this;
        }
        
        public Builder setIconPosition(int position){
        	this.position = position;
        	return this;
        }

        public Builder setIconResource(int iconID){
            this.iconID = iconID;
            return this;
        }

        public Builder setIconSize(int iconWidth, int iconHeight){
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            return this;
        }

        public Builder setIconPadding(int padding){
            this.iconPadding = padding;
            return this;
        }

        /**
         * Build a IconText Object
         *
         * @return IconText Object
         */
        public IconText build() {
            return new IconText(context, this);
        }

    }

    public IconText(Context context, Builder builder) {
        super(context);
        // set gravity center
        setGravity(Gravity.CENTER);

		mTextView = new TextView(context);
		icon = new ImageView(context);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		// A color of 0 counts as unset, so the TextView keeps its default color; fully transparent
		// black cannot be chosen this way.
		if(builder.textColor!=0){
			mTextView.setTextColor(builder.textColor);
		}
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(builder.iconWidth,
				builder.iconHeight);
		
		icon.setImageResource(builder.iconID);
		mTextView.setText(builder.content);
		// The size is applied in pixels, so the default of 14 means 14 px, while the XML path
		// converts 14 sp.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
		if (builder.textGravity == 1){
			mTextView.setGravity(Gravity.CENTER);
		}
		switch (builder.position) {
			case 0:
				setOrientation(LinearLayout.HORIZONTAL);
				addView(icon,iconParam);
				layoutParams.leftMargin = builder.iconPadding;
				addView(mTextView, layoutParams);
				break;
			case 1:
				setOrientation(LinearLayout.VERTICAL);
				addView(icon,iconParam);
				layoutParams.topMargin = builder.iconPadding;
				addView(mTextView, layoutParams);
				break;
			case 2:
				setOrientation(LinearLayout.HORIZONTAL);
				layoutParams.rightMargin = builder.iconPadding;
				addView(mTextView, layoutParams);
				addView(icon, iconParam);
				break;
			case 3:
				setOrientation(LinearLayout.VERTICAL);
				layoutParams.leftMargin = builder.iconPadding;
				addView(mTextView,layoutParams);
				addView(icon,iconParam);
				break;
			default:
				break;
		}
    }

    /**
     * Returns the last value passed to setIconRotation, not a value read back from the view; it is
     * 0 until then.
     */
    public int getIconRotation() {
          return this.iconRotation;
    }

	public void setIconRotation(int direction) {
		this.iconRotation = direction;
		// The rotation is in degrees around the icon's pivot, which is its center by default.
		this.icon.setRotation(direction);
	}
	
}
