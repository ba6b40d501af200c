/*
 * Builds a white title bar from XML attributes: a back button that closes the hosting activity, a
 * centered title that can open a help web page, a right-hand text button, an optional
 * icon-and-text search label and an optional one-pixel bottom shadow. Every constructor calls
 * init, which creates all the children once and keeps them in fields so the public setters can
 * change text, listeners and icons later. Right-button clicks go to a TitleBarCallback, which
 * defaults to the host activity when it is a BaseActivity. A right help key or setRightBtnText
 * replaces that listener.
 */
package com.shop.seller.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.wrapper.BaseActivity;

/**
 * 自定义标题栏
 */

public class MerchantTitleBar extends FrameLayout {

    private View btn_titleBar_back;
    private TextView txt_titleBar_title;
    private TextView btn_titleBar_right;
    /**
     * Receives right-button clicks. It is set from the host activity in init or by
     * setTitleBarCallback, and it may stay null, in which case clicks are ignored.
     */
    private TitleBarCallback titleBarCallback;

    public MerchantTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public MerchantTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MerchantTitleBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // With a null AttributeSet, as from the one-argument constructor, every read below falls
        // back to its default value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MerchantTitleBar);
        final String urlKey = a.getString(R.styleable.MerchantTitleBar_urlKey);
        final String urlTitle = a.getString(R.styleable.MerchantTitleBar_urlTitle);
        boolean showShadow = a.getBoolean(R.styleable.MerchantTitleBar_showShadow, true);
        String title = a.getString(R.styleable.MerchantTitleBar_titleText);
        String searchText = a.getString(R.styleable.MerchantTitleBar_searchText);
        int titleTextColor = a.getColor(R.styleable.MerchantTitleBar_titleTextColor, ContextCompat.getColor(context, R.color.main_font));
        // getDimension returns pixels, so sizes are applied later with COMPLEX_UNIT_PX; the 18 sp
        // default is converted to pixels first to match.
        float titleTextSize = a.getDimension(R.styleable.MerchantTitleBar_titleTextSize, CommonUtil.spToPx(18, context));
        String rightButtonText = a.getString(R.styleable.MerchantTitleBar_rightBtnText);
        int rightButtonTextColor = a.getColor(R.styleable.MerchantTitleBar_rightBtnTextColor, ContextCompat.getColor(context, R.color.main_font));
        float rightButtonTextSize = a.getDimension(R.styleable.MerchantTitleBar_rightBtnTextSize, CommonUtil.spToPx(15, context));


        int titleIconResource = a.getResourceId(R.styleable.MerchantTitleBar_titleIcon, 0);
        // These fallbacks are raw pixels, not dp: 30 means 30 px whatever the screen density.
        float titleIconWidth = a.getDimension(R.styleable.MerchantTitleBar_titleIconWidth, 30);
        float titleIconHeight = a.getDimension(R.styleable.MerchantTitleBar_titleIconHeight, 30);


        final String righturlKey = a.getString(R.styleable.MerchantTitleBar_rightUrlKey);
        // The attribute array is recycled only after every value used later has been copied into
        // locals.
        a.recycle();
        //标题
        txt_titleBar_title = new TextView(context);
        txt_titleBar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        txt_titleBar_title.setText(title);
        txt_titleBar_title.setGravity(Gravity.CENTER);
        txt_titleBar_title.setTextColor(titleTextColor);

