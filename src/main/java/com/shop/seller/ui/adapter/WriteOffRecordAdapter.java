/*
 * Fills rows inflated from item_verification_record with write-off records, each showing the buyer
 * name, the write-off code and the completion time. onCreateViewHolder inflates a row and
 * RecordViewHolder finds its views once. onBindViewHolder sets the three texts from the inherited
 * data list at the row's position. No formatting is applied, so each text appears as the bean
 * returns it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.bean.WriteOffRecordBaen;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

public class WriteOffRecordAdapter extends BaseListAdapter<WriteOffRecordBaen.OrderListBean, WriteOffRecordAdapter.RecordViewHolder> {
    public int selectedIndex = 0;

    public WriteOffRecordAdapter(Context context, List<WriteOffRecordBaen.OrderListBean> items) {
        super(context, items);
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_verification_record, parent, false);
        RecordViewHolder holder = new RecordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, WriteOffRecordBaen.OrderListBean item, int position) {
        // Values are read from data by position rather than from the item argument.
        holder.buyerNameText.setText(data.get(position).getBuyerName());
        holder.writeoffCodeText.setText(data.get(position).getWriteoffCode());
        holder.completeTimeText.setText(data.get(position).getCompleteTime());
    }



    class RecordViewHolder extends BaseListAdapter.ViewHolder{
        private ImageView goodsIcon;
        private TextView buyerNameText;
        private TextView writeoffCodeText;
        private TextView completeTimeText;

        /**
         * Each lookup is cast to the type the layout must provide for that id. A mismatch fails
         * with ClassCastException when the row is created, not when it is bound.
         */
        RecordViewHolder(View itemView) {
            super(itemView);
            goodsIcon = (ImageView)itemView.findViewById(R.id.img_manageGoods_icon);
            buyerNameText = (TextView)itemView.findViewById(R.id.tv_name);
            writeoffCodeText = (TextView)itemView.findViewById(R.id.tv_code);
            completeTimeText = (TextView)itemView.findViewById(R.id.tv_date);

        }
    }

}
