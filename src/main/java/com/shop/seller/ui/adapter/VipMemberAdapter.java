/*
 * Fills member rows inflated from item_vip with avatar, name, phone, latest order time and a tip
 * text. The avatar falls back to pic_defaultuser as its default drawable. onCreateViewHolder
 * inflates a row and MemberViewHolder finds its five views once. onBindViewHolder then copies the
 * item's fields into them without any formatting.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.MemberBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class VipMemberAdapter extends BaseListAdapter<MemberBean.MemberInfoBean, VipMemberAdapter.MemberViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this initial ArrayList with the caller's list itself.
     */
    private List<MemberBean.MemberInfoBean> list = new ArrayList<>();

    public VipMemberAdapter(Context context, List<MemberBean.MemberInfoBean> items) {
        super(context, items);
        this.list = items;
        this.mContext = context;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip, parent, false);
        MemberViewHolder holder = new MemberViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, MemberBean.MemberInfoBean item, int position) {
        // All five views are set on every bind, so a recycled row cannot keep a previous member's
        // values. A null text shows as empty.
        ShopUtils.loadImage(mContext, item.buyerLogo, R.drawable.pic_defaultuser, holder.buyerIcon);
        holder.buyerNameText.setText(item.buyerName);
        holder.phoneText.setText(item.phone);
        holder.latelyOrderTimeText.setText(item.latelyOrderTime);
        holder.tipText.setText(item.text);
    }


     /**
      * Looks each view up once per row, keyed by the item_vip_ ids.
      */
     class MemberViewHolder extends BaseListAdapter.ViewHolder{
        private ImageView buyerIcon;
        private TextView buyerNameText;
        private TextView phoneText;
        private TextView latelyOrderTimeText;
        private TextView tipText;

        MemberViewHolder(View itemView) {
            super(itemView);
            buyerIcon = (ImageView)itemView.findViewById(R.id.item_vip_icon);
            buyerNameText = (TextView)itemView.findViewById(R.id.item_vip_name);
            phoneText = (TextView)itemView.findViewById(R.id.item_vip_phone);
            latelyOrderTimeText = (TextView)itemView.findViewById(R.id.item_vip_datetime);
            tipText = (TextView)itemView.findViewById(R.id.item_vip_datetime_tip);
        }
    }

}
