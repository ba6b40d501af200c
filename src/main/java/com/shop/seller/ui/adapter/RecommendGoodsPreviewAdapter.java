/*
 * Read-only preview of the recommended goods grid. It shows each bean's image, name and formatted
 * price, and draws a bean with no goodsId as a blank slot with a default name. Unlike the editable
 * adapter, it neither pads the list nor handles clicks, so the number of rows is exactly the size
 * of the list it was given.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.SpanUtil;
import com.shop.seller365.R;

import java.util.List;

public class RecommendGoodsPreviewAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Used as given; a null list shows no rows, because getItemCount returns 0.
     */
    private List<ShopFitUpInfoBean.NewGoodsCommendListBean> goodsList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((RecommendGoodsPreviewHolder) holder, position);
    }

    /**
     * The caller's list is kept by reference, so later changes to it show after the adapter is
     * notified.
     */
    RecommendGoodsPreviewAdapter(Context ctx, List<ShopFitUpInfoBean.NewGoodsCommendListBean> data) {
        this.mContext = ctx;
        this.goodsList = data;
    }

    public RecommendGoodsPreviewHolder createGoodsHolder(ViewGroup parent, int viewType) {
        return new RecommendGoodsPreviewHolder(
                LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.item_manage_shop_recommend_new_goods_preview, parent, false));
    }

    public void bindGoods(RecommendGoodsPreviewHolder holder, int position) {
        final ShopFitUpInfoBean.NewGoodsCommendListBean goods = goodsList.get(position);
        if (TextUtils.isEmpty(goods.goodsId)) {
            // INVISIBLE keeps the image's space, so a blank slot is the same size as a filled one.
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.nameText.setText(mContext.getString(R.string.goods_name));
            // The price is cleared so a recycled row does not keep the previous product's price.
            holder.priceText.setText("");
        } else {
            // Visibility is set back explicitly because an earlier placeholder bind may have
            // hidden this recycled view.
            holder.iconView.setVisibility(View.VISIBLE);
            ShopUtils.loadImage(mContext, goods.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.iconView);
            holder.nameText.setText(goods.goodsName);
            // The formatted price, such as "¥12.50" for specCostMin "12.50", goes to
            // SpanUtil.setDecimalSizeSpan together with a size of 10sp converted to pixels for the
            // current screen density.
            holder.priceText.setText(
                    SpanUtil.setDecimalSizeSpan(
                            String.format("¥%s", goods.specCostMin), (int) CommonUtil.spToPx(10, mContext)));
        }
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Returns the live list passed to the constructor, not a copy.
     */
    public List<ShopFitUpInfoBean.NewGoodsCommendListBean> getGoods() {
        return goodsList;
    }

    /**
     * Looks up the three views once per inflated row, and bindGoods rewrites all of them on every
     * bind.
     */
    class RecommendGoodsPreviewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameText;
        private TextView priceText;

        RecommendGoodsPreviewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.img_recommendNewModel_icon);
            nameText = (TextView) itemView.findViewById(R.id.txt_recommendNewModel_goodsName);
            priceText = (TextView) itemView.findViewById(R.id.txt_recommendNewModel_goodsCurrentPrice);
        }
    }

}
