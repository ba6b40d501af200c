/*
 * Binds supplier shop rows for a list driven by BaseListAdapter, which passes each row's bean into
 * onBindViewHolder. Each bind fills in the texts and the logo, attaches a dial action for that
 * row's phone number, and chooses a status badge from the opening status code. Every view is set
 * on each bind, so recycled rows carry nothing over from earlier rows.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ImDistrbutorBean;
import com.shop.seller365.R;

import java.util.List;

/**
 * 供货商家列表（本店分销商品的供货商 / 收藏的供货商）
 */
public class DistributorAdapter extends BaseListAdapter<ImDistrbutorBean.ListBean, DistributorAdapter.DistributorViewHolder> {

    public DistributorAdapter(Context context, List<ImDistrbutorBean.ListBean> distributors) {
        // The list is passed straight to BaseListAdapter, which supplies the bean for each
        // position.
        super(context, distributors);
    }

    @Override
    public DistributorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistributorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_im_supplier, parent, false));
    }

    @Override
    public void onBindViewHolder(DistributorViewHolder holder, final ImDistrbutorBean.ListBean bean, int position) {
        holder.nameView.setText(bean.getShopName());
        // The label is joined to the raw open time; a null time shows as the text "null".
        holder.timeView.setText("营业时间" + bean.getShopOpenTime());
        holder.addressView.setText(bean.getShopAddress());
        // A fresh listener is attached on every bind and captures this row's final bean, so a
        // recycled view dials the current row's number.
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开拨号界面，号码已填好
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getSellerPhone()));
                // NEW_TASK lets startActivity work even when mContext is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        holder.goodsCountView.setText("分销" + bean.getSourceGoodsCount() + "个本店商品");
        ShopUtils.loadImage(mContext, bean.getLogo(), 0, 0, holder.logoView);
        // Three status codes show a badge, and 1702 and 1703 share the suspension background. Any
        // other value, including null, falls through to the final branch and hides the badge.
        if ("1701".equals(bean.getOpeningStatus())) {
            //临时休息
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("临时休息");
            holder.stateView.setBackgroundResource(R.drawable.bg_rest);
        } else if ("1702".equals(bean.getOpeningStatus())) {
            //暂停营业
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("暂停营业");
            holder.stateView.setBackgroundResource(R.drawable.bg_suspension);
        } else if ("1703".equals(bean.getOpeningStatus())) {
            //强制停业
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("强制停业");
            holder.stateView.setBackgroundResource(R.drawable.bg_suspension);
        } else {
            //正常营业
            holder.stateView.setVisibility(View.GONE);
        }
    }

    class DistributorViewHolder extends BaseListAdapter.ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        private TextView timeView;
        private TextView addressView;
        private TextView phoneView;
        private TextView goodsCountView;
        private TextView stateView;

        DistributorViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.img_manageGoods_icon);
            nameView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            addressView = view.findViewById(R.id.txt_address);
            phoneView = view.findViewById(R.id.txt_phone);
            goodsCountView = view.findViewById(R.id.tv_goods_count);
            stateView = view.findViewById(R.id.tv_shop_state);
        }
    }
}
