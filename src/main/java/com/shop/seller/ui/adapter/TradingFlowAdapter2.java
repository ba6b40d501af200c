/*
 * Shows trading flow records as RecyclerView rows on top of BaseRecyclerAdapter. createHolder
 * inflates item_trading_flow into a TradingFlowHolder that finds its three text views once.
 * onBindViewHolder casts each item to TradingFlowBaen.RecordListBean, and bindTradingFlow then
 * writes the type name, cost and time into those views.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.wrapper.BaseRecyclerAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class TradingFlowAdapter2 extends BaseRecyclerAdapter{
    /**
     * Holds the list reference given to the base constructor, not a copy.
     */
    private List<TradingFlowBaen.RecordListBean> records = new ArrayList<>();

    public TradingFlowAdapter2(Context context, List list) {
        super(context, list);
        records=list;
    }

    @Override
    public BaseRecyclerAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        return createTradingFlowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseHolder holder, Object data, int position) {
        // Data of any other type makes this cast throw ClassCastException.
        bindTradingFlow((TradingFlowHolder) holder, (TradingFlowBaen.RecordListBean) data, position);
    }

    public TradingFlowHolder createTradingFlowHolder(ViewGroup parent, int viewType) {
        return new TradingFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_flow, parent, false));
    }

    public void bindTradingFlow(TradingFlowHolder holder, TradingFlowBaen.RecordListBean accountDetailsEntity, int position) {
        holder.typeText.setText(accountDetailsEntity.typeName);
        holder.amountText.setText(accountDetailsEntity.cost);
        holder.dateText.setText(accountDetailsEntity.time);
        // Reapplied on each bind, so every recycled row shows the date at 14sp whatever size the
        // view had before.
        holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    }

    class TradingFlowHolder extends BaseRecyclerAdapter.BaseHolder
    {
        private TextView   amountText;
        private TextView   typeText;
        private TextView   dateText;
        public TradingFlowHolder(View v)
        {
            super(v);
            // These ids must exist in item_trading_flow, since bindTradingFlow calls setText on
            // the results without null checks.
            amountText = v.findViewById(R.id.tv_tradingflow_money);
            typeText = v.findViewById(R.id.tv_tradingflow_type);
            dateText = v.findViewById(R.id.tv_tradingflow_date);
        }
    }
}
