/*
 * Lists fund-flow records as rows of bank name, amount, time and status name in the item_bank_flow
 * layout. The base adapter's callbacks pass through to createBankFlowViewHolder and bindItemView.
 * bindItemView copies the four record fields straight into their text views without formatting.
 * The items field keeps the constructor's list reference alongside the base adapter's copy of it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.BankFlowBaen;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流水
 */
public class BankFlowAdapter2 extends BaseListAdapter {
    private List<BankFlowBaen.RecordListBean> items = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankFlowViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object data, int position) {
        // Every item must be a BankFlowBaen.RecordListBean, or this cast throws
        // ClassCastException.
        bindItemView((BankFlowViewHolder) holder, (BankFlowBaen.RecordListBean) data, position);
    }

    public BankFlowAdapter2(Context context, List items) {
        super(context, items);
        // The raw List is assigned unchecked, so the element type is only enforced by the cast in
        // onBindViewHolder.
        this.items = items;
    }

    public class BankFlowViewHolder extends ViewHolder {
        private TextView cashText,  bankNameText, timeText, statusText;

        public BankFlowViewHolder(View itemView) {
            super(itemView);
            cashText = itemView.findViewById(R.id.tv_bankflow_money);
            // The record's bankName is shown in the view whose id names the flow type.
            bankNameText = itemView.findViewById(R.id.tv_bankflow_type);
            timeText = itemView.findViewById(R.id.tv_bankflow_date);
            statusText = itemView.findViewById(R.id.tv_bankflow_status);
        }
    }

    public BankFlowViewHolder createBankFlowViewHolder(ViewGroup parent, int viewType) {
        // The parent is given with attachToRoot false so the row gets the parent's layout params
        // without being added here.
        return new BankFlowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_flow, parent, false));
    }

    public void bindItemView(BankFlowViewHolder holder, BankFlowBaen.RecordListBean data, int position) {
        holder.bankNameText.setText(data.bankName);
        holder.cashText.setText(data.cash);
        holder.timeText.setText(data.time);
        holder.statusText.setText(data.statusName);
    }
}
