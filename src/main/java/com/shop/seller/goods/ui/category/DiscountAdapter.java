/*
 * Shows a list of plain strings, one per row, each inflated from the distributor discount item
 * layout with its text in a single TextView. The base list adapter's two hooks pass straight
 * through to the typed createHolder and bindItem methods.
 */
package com.shop.seller.goods.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.goods.AppResources;

import java.util.List;

public class DiscountAdapter extends BaseListAdapter {

    public int mode = 0;

    public DiscountAdapter(Context context, List data) {
        super(context,data);
    }

    public DiscountViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(AppResources.LayoutIds.item_distributor_discount,parent,false);
        DiscountViewHolder holder = new DiscountViewHolder(view);
        return holder;
    }

    public void bindItem(DiscountViewHolder holder, String bean, int position) {
        holder.textView.setText(bean);
    }

    class DiscountViewHolder extends BaseListAdapter.ViewHolder{
        private TextView textView;

        DiscountViewHolder(View view){
            super(view);
            textView = view.findViewById(AppResources.ViewIds.tv_text);
        }
    }

    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder,Object obj, int position) {
        // Both casts assume every list element is a String and every holder came from
        // createHolder; an element of any other type makes the cast throw ClassCastException.
        bindItem((DiscountViewHolder) holder,(String) obj, position);
    }
}
