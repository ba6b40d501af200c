/*
 * Lists an order's timeline, one row per OrderTimeListBean with a caption and a time. The base
 * callbacks forward to createHolder and bindOrderTime. createHolder inflates item_order_time, and
 * bindOrderTime copies the caption and time into the holder and colors the time.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

/**
 * 订单详情-订单时间adapter
 */

public class OrderTimeAdapter extends BaseListAdapter {
    public OrderTimeAdapter(Context context, List items) {
        super(context, items);
    }

    // 基类回调，转给具体类型的方法
    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, Object item, int position) {
        // The casts require OrderTimeListBean items and a holder built by createHolder.
        bindOrderTime((OrderTimeHolder) holder, (OrderDetailBean.OrderTimeListBean) item, position);
    }

    public OrderTimeHolder createHolder(ViewGroup parent, int viewType) {
        return new OrderTimeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_time, parent, false));
    }
    public void bindOrderTime(OrderTimeHolder holder, OrderDetailBean.OrderTimeListBean bean,int
            position) {
        holder.textView.setText(bean.getTimeText());
        holder.timeView.setText(bean.getTime());
        // With a null color the time view keeps whatever color it already has, which for a
        // recycled row is the last color applied to it. A non-null color must be a string
        // Color.parseColor can read.
        if (bean.getColor()!=null){
            holder.timeView.setTextColor(Color.parseColor(bean.getColor()));
        }
    }
   public class OrderTimeHolder extends BaseListAdapter.ViewHolder {
        private  TextView textView, timeView;


        public OrderTimeHolder(View inflate) {
            super(inflate);
            textView= (TextView) inflate.findViewById(R.id.tv_text);
            timeView= (TextView) inflate.findViewById(R.id.tv_time);
        }
    }
}
