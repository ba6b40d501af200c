/*
 * Row view for a goods list that inflates its own layout to show a title, a goods image, its
 * source and its inventory. It implements Checkable so list code can mark a row as chosen. The
 * checked state is kept in no field of its own; it is the selected state of the choice image.
 */
package com.shop.seller.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller365.R;

public class CustomCheckLinearLayout extends LinearLayout implements Checkable {
    private TextView titleView;
    private ImageView img_goods_icon;
    private TextView tv_goods_from;
    private TextView tv_goods_inventory;


    private ImageView img_choice,type,type2;

    public CustomCheckLinearLayout(Context context) {
        this(context, null);
    }

    public CustomCheckLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's children are added directly into this
        // LinearLayout, and findViewById on this view finds the same children as on root.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_custom_ctv, this, true);

        titleView = (TextView) root.findViewById(R.id.headListView_item_text);
        img_choice = root.findViewById(R.id.img_choice);
        img_goods_icon = (ImageView)findViewById(R.id.img_goods_icon);
        tv_goods_from = (TextView) findViewById(R.id.tv_goods_from);
        tv_goods_inventory = (TextView)findViewById(R.id.tv_goods_inventory);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }

    @Override
    public void setChecked(boolean checked) {
        img_choice.setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return img_choice.isSelected();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }



    @Override
    public void toggle() {

    }

    public void setImg_goods_icon(String img_goods_icon) {
        ShopUtils.loadImage(getContext(),img_goods_icon,R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none,this.img_goods_icon);
    }

    public void setImg_type_icon1(String img_type_icon1) {
    }

    public void setImg_type_icon2(String img_type_icon2) {
    }

    public void setGoodsFrom(String goodsFrom) {
        tv_goods_from.setText(goodsFrom);
    }

    public void setGoodsInventory(String goodsInventory) {
        tv_goods_inventory.setText(goodsInventory);
    }
}
