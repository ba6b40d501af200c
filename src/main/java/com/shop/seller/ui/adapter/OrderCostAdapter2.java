/*
 * Shows the cost lines of an order, each a label and an amount whose text color comes from a color
 * string in the bean. BaseListAdapter calls onCreateViewHolder and onBindViewHolder, and these
 * pass straight on to createCostViewHolder and bindCost.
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

public class OrderCostAdapter2 extends BaseListAdapter {

    public OrderCostAdapter2(Context context, List data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCostViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item, int position) {
        // The data list must hold only OrderCostListBean items, or this cast throws
        // ClassCastException.
        bindCost((CostViewHolder) holder, (OrderDetailBean.OrderCostListBean) item, position);
    }

    public CostViewHolder createCostViewHolder(ViewGroup parent, int viewType) {
        // The parent gives the row its layout params, while attachToRoot false leaves adding the
        // view to the adapter.
        return new CostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_cost, parent, false));
    }

    public void bindCost(CostViewHolder holder, OrderDetailBean.OrderCostListBean costListBean, final int position) {
        holder.costText.setText(costListBean.getCostText());
        holder.costMoney.setText(costListBean.getCost());
        // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise.
        holder.costMoney.setTextColor(Color.parseColor(costListBean.getColor()));
    }

    /**
     * Finds the label and amount views once for each holder, so binding only sets text and color.
     */
    public class CostViewHolder extends ViewHolder {
        private TextView costText;
        private TextView costMoney;

        public CostViewHolder(View view) {
            super(view);
            costText = (TextView) view.findViewById(R.id.tv_text);
            costMoney = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
