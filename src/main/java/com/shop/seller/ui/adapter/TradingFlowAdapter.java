/*
 * Shows a flow of transaction records, one row per RecordlistBean with type, amount and time. The
 * base callbacks forward to createHolder and bindTradingFlow. createHolder inflates
 * item_trading_flow, and bindTradingFlow reads the bean's public fields directly. The constructor
 * also keeps its list argument in recordList.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.PaoBiFlowBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 泡币流水的具体内容adapter
 */

public class TradingFlowAdapter extends BaseListAdapter {
    /**
     * After construction this field holds the list reference passed to the constructor, not the
     * empty ArrayList it starts with.
     */
    private List<PaoBiFlowBean.RecordlistBean> recordList = new ArrayList<>();

    public TradingFlowAdapter(Context context, List recordList) {
        super(context, recordList);
        this.recordList = recordList;
    }

    // 基类回调，转给具体类型的方法
    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, Object item, int position) {
        bindTradingFlow((TradingFlowHolder) holder, (PaoBiFlowBean.RecordlistBean) item, position);
    }

    public TradingFlowHolder createHolder(ViewGroup parent, int viewType) {
        return new TradingFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_flow, parent, false));
    }

    public void bindTradingFlow(TradingFlowHolder holder, PaoBiFlowBean.RecordlistBean bean, int position) {
        holder.typeView.setText(bean.transactionType);
        holder.moneyView.setText(bean.transactionAccount);
        holder.dateView.setText(bean.transactionTime);
        // The date size is reset to 14 sp on every bind, overriding whatever size the layout gives
        // it.
        holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        // Type and amount share bean.color, which must be a color string Color.parseColor accepts
        // or binding throws. The date keeps the layout's color.
        holder.typeView.setTextColor(Color.parseColor(bean.color));
        holder.moneyView.setTextColor(Color.parseColor(bean.color));
    }


    public class TradingFlowHolder extends BaseListAdapter.ViewHolder {
        private TextView moneyView;
        private TextView typeView;
        private TextView dateView;

        public TradingFlowHolder(View v) {
            super(v);
           moneyView= (TextView) v.findViewById(R.id.tv_tradingflow_money);
           typeView= (TextView) v.findViewById(R.id.tv_tradingflow_type);
           dateView= (TextView) v.findViewById(R.id.tv_tradingflow_date);
        }
    }

}
