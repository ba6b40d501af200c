/*
 * Builds a small, dark, rounded menu of actions for one goods item and sends each tap to a
 * Callback along with the item's position. The constructor flags shape the menu: isLine hides
 * promotion, isVirtual hides copy, and isAuditing greys out edit, sell, promotion and copy without
 * giving them click handlers, while delete stays active. The sell entry's label comes from the
 * caller, and onSale decides what tapping it does. Each handled tap notifies the listener, if one
 * is set, and then dismisses the popup.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.goods.R;

public class GoodsMorePopup extends PopupWindow implements View.OnClickListener {
    private Callback listener;
    /**
     * Passed back unchanged in every callback invocation made by onClick.
     */
    private int position;
    /**
     * Decides which method a sell tap calls: onUnshelve when true, onShelve when false.
     */
    private boolean onSale;

    public GoodsMorePopup(Context context, int position, boolean onSale, boolean isLine, boolean isVirtual, Callback listener, String unSaleName, boolean isAuditing) {
        super(context);
        this.listener = listener;
        this.position = position;
        this.onSale = onSale;

        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.pop_manage_goods_more, null);
        if (isLine) {
            inflate.findViewById(R.id.btn_morePop_promotion).setVisibility(View.GONE);
        }
        if (isVirtual) {
            inflate.findViewById(R.id.btn_morePop_copy).setVisibility(View.GONE);
        }

        //获取view
        TextView edit = (TextView) inflate.findViewById(R.id.btn_morePop_edit);
        TextView sell = (TextView) inflate.findViewById(R.id.btn_morePop_sell);
        TextView tejia = (TextView) inflate.findViewById(R.id.btn_morePop_promotion);
        TextView copy = (TextView) inflate.findViewById(R.id.btn_morePop_copy);
        //禁止修改属性
        if (isAuditing) {
            // While auditing, these four entries only change colour and get no click listener, so
            // tapping them does nothing.
            edit.setTextColor(ContextCompat.getColor(context, R.color.grayFontColor));
            sell.setTextColor(ContextCompat.getColor(context, R.color.grayFontColor));
            tejia.setTextColor(ContextCompat.getColor(context, R.color.grayFontColor));
            copy.setTextColor(ContextCompat.getColor(context, R.color.grayFontColor));
        } else {
            //设置点击事件
            edit.setOnClickListener(this);
            sell.setOnClickListener(this);
            tejia.setOnClickListener(this);
            copy.setOnClickListener(this);
        }

        //设置文本
        sell.setText(unSaleName);

        // Delete is wired even while auditing. The sell label set just above uses unSaleName in
        // every case, whatever onSale is, so the caller must pass text that matches the action
        // onSale picks.
        inflate.findViewById(R.id.btn_morePop_del).setOnClickListener(this);

        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#333333"));
        // The rounded dark shape sits on the content view, and the window background set below is
        // a transparent ColorDrawable, so only the shape shows.
        gradientDrawable.setCornerRadius(CommonUtil.dipToPx(context, 3));
        inflate.setBackgroundDrawable(gradientDrawable);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_morePop_edit) {
            if (listener != null) {
                listener.onEdit(position);
            }
            dismiss();
        } else if (id == R.id.btn_morePop_del) {
            if (listener != null) {
                listener.onDelete(position);
            }
            dismiss();
        } else if (id == R.id.btn_morePop_sell) {
            if (listener != null) {
                if (onSale) {
                    listener.onUnshelve(position);
                } else {
                    listener.onShelve(position);
                }
            }
            dismiss();
        } else if (id == R.id.btn_morePop_promotion) {
            if (listener != null) {
                listener.onPromotion(position);
            }
            dismiss();
        } else if (id == R.id.btn_morePop_copy) {
            if (listener != null) {
                listener.onCopy(position);
            }
            dismiss();
        }
    }

    /**
     * 商品更多菜单的回调
     */
    public interface Callback {
        /**
         * Each method receives the position that was given to the popup's constructor.
         */
        void onEdit(int position);
        void onDelete(int position);
        void onShelve(int position);
        void onUnshelve(int position);
        void onSetPrice(int position);
        void onSetStock(int position);
        void onPromotion(int position);
        void onCopy(int position);
        void onShare(int position);
    }
}
