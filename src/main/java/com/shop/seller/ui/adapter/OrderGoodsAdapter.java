/*
 * Renders the goods in an order, one row per OrderGoodsListBean: image, name, spec, current price,
 * struck-through original price, count and two optional tags. The base callbacks forward to
 * createHolder and bindGoods. createHolder inflates item_order_goods, and bindGoods fills the
 * holder. bindGoods takes the image URL from the adapter's data list but every other field from
 * the bean passed in, so the two must describe the same row.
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
import com.shop.seller.http.bean.OrderDetailBean.OrderGoodsListBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

/**
 * 订单详情-商品列表adapter
 */

public class OrderGoodsAdapter extends BaseListAdapter {
    public int position = 0;

    public OrderGoodsAdapter(Context context, List items) {
        super(context, items);
    }

    // 基类回调，转给具体类型的方法
    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder holder, Object item, int position) {
        // The casts require the list to hold OrderGoodsListBean items and the holder to be an
        // OrderGoodsHolder built by createHolder.
        bindGoods((OrderGoodsHolder) holder, (OrderGoodsListBean) item, position);
    }

    public OrderGoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new OrderGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false));
    }

    public void bindGoods(OrderGoodsHolder holder, OrderGoodsListBean bean, int position) {
        // The image URL is read from data at position instead of from bean, so position must
        // index the list this adapter holds.
        ShopUtils.loadImage(mContext, ((OrderGoodsListBean) data.get(position)).getGoodsImg(), 0, 0, holder.imageView);
        holder.goodsNameView.setText(bean.getGoodsName());
        holder.specView.setText(bean.getSpecName());
        // The current price gets a "￥" prefix and the count gets an "x" prefix. For example, a
        // current cost of 12.5 and a count of 2 show as "￥12.5" and "x2". The original price text
        // is shown as the bean supplies it.
        holder.currentPriceView.setText("￥" + bean.getCurrentCost());
        holder.originalPriceView.setText(bean.getTextPrice1());
        // 原价加删除线
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.countView.setText("x" + bean.getGoodsCount());

        // Each tag is shown only when its string is non-empty and is set to GONE otherwise. Both
        // branches set visibility, so a recycled row never keeps the previous item's tag. These
        // getters must not return null, since equals is called on their result.
        if (!bean.getActivityType().equals("")) {
            holder.activityTagView.setVisibility(View.VISIBLE);
            holder.activityTagView.setText(bean.getActivityType());
        } else {
            holder.activityTagView.setVisibility(View.GONE);
        }
        if (!bean.getDistributionLabel().equals("")) {
            holder.distributionTagView.setVisibility(View.VISIBLE);
            holder.distributionTagView.setText(bean.getDistributionLabel());
        } else {
            holder.distributionTagView.setVisibility(View.GONE);
        }
        // The layout's two extra text rows are hidden for every item.
        holder.textView1.setVisibility(View.GONE);
        holder.textView2.setVisibility(View.GONE);
    }

    class OrderGoodsHolder extends BaseListAdapter.ViewHolder {
        private TextView textView1, textView2, goodsNameView,
                specView, currentPriceView, originalPriceView, countView, activityTagView, distributionTagView;
        private ImageView imageView;


        OrderGoodsHolder(View inflate) {
            super(inflate);
            textView1 = (TextView) inflate.findViewById(R.id.tv_text1);
            textView2 = (TextView) inflate.findViewById(R.id.tv_text2);
            goodsNameView = (TextView) inflate.findViewById(R.id.tv_good_name);
            specView = (TextView) inflate.findViewById(R.id.tv_mark);
            currentPriceView = (TextView) inflate.findViewById(R.id.tv_good_money);
            originalPriceView = (TextView) inflate.findViewById(R.id.tv_money2);
            countView = (TextView) inflate.findViewById(R.id.tv_num);
            activityTagView = (TextView) inflate.findViewById(R.id.tv_tag);
            distributionTagView = (TextView) inflate.findViewById(R.id.tv_fenxiao);
            imageView = (ImageView) inflate.findViewById(R.id.img_manageGoods_icon);

        }
    }

}