        // A non-empty help key makes the title clickable and shows a question icon at its end. The
        // bounds must be set because setCompoundDrawables draws using the drawable's current
        // bounds.
        if (!TextUtils.isEmpty(urlKey)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_question);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            txt_titleBar_title.setCompoundDrawables(null, null, drawable, null);
            txt_titleBar_title.setCompoundDrawablePadding((int) CommonUtil.dpToPx(context, 4));
            txt_titleBar_title.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    HttpHelper.startWebView(context, urlKey, urlTitle);

                }
            });
        }
        //右侧文字
        btn_titleBar_right = new TextView(context);
        btn_titleBar_right.setTextColor(rightButtonTextColor);
        btn_titleBar_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightButtonTextSize);
        btn_titleBar_right.setGravity(Gravity.CENTER);
        btn_titleBar_right.setPadding(0, 0, (int) CommonUtil.dpToPx(context, 15), 0);
        if (!TextUtils.isEmpty(rightButtonText)) {
            btn_titleBar_right.setText(rightButtonText);
            // The cast compiles only because BaseActivity implements TitleBarCallback. The host
            // activity therefore becomes the default receiver of right-button clicks, and
            // setTitleBarCallback can replace it.
            if (getContext() instanceof BaseActivity) {
                setTitleBarCallback((BaseActivity) getContext());
            }
            btn_titleBar_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleBarCallback != null) {
                        titleBarCallback.onRightBtnClick();
                    }
                }
            });
        }

        // When a right help key is set, this listener replaces the callback listener above, so the
        // right button opens the web page instead. The page title reuses urlTitle.
        if (!TextUtils.isEmpty(righturlKey)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_question);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            btn_titleBar_right.setCompoundDrawables(null, null, drawable, null);
            btn_titleBar_right.setCompoundDrawablePadding((int) CommonUtil.dpToPx(context, 0));
            btn_titleBar_right.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    HttpHelper.startWebView(context, righturlKey, urlTitle);

                }
            });
        }

        //返回按钮
        btn_titleBar_back = LayoutInflater.from(context).inflate(R.layout.item_title_bar_back, this, false);
        // The back view is inflated against the bar only to get layout params from the XML.
        // attachToRoot is false, so the view is added explicitly below.
        btn_titleBar_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the context is not a BaseActivity, the cast throws and the exception is
                // swallowed, so the back button then does nothing.
                try {
                    //结束这个Activity
                    ((BaseActivity) getContext()).finish();
                } catch (Exception e) {
                }
            }
        });

        // The search label shares the title's color and size. It is added before the other
        // children, so it is drawn beneath them.
        if (!TextUtils.isEmpty(searchText)) {
            IconText iconText = new IconText.Builder(context)
                    .setContent(searchText)
                    .setIconResource(titleIconResource)
                    .setIconSize((int) titleIconWidth, (int) titleIconHeight)
                    .setTextColor(titleTextColor)
                    .setTextSize(titleTextSize)
                    .build();
            this.addView(iconText, getLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        //添加控件
        addView(btn_titleBar_back);
        // The right button fills the bar's height and hugs the end. The title is added after it,
        // so the title draws on top where both overlap.
        addView(btn_titleBar_right, getLayoutParams(LayoutParams.WRAP_CONTENT, Gravity.END));
        addView(txt_titleBar_title, getLayoutParams(LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        //设置标题栏的阴影
        if (showShadow) {
            // The shadow is added last so it sits above all other children, as a 1 px line pinned
            // to the bottom edge.
            View view = new View(context);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.shadow_color));
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            layoutParams.gravity = Gravity.BOTTOM;
            addView(view, layoutParams);
        }
    }

    /**
     * Shorthand for a child that fills the bar's height.
     */
    private FrameLayout.LayoutParams getLayoutParams(int width, int gravity) {
        return getLayoutParams(width, LayoutParams.MATCH_PARENT, gravity);
    }

    /**
     * 获取布局参数（代码中设置控件在父容器的位置）
     *
     * @param gravity 控件在父容器内的位置，-111 表示不设置
     * @return 布局参数
     */
    @SuppressWarnings("SameParameterValue")
    private LayoutParams getLayoutParams(int width, int height, int gravity) {
        LayoutParams layoutParams = new LayoutParams(width, height);

        // -111 is the marker for no gravity, which leaves the FrameLayout default in place.
        if (gravity != -111) {
            layoutParams.gravity = gravity;
        }
        return layoutParams;
    }

    @SuppressWarnings("unused")
    public void setTitleText(String text) {
        txt_titleBar_title.setText(text);
    }

    @SuppressWarnings("unused")
    public void setBackgroundResource_white() {
        setBackgroundResource(R.color.white);
    }

    @SuppressWarnings("unused")
    public View getBtn_titleBar_back() {
        return btn_titleBar_back;
    }

    @SuppressWarnings("unused")
    public TextView getTxt_titleBar_title() {
        return txt_titleBar_title;
    }

    @SuppressWarnings("unused")
    public void setTitleBarCallback(TitleBarCallback titleBarCallback) {
        this.titleBarCallback = titleBarCallback;
    }

    /**
     * Sets both text and listener, replacing whatever listener init attached, so the
     * TitleBarCallback is no longer called for this button.
     */
    @SuppressWarnings("unused")
    public void setRightBtnText(String text, OnClickListener onClickListener) {
        btn_titleBar_right.setText(text);
        btn_titleBar_right.setOnClickListener(onClickListener);
    }

    @SuppressWarnings("unused")
    public void removeTitleIcon() {
        // Clears all four compound drawables, not only the end help icon.
        txt_titleBar_title.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Implemented by BaseActivity, which the bar picks up automatically in init.
     */
    public interface TitleBarCallback {
        void onRightBtnClick();
    }
}
