/*
 * Backs an AdapterView with PopWinBean entries, showing each title in an item_order_pop cell whose
 * background marks whether it is selected. getView reuses convertView and keeps its OrderPopHolder
 * in the view's tag. As a result, findViewById runs only when a cell is first inflated.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.http.bean.PopWinBean;
import com.shop.seller365.R;

import java.util.List;

/**
 * 分类的适配器
 */

public class PopWinAdapter extends BaseAdapter {
    private List<PopWinBean> list;

    private Context context;

    public PopWinAdapter(Context context, List<PopWinBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes whenever entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderPopHolder holder ;
        if (convertView ==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pop, null);
            holder= new OrderPopHolder();

            convertView.setTag(holder);
            holder.categoryView= (TextView) convertView.findViewById(R.id.tv_grid_fenlei);
        }else {
            holder= (OrderPopHolder) convertView.getTag();
        }
        holder.categoryView.setText(list.get(position).getTitle());
        // Both branches set the background, so a reused cell always shows its current entry's
        // selection state: blue when selected, gray otherwise.
        if (list.get(position).isSelect()){
            holder.categoryView.setBackgroundResource(R.drawable.corners_theme_bule_bg);
        }else {
            holder.categoryView.setBackgroundResource(R.drawable.corners_gray_gray_bg);
        }

        return convertView;
    }

    static class OrderPopHolder{
        TextView categoryView;
    }
}
