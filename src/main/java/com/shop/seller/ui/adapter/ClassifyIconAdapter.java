/*
 * Shows a grid of category icon images, one ImageView per TypeImageBean. BaseListAdapter drives
 * creation and binding, and this class's overrides hand off to inflateItemHolder and bindItem.
 * Binding only loads the bean's image URL into the row's icon view, passing a default shop icon
 * drawable with it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.TypeImageBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

/**
 * 分类图标库 适配器
 */
public class ClassifyIconAdapter extends BaseListAdapter<TypeImageBean, BaseListAdapter.ViewHolder> {
    public ClassifyIconAdapter(Context context) {
        super(context);
    }

    public ClassifyIconViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        return new ClassifyIconViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_classify_icon, parent, false));
    }

    public void bindItem(ClassifyIconViewHolder holder, TypeImageBean bean, int position) {
        ShopUtils.loadImage(mContext, bean.imgUrl,R.drawable.ic_manage_shop_icon_default,holder.classifyIcon);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, TypeImageBean data, int position) {
        // The cast holds because onCreateViewHolder builds every holder of this adapter as a
        // ClassifyIconViewHolder.
        bindItem((ClassifyIconViewHolder) holder,data,position);
    }


    class ClassifyIconViewHolder extends BaseListAdapter.ViewHolder {
        private ImageView classifyIcon;
        public ClassifyIconViewHolder(View itemView) {
            super(itemView);
            // The icon view is found once per inflated row and then reused on every rebind of that
            // holder.
            classifyIcon = itemView.findViewById(R.id.img_item);
        }
    }
}
