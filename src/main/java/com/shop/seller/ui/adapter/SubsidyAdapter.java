/*
 * Lists the breakdown of a subsidy amount, one row per LsubsidyDetailBean. It reuses the
 * item_rece_cost layout and the same title-plus-colored-amount binding as the receivable
 * breakdown. The base callbacks forward to createHolder and bindSubsidyDetail, which fills the
 * holder's two views from the bean.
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
 * 补贴--金额明细adapter
 */

public class SubsidyAdapter extends BaseListAdapter {
    public SubsidyAdapter(Context context, List items) {
        super(context, items);
    }

    // 基类回调，转给具体类型的方法
    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, Object item, int position) {
        // The casts require LsubsidyDetailBean items and a holder built by createHolder.
        bindSubsidyDetail((SubsidyDetailHolder) holder, (DeliveryMainBean.LsubsidyDetailBean) item, position);
    }

    public SubsidyDetailHolder createHolder(ViewGroup parent, int viewType) {
        return new SubsidyDetailHolder(LayoutInflater.from(mContext).inflate(R.layout
                .item_rece_cost, parent, false));
    }
    public void bindSubsidyDetail(SubsidyDetailHolder holder, DeliveryMainBean.LsubsidyDetailBean bean,int
            position) {
        holder.titleView.setText(bean.getDetailL());
        holder.moneyView.setText(bean.getDetailR());
        // The amount color must be a string Color.parseColor can read, such as "#333333";
        // otherwise binding throws.
        holder.moneyView.setTextColor(Color.parseColor(bean.getDetailColor()));
    }





    public class SubsidyDetailHolder extends BaseListAdapter.ViewHolder {
        private TextView titleView, moneyView;

        public SubsidyDetailHolder(View inflate) {
            super(inflate);
            // These ids come from item_rece_cost, the layout shared with the receivable breakdown,
            // so changing that layout affects both lists.
            titleView = (TextView) inflate.findViewById(R.id.tv_title);
            moneyView = (TextView) inflate.findViewById(R.id.tv_money);
        }
    }

}
