/*
 * Renders supplier shop rows: each bean fills name, opening hours, address, distributed goods
 * count, logo and an opening-state badge, and tapping the phone field opens the dialer with the
 * seller's number. The base list adapter's create and bind hooks forward to createHolder and
 * bindItem, and the list data must hold ImSupplierBean.ListBean items for their casts to succeed.
 */
package com.shop.seller.goods.ui.category;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.ImSupplierBean;

import java.util.List;

public class SupplierAdapter extends BaseListAdapter {

    /**
     * Used by the phone click handler to start the dial activity.
     */
    public Context context;
    public int mode = 0;

    public SupplierAdapter(Context context, List data) {
        super(context,data);
        this.context = context;
    }

    public SupplierViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_im_supplier,parent,false);
        SupplierViewHolder holder = new SupplierViewHolder(view);
        return holder;
    }

    public void bindItem(final SupplierViewHolder holder, final ImSupplierBean.ListBean bean, final int position) {
        holder.nameView.setText(bean.getShopName());
        holder.timeView.setText("营业时间"+bean.getShopOpenTime());
        holder.addressView.setText(bean.getShopAddress());
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission; NEW_TASK lets the start succeed even when the stored context is
                    // not an Activity, and any exception, such as no dialer being present, is
                    // caught so the tap simply does nothing.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getSellerPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){}
            }
        });
        holder.goodsCountView.setText("分销"+bean.getSourceGoodsCount()+"个本店商品");
        // The logo URL is read from the adapter's data list at this position rather than from
        // bean, so the element at that position must itself be an ImSupplierBean.ListBean.
        HttpHelper.loadImage(mContext,((ImSupplierBean.ListBean) data.get(position)).getLogo(),0,0, holder.logoView);
        // The opening status string picks the badge: 1700 hides it, while 1701, 1702 and 1703 show
        // it with their own label and background. A status matching none of these leaves the badge
        // exactly as the reused holder had it, and a null status throws NullPointerException from
        // the string switch.
        switch (bean.getOpeningStatus()){
            case "1701":
                //临时休息
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText("临时休息");
                holder.stateView.setBackgroundResource(R.drawable.bg_rest);
                break;
            case "1700":
                //正常营业
                holder.stateView.setVisibility(View.GONE);
                break;
            case "1702":
                //暂停营业
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText("暂停营业");
                holder.stateView.setBackgroundResource(R.drawable.bg_suspension);
                break;
            case "1703":
                //强制停业
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText("强制停业");
                holder.stateView.setBackgroundResource(R.drawable.bg_suspension);
                break;
        }
    }

    class SupplierViewHolder extends BaseListAdapter.ViewHolder{
        private TextView nameView;
        private TextView timeView;
        private ImageView logoView;
        private TextView addressView;
        private TextView phoneView;
        private TextView goodsCountView;
        private TextView stateView;

        SupplierViewHolder(View view){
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

    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder,Object obj, int position) {
        bindItem((SupplierViewHolder) holder,(ImSupplierBean.ListBean)obj, position);
    }
}
