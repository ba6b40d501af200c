/*
 * Renders bank cards with bank name, card number text and holder name, and alternates two card
 * backgrounds by row parity. The status label of each row carries its position as a tag. A tap on
 * it stores that position in selectedPosition and reports it to the OnCardSelectedListener.
 * setOnCardSelectedListener must be called before any tap can happen, because the click handler
 * calls the listener without a null check.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.BankListBaen;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseListAdapter {
    /**
     * Holds the same list reference passed to the constructor, but no method in this class reads
     * it.
     */
    private List<BankListBaen.RecordlistBean> list = new ArrayList<>();
    private OnCardSelectedListener listener;
    /**
     * Last position reported through a status tap; it stays 0 until the first tap.
     */
    private int selectedPosition;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item, int position) {
        bindItemView((BankCardViewHolder) holder, (BankListBaen.RecordlistBean) item, position);
    }

    public BankCardAdapter(Context context, List data) {
        super(context, data);
        this.list = data;
    }

    public interface OnCardSelectedListener {
        void onCardSelected(int Position);
    }

    public BankCardViewHolder createBankCardViewHolder(ViewGroup parent, int viewType) {
        return new BankCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, parent, false));
    }

    public void bindItemView(BankCardViewHolder holder, BankListBaen.RecordlistBean data, final int position) {
        holder.bankNameText.setText(data.bankName);
        holder.cardNoText.setText(data.cardIdStr);
        holder.userNameText.setText(data.realName);
        // Even positions get bg_creditcard1 and odd ones get bg_creditcard2, e.g. rows 0,1,2,3
        // alternate 1,2,1,2.
        if (position % 2 == 0) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.bg_creditcard1);
        } else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.bg_creditcard2);
        }
        // The position is stored on the view at bind time, so a reused row's click reports the
        // position of its latest binding.
        holder.statusText.setTag(position);
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the boxed Integer set above, turned to a string and parsed back to an
                // int.
                selectedPosition = Integer.parseInt(v.getTag().toString());
                listener.onCardSelected(selectedPosition);
            }
        });
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces only the inherited data field and calls no notify method, so the caller must
     * refresh the adapter after this.
     */
    public void setData(List<BankListBaen.RecordlistBean> data) {
        this.data = data;
    }

    class BankCardViewHolder extends ViewHolder {
        private TextView bankNameText, userNameText, cardNoText, statusText;
        private LinearLayout backgroundLayout;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            bankNameText = itemView.findViewById(R.id.tv_bank_name);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            cardNoText = itemView.findViewById(R.id.tv_bank_no);
            statusText = itemView.findViewById(R.id.tv_bank_status);
            backgroundLayout = itemView.findViewById(R.id.ly_banklist_bg);
        }
    }
}
