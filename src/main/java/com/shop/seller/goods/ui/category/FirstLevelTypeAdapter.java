/*
 * Binds one list row per first-level category, showing its typeName and coloring the text with the
 * highlight color when the row's position equals selectedPosition, and with main_font otherwise.
 */
package com.shop.seller.goods.ui.category;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.SystemClassificationBean;

import java.util.List;

/**
 * 系统分类选择：一级分类列表，selectedPosition所在行高亮
 */
public class FirstLevelTypeAdapter extends BaseListAdapter<SystemClassificationBean, FirstLevelTypeAdapter.TypeViewHolder> {

    /**
     * Position of the highlighted row, read only when a row is bound. It starts at 0, so the first
     * row is highlighted until a caller sets it, and a new value shows only once rows are bound
     * again.
     */
    public int selectedPosition;

    public FirstLevelTypeAdapter(Context context, List<SystemClassificationBean> list) {
        super(context, list);
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_primary_classification, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, SystemClassificationBean bean, int position) {
        holder.textView.setText(bean.typeName);
        holder.textView.setTextColor(position == selectedPosition ? Color.parseColor("#6392FE") : ContextCompat.getColor
                (mContext, R.color.main_font));
    }

    class TypeViewHolder extends BaseListAdapter.ViewHolder {
        private TextView textView;

        TypeViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.txt_selectPrimary_item);
        }
    }
}
