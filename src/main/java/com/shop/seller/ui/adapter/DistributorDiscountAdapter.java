/*
 * Shows each element of the list given to BaseListAdapter as one line of text in an
 * item_distributor_discount row. onCreateViewHolder and onBindViewHolder forward to
 * inflateViewHolder and bindText, which cast the holder and the item.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

/**
 * 分销扣点比例
 */

public class DistributorDiscountAdapter extends BaseListAdapter {


    public int selectedPosition = 0;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object realItem, int position) {
        // Every list element must be a String; any other type makes this cast throw
        // ClassCastException.
        bindText((DistributorDiscountHolder) viewHolder, (String) realItem, position);
    }

    public DistributorDiscountAdapter(Context context, List dataList) {
        super(context, dataList);
    }


    public DistributorDiscountHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent while
        // leaving attachment to the caller.
        return new DistributorDiscountHolder(LayoutInflater.from(mContext).inflate(R.layout.item_distributor_discount, parent, false));
    }

    public void bindText(DistributorDiscountHolder holder, String title, int position) {
        holder.titleText.setText(title);
    }

    class DistributorDiscountHolder extends ViewHolder {
        private TextView titleText;

        DistributorDiscountHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }


}
