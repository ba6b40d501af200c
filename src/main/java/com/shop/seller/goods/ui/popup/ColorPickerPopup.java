/*
 * Shows a small popup with five fixed color swatches and records which one the user taps. Tapping
 * a swatch stores its hex string in selectedColor and then dismisses the popup. A dismiss listener
 * can therefore read the new value, because it is set before dismiss() runs.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.goods.R;

/**
 * 颜色选择弹框
 */

public class ColorPickerPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Stays null until a swatch is tapped. If the popup closes any other way, the field keeps its
     * previous value.
     */
    public String selectedColor;
    public ColorPickerPopup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent, so the root's layout params are dropped; the window size is
        // set in setupWindow instead.
        View root = LayoutInflater.from(this.context).inflate(R.layout.pop_choose_color,
                null);
        View colorOne = root.findViewById(R.id.pop_choose_color1);
        View colorTwo = root.findViewById(R.id.pop_choose_color2);
        View colorThree = root.findViewById(R.id.pop_choose_color3);
        View colorFour = root.findViewById(R.id.pop_choose_color4);
        View colorFive = root.findViewById(R.id.pop_choose_color5);
        // These hex strings must match the ones in onClick, because the color drawn and the value
        // stored are written in two separate places.
        colorOne.setBackground(createColorDrawable("#49496B"));
        colorTwo.setBackground(createColorDrawable("#6392FE"));
        colorThree.setBackground(createColorDrawable("#FF4757"));
        colorFour.setBackground(createColorDrawable("#E8AE4A"));
        colorFive.setBackground(createColorDrawable("#ACB3C6"));

        colorOne.setOnClickListener(this);
        colorTwo.setOnClickListener(this);
        colorThree.setOnClickListener(this);
        colorFour.setOnClickListener(this);
        colorFive.setOnClickListener(this);
        setupWindow(root);
    }

    private void setupWindow(View root) {
        this.setContentView(root);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is fixed at 31dp converted to pixels, and the width wraps the row of
        // swatches.
        this.setHeight((int) CommonUtil.dpToPx(context, 31));
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        // An empty ColorDrawable gives the window a background without painting a visible color.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Color.parseColor throws on a malformed string; every caller here passes a fixed "#RRGGBB"
     * literal. Corners are rounded by 1dp.
     */
    private GradientDrawable createColorDrawable(String color){
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(color));
        gd.setCornerRadius(CommonUtil.dpToPx(context,1));
        return gd;
    }

    @Override
    public void onClick(View v) {
        // An id outside the five swatches leaves selectedColor unchanged, but the popup still
        // dismisses.
        int id = v.getId();
        if (id == R.id.pop_choose_color1) {
            selectedColor = "#49496B";
        } else if (id == R.id.pop_choose_color2) {
            selectedColor = "#6392FE";
        } else if (id == R.id.pop_choose_color3) {
            selectedColor = "#FF4757";
        } else if (id == R.id.pop_choose_color4) {
            selectedColor = "#E8AE4A";
        } else if (id == R.id.pop_choose_color5) {
            selectedColor = "#ACB3C6";
        }
        dismiss();
    }
}
