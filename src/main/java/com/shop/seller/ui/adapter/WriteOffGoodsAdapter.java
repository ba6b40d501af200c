/*
 * Fills rows inflated from item_write_off_confirm with an order's goods. Each row shows image,
 * name, spec, an original price struck through, the current price and quantity with prefixes, and
 * an activity tag. onCreateViewHolder inflates a row and GoodsViewHolder finds its views once.
 * onBindViewHolder takes every value from the inherited data list at the row's position.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

public class WriteOffGoodsAdapter extends BaseListAdapter<WriteOffGoodsBean.OrderGoodslistBean, WriteOffGoodsAdapter.GoodsViewHolder> {
    public int selectedIndex = 0;

    public WriteOffGoodsAdapter(Context context, List<WriteOffGoodsBean.OrderGoodslistBean> items) {
        super(context, items);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_write_off_confirm, parent, false);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, WriteOffGoodsBean.OrderGoodslistBean item, int position) {
        // Each field is read from data by position, not from the item argument.
        ShopUtils.loadImage(mContext, data.get(position).getGoodsImg(), 0, 0, holder.goodsIcon);
        holder.goodsName.setText(data.get(position).getGoodsName());
        holder.specName.setText(data.get(position).getSpecName());
        holder.originalPrice.setText(data.get(position).getTextPrice1());
        // String concatenation gives, for example, ￥12.5 for a current cost of 12.5 and x3 for a
        // count of 3.
        holder.currentPrice.setText("￥"+data.get(position).getCurrentCost());
        holder.goodsCount.setText("x"+data.get(position).getGoodsCount());
        // setFlags replaces the paint's whole flag set with strike-through alone rather than
        // adding it to the existing flags. It is reapplied on every bind.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.activityTag.setText(data.get(position).getActivityType());
        // Only an exact empty string hides the tag. A null activity type leaves the tag visible.
        // The text is set before this check in both cases.
        if("".equals(data.get(position).getActivityType())){
            holder.activityTag.setVisibility(View.GONE);
        }else {
            holder.activityTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each findViewById result is cast to the type this class needs. A layout that gives another
     * view type for one of these ids fails with ClassCastException when the row is created.
     */
    class GoodsViewHolder extends BaseListAdapter.ViewHolder{
        private ImageView goodsIcon;
        private TextView goodsName;
        private TextView specName;
        private TextView originalPrice;
        private TextView currentPrice;
        private TextView goodsCount;
        private TextView activityTag;

        GoodsViewHolder(View itemView) {
            super(itemView);
            goodsIcon = (ImageView)itemView.findViewById(R.id.img_manageGoods_icon);
            goodsName = (TextView)itemView.findViewById(R.id.tv_name);
            specName = (TextView)itemView.findViewById(R.id.tv_mark);
            currentPrice = (TextView)itemView.findViewById(R.id.tv_money);
            originalPrice = (TextView)itemView.findViewById(R.id.tv_money2);
            goodsCount = (TextView)itemView.findViewById(R.id.tv_num);
            activityTag = (TextView)itemView.findViewById(R.id.tv_tag);
        }
    }

}
