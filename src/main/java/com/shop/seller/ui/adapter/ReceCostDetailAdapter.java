/*
 * Lists the breakdown of a receivable amount, one row per DetailListBean with a title on the left
 * and a colored amount on the right. The base callbacks forward to createHolder and
 * bindReceCostDetail. createHolder inflates item_rece_cost, and bindReceCostDetail copies
 * getDetailL, getDetailR and getDetailColor into the holder's two views.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

/**
 * 应收--金额明细adapter
 */

public class ReceCostDetailAdapter extends BaseListAdapter {
    public ReceCostDetailAdapter(Context context, List items) {
        super(context, items);
    }

    // 基类回调，转给具体类型的方法
    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, Object item, int position) {
        // The casts require DetailListBean items and a ReceCostDetailHolder produced by
        // createHolder; otherwise they throw ClassCastException.
        bindReceCostDetail((ReceCostDetailHolder) holder, (DeliveryMainBean.LReceCostBean.DetailListBean) item,
                position);
    }

    public ReceCostDetailHolder createHolder(ViewGroup parent, int viewType) {
        return new ReceCostDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rece_cost, parent, false));
    }
    public void bindReceCostDetail(ReceCostDetailHolder holder, DeliveryMainBean.LReceCostBean.DetailListBean bean,int
            position) {
        holder.titleView.setText(bean.getDetailL());
        holder.moneyView.setText(bean.getDetailR());
        // Only the amount is colored. getDetailColor must return a color string Color.parseColor
        // accepts, or this line throws.
        holder.moneyView.setTextColor(Color.parseColor(bean.getDetailColor()));
    }





    public class ReceCostDetailHolder extends BaseListAdapter.ViewHolder {
        private TextView titleView, moneyView;

        public ReceCostDetailHolder(View inflate) {
            super(inflate);
            // The tv_title and tv_money ids must exist in item_rece_cost, since binding writes to
            // both views.
            titleView = (TextView) inflate.findViewById(R.id.tv_title);
            moneyView = (TextView) inflate.findViewById(R.id.tv_money);
        }
    }

}
