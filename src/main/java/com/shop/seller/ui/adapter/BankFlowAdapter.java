/*
 * Shows withdrawal records as RecyclerView rows on top of BaseRecyclerAdapter. createHolder
 * inflates item_bank_flow into a BankFlowHolder that finds its text views once. onBindViewHolder
 * casts each item to TradingFlowWithdrawerBaen.RecordListBean, and bindBankFlow then copies bank
 * name, cash, time, status and note into those views. Data of any other type, or a holder of
 * another class, makes the casts throw ClassCastException.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.TradingFlowWithdrawerBaen;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.wrapper.BaseRecyclerAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class BankFlowAdapter extends BaseRecyclerAdapter{
    /**
     * Holds the same list reference passed to the base constructor, not a copy.
     */
    private List<TradingFlowWithdrawerBaen.RecordListBean> records = new ArrayList<>();

    public BankFlowAdapter(Context context, List list) {
        super(context, list);
        records=list;
    }

    @Override
    public BaseRecyclerAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        return createBankFlowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseHolder holder, Object data, int position) {
        bindBankFlow((BankFlowHolder) holder, (TradingFlowWithdrawerBaen.RecordListBean) data, position);
    }

    public BankFlowHolder createBankFlowHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies the layout params while the list attaches
        // the row itself.
        return new BankFlowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_flow, parent, false));
    }

    public void bindBankFlow(BankFlowHolder holder, TradingFlowWithdrawerBaen.RecordListBean accountDetailsEntity, int position) {
        holder.typeText.setText(accountDetailsEntity.bankName);
        holder.moneyText.setText(accountDetailsEntity.cash);
        holder.dateText.setText(accountDetailsEntity.time);
        // Set on every bind, so recycled rows always show the date at 14sp.
        holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        holder.statusText.setText(accountDetailsEntity.statusName);
        // Both branches set visibility because a recycled holder keeps the previous row's state.
        // Without the VISIBLE branch, a row with a note would stay hidden after the holder had
        // shown a row without one.
        if (CommonUtil.isEmpty(accountDetailsEntity.note)){
            holder.noteText.setVisibility(View.GONE);
        }else{
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText(accountDetailsEntity.note);
        }
    }

    class BankFlowHolder extends BaseRecyclerAdapter.BaseHolder
    {
        private TextView   moneyText,noteText;
        private TextView   typeText;
        private TextView   dateText;
        private TextView   statusText;
        public BankFlowHolder(View v)
        {
            super(v);
            moneyText = v.findViewById(R.id.tv_bankflow_money);
            typeText = v.findViewById(R.id.tv_bankflow_type);
            dateText = v.findViewById(R.id.tv_bankflow_date);
            statusText = v.findViewById(R.id.tv_bankflow_status);
            noteText = v.findViewById(R.id.tv_bad_message);
        }
    }
}
