/*
 * Shows an order's cost lines in a list, one row per PaoTuiListBean with a label and a colored
 * amount. The base adapter's two callbacks forward to createHolder and bindOrderCost. createHolder
 * inflates item_order_cost into an OrderCostHolder, and bindOrderCost fills that holder from the
 * bean.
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
 * 订单详情-订单费用adapter
 */

public class OrderCostAdapter extends BaseListAdapter {
    public OrderCostAdapter(Context context, List items) {
        super(context, items);
    }

    // 基类回调，转给具体类型的方法
    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, Object item, int position) {
        // Both casts assume every item in the list is a PaoTuiListBean and the holder came from
        // createHolder; any other type throws ClassCastException.
        bindOrderCost((OrderCostHolder) holder, (OrderDetailBean.PaoTuiListBean) item, position);
    }

    public OrderCostHolder createHolder(ViewGroup parent, int viewType) {
        return new OrderCostHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_cost, parent, false));
    }
    public void bindOrderCost(OrderCostHolder holder, OrderDetailBean.PaoTuiListBean bean,int
            position) {
        holder.textView.setText(bean.getPaoTuiText());
        holder.moneyView.setText(bean.getCost());
        // getColor must return a string Color.parseColor accepts, such as "#FF0000"; an unparsable
        // string makes this line throw.
        holder.moneyView.setTextColor(Color.parseColor(bean.getColor()));
    }





    public class OrderCostHolder extends BaseListAdapter.ViewHolder {
        private TextView textView, moneyView;

        public OrderCostHolder(View inflate) {
            super(inflate);
            textView= (TextView) inflate.findViewById(R.id.tv_text);
            moneyView= (TextView) inflate.findViewById(R.id.tv_money);
        }
    }

}
