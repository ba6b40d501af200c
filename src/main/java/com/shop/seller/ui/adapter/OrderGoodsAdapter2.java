/*
 * Shows the goods lines of an order: image, name, spec, current price, struck-through original
 * price and quantity. The activity tag, distribution tag and two price texts each appear only when
 * their string is non-empty. BaseListAdapter calls onCreateViewHolder and onBindViewHolder, which
 * pass on to createGoodsViewHolder and bindGoods, the latter casting each item to
 * OrderGoodsListBean.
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
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

public class OrderGoodsAdapter2 extends BaseListAdapter {

    public int selectedCount = 0;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item, int position) {
        // The data list must hold only OrderGoodsListBean items, or this cast throws
        // ClassCastException.
        bindGoods((GoodsViewHolder) holder, (OrderDetailBean.OrderGoodsListBean) item, position);
    }


    public OrderGoodsAdapter2(Context context, List data) {
        super(context, data);

    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // The parent gives the row its layout params, and attachToRoot false leaves adding the
        // view to the adapter.
        return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false));
    }

    public void bindGoods(GoodsViewHolder holder, OrderDetailBean.OrderGoodsListBean goods, final int position) {
        // The image URL is read from data at position, not from goods, so position must be a valid
        // index into data.
        ShopUtils.loadImage(mContext, ((OrderDetailBean.OrderGoodsListBean) data.get(position)).getGoodsImg(), 0, 0, holder.goodsImage);
        holder.goodsName.setText(goods.getGoodsName());
        holder.specName.setText(goods.getSpecName());
        holder.goodsPrice.setText(goods.getCurrentCost());
        // TextPrice1 appears twice, here with a strike-through and again in tvText1 when it is
        // non-empty.
        holder.originalPrice.setText(goods.getTextPrice1());
        //删除划线
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A count of 3 shows as "x3".
        holder.goodsCount.setText("x" + goods.getGoodsCount());
        //1活动标签
        if (!goods.getActivityType().equals("")) {
            holder.activityTag.setVisibility(View.VISIBLE);
            holder.activityTag.setText(goods.getActivityType());
        } else {
            holder.activityTag.setVisibility(View.GONE);
        }
        //2分销标签
        if (!goods.getDistributionLabel().equals("")) {
            holder.distributionTag.setVisibility(View.VISIBLE);
            holder.distributionTag.setText(goods.getDistributionLabel());
        } else {
            holder.distributionTag.setVisibility(View.GONE);
        }

        // Every optional view has its visibility set both ways, so a bind never depends on what
        // the holder showed before.
        if(!goods.getTextPrice1().equals("")){
            holder.tvText1.setVisibility(View.VISIBLE);
            holder.tvText1.setText(goods.getTextPrice1());
        }else{
            holder.tvText1.setVisibility(View.GONE);
        }

        if(!goods.getTextPrice2().equals("")){
            holder.tvText2.setVisibility(View.VISIBLE);
            holder.tvText2.setText(goods.getTextPrice2());
        }else{
            holder.tvText2.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every row view once in the constructor, so bindGoods only sets values and
     * visibility.
     */
    class GoodsViewHolder extends ViewHolder {

        private TextView goodsName;
        private ImageView goodsImage;
        private TextView specName;
        private TextView goodsPrice;
        private TextView originalPrice;
        private TextView goodsCount;
        private TextView activityTag;
        private TextView distributionTag;
        private TextView tvText1;
        private TextView tvText2;



        GoodsViewHolder(View view) {
            super(view);
            tvText1 = (TextView) view.findViewById(R.id.tv_text1);
            tvText2 = (TextView) view.findViewById(R.id.tv_text2);
            goodsName = (TextView) view.findViewById(R.id.tv_good_name);
            specName = (TextView) view.findViewById(R.id.tv_mark);
            goodsPrice = (TextView) view.findViewById(R.id.tv_good_money);
            originalPrice = (TextView) view.findViewById(R.id.tv_money2);
            goodsCount = (TextView) view.findViewById(R.id.tv_num);
            activityTag = (TextView) view.findViewById(R.id.tv_tag);
            distributionTag = (TextView) view.findViewById(R.id.tv_tag2);
            goodsImage = (ImageView) view.findViewById(R.id.img_manageGoods_icon);
            distributionTag = (TextView) view.findViewById(R.id.tv_fenxiao);
        }
    }
}
