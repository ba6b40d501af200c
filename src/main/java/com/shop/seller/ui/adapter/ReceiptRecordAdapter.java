/*
 * Fills receipt record rows with shop name, time, amount and an optional remark.
 * createReceiptHolder inflates one row layout and its holder finds every view once, then
 * bindReceipt copies the fields of one record into those views. The remark row is shown only when
 * the record has remark text.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.ReceiptRecordBean;
import com.shop.seller.wrapper.BaseRecyclerAdapter;
import com.shop.seller365.R;

import java.util.List;

/**
 * Adapter for receipt record rows. Each data item is cast to ReceiptRecordBean.RecordListBean.
 */
public class ReceiptRecordAdapter extends BaseRecyclerAdapter {

    /**
     * Set to the same Context that is passed to the base constructor.
     */
    public Context context;
    public int defaultPosition = 0;

    public ReceiptRecordAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public BaseRecyclerAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        return createReceiptHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseHolder holder, Object data, int position) {
        bindReceipt((ReceiptRecordHolder) holder, (ReceiptRecordBean.RecordListBean) data, position);
    }

    /**
     * The viewType argument is ignored, since all rows share one layout.
     */
    public ReceiptRecordHolder createReceiptHolder(ViewGroup parent, int viewType) {
        return new ReceiptRecordHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_record_of_receipts, parent, false)
        );
    }

    public void bindReceipt(ReceiptRecordHolder holder, ReceiptRecordBean.RecordListBean receipt, int position) {
        holder.nameText.setText(receipt.shopName);
        holder.timeText.setText(receipt.time);
        holder.moneyText.setText(receipt.cost);
        // The text is set even when the remark row is then hidden, so a recycled row never shows
        // the previous record's remark.
        holder.remarkText.setText(receipt.remark);
        // Example: a remark of null or "" hides ll_remark with GONE, so it takes up no space,
        // while "paid in cash" shows it.
        holder.remarkLayout.setVisibility(receipt.remark == null || receipt.remark.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * Looks up all views once per inflated row. bindReceipt uses only the text views and the
     * remark row.
     */
    class ReceiptRecordHolder extends BaseRecyclerAdapter.BaseHolder {
        private ImageView iconView;
        private LinearLayout remarkLayout;
        private RelativeLayout rootLayout;
        private TextView nameText;
        private TextView timeText;
        private TextView moneyText;
        private TextView remarkText;

        ReceiptRecordHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_manageGoods_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
            remarkLayout = (LinearLayout) itemView.findViewById(R.id.ll_remark);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
        }
    }
}
