/*
 * Lists TradingFlowRechangeBaen records as RecyclerView rows on top of BaseRecyclerAdapter.
 * createHolder inflates item_trading_flow_comein into a TradingFlowComeInHolder, which looks up
 * the same tv_tradingflow ids as the trading flow row. onBindViewHolder casts each item to
 * TradingFlowRechangeBaen.RecordlistBean, and bindTradingFlowComeIn then writes the amount and
 * time.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.TradingFlowRechangeBaen;
import com.shop.seller.wrapper.BaseRecyclerAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class TradingFlowComeInAdapter extends BaseRecyclerAdapter{

    /**
     * Holds the list reference given to the base constructor, not a copy.
     */
    private List<TradingFlowRechangeBaen.RecordlistBean> records = new ArrayList<>();

    public TradingFlowComeInAdapter(Context context, List list) {
        super(context, list);
        records=list;
    }

    @Override
    public BaseRecyclerAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        return createTradingFlowComeInHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseHolder holder, Object data, int position) {
        // A holder of another class or data of another type makes these casts throw
        // ClassCastException.
        bindTradingFlowComeIn((TradingFlowComeInHolder) holder, (TradingFlowRechangeBaen.RecordlistBean) data, position);
    }

    public TradingFlowComeInHolder createTradingFlowComeInHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies the layout params while the list attaches
        // the row itself.
        return new TradingFlowComeInHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trading_flow_comein, parent, false));
    }

    public void bindTradingFlowComeIn(TradingFlowComeInHolder holder, TradingFlowRechangeBaen.RecordlistBean recordlistBean, int position) {
        holder.amountText.setText(recordlistBean.amount);
        holder.dateText.setText(recordlistBean.time);
        // Applied on every bind, so recycled rows show the date at 14sp.
        holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    }

    class TradingFlowComeInHolder extends BaseRecyclerAdapter.BaseHolder
    {
        private TextView   amountText;
        private TextView   typeText;
        private TextView   dateText;
        public TradingFlowComeInHolder(View v)
        {
            super(v);
            // These are the same ids as in the trading flow row, so item_trading_flow_comein must
            // declare them or the bind method will call setText on a null view.
            amountText = v.findViewById(R.id.tv_tradingflow_money);
            typeText = v.findViewById(R.id.tv_tradingflow_type);
            dateText = v.findViewById(R.id.tv_tradingflow_date);
        }
    }
}
