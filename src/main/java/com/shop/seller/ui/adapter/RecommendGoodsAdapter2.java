/*
 * Drives the editable grid of recommended goods on the shop management page, with at least four
 * slots. The constructor pads the list with empty beans, and bindGoods draws a bean with no
 * goodsId as an "add goods" slot and any other bean as a real product. Taps are handled in the
 * holder: tapping the image posts an EventBus message carrying an Intent for AllGoodsActivity with
 * the slot's position. Tapping delete clears that bean in place and rebinds the slot, so the list
 * never shrinks. getGoods returns this same list, placeholders included.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller.ui.manageshop.ManageShopHomepageFragment;
import com.shop.seller.ui.view.SelectableRoundedImageView;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    private List<ShopFitUpInfoBean.NewGoodsCommendListBean> goodsList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((RecommendGoodsHolder) holder, position);
    }

    /**
     * Package-private, so it can be built only from this package.
     */
    RecommendGoodsAdapter2(Context ctx, List<ShopFitUpInfoBean.NewGoodsCommendListBean> data) {
        mContext = ctx;
        goodsList = data;
        // When CommonUtil.isListEmpty reports the list as empty, a fresh list replaces it. A
        // non-empty list from the caller is kept and padded in place, so the caller's list grows
        // too.
        if (CommonUtil.isListEmpty(goodsList)) {
            goodsList = new ArrayList<>();
        }
        // Pad with empty placeholders so there are always at least four slots
        for (int i = goodsList.size(); i < 4; i++) {
            goodsList.add(new ShopFitUpInfoBean.NewGoodsCommendListBean());
        }
    }

    public RecommendGoodsHolder createGoodsHolder(ViewGroup parent, int viewType) {
        return new RecommendGoodsHolder(
                LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.item_manage_shop_recommend_new_goods, parent, false));
    }

    public void bindGoods(RecommendGoodsHolder holder, int position) {
        final ShopFitUpInfoBean.NewGoodsCommendListBean goods = goodsList.get(position);
        // A missing goodsId marks a placeholder slot. Both branches set all seven views, so a
        // recycled holder never shows stale state from a previous item.
        if (TextUtils.isEmpty(goods.goodsId)) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.nameText.setText(mContext.getString(R.string.goods_name));
            holder.deleteButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the badge's space, so placeholder and real cards
            // keep the same layout.
            holder.newBadge.setVisibility(View.INVISIBLE);
            // A flat colour drawable replaces any image that a real product previously loaded into
            // this recycled view.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#F5F7FB"));
            holder.iconView.setImageDrawable(drawable);
            holder.auditIcon.setVisibility(View.GONE);
            holder.priceText.setTextColor(Color.parseColor("#ACB3C7"));
            holder.priceText.setText("￥0.00");
        } else {
            // Written back onto the bean, not just used for display, so anyone reading the list
            // through getGoods sees the flag as of the last bind.
            goods.isInAudit = "1400".equals(goods.selfCheckStatus);
            holder.newBadge.setVisibility(View.VISIBLE);
            holder.auditIcon.setVisibility(goods.isInAudit ? View.VISIBLE : View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            ShopUtils.loadImage(mContext, goods.goodsLogo, R.drawable.ic_manage_shop_icon_default, holder.iconView);
            holder.nameText.setText(goods.goodsName);
            holder.priceText.setTextColor(Color.parseColor("#EF3845"));
            // Example: specCostMin "12.5" shows as "¥12.5"; the value is not reformatted.
            holder.priceText.setText(String.format("¥%s", goods.specCostMin));
        }
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Includes the padding placeholders, which callers can tell apart by an empty goodsId.
     */
    public List<ShopFitUpInfoBean.NewGoodsCommendListBean> getGoods() {
        return goodsList;
    }

    class RecommendGoodsHolder extends RecyclerView.ViewHolder {
        private SelectableRoundedImageView iconView;
        private TextView newBadge;
        private ImageView auditIcon;
        private TextView nameText;
        private TextView addButton;
        private ImageButton deleteButton;
        private TextView priceText;

        RecommendGoodsHolder(View itemView) {
            super(itemView);

            iconView = (SelectableRoundedImageView) itemView.findViewById(R.id.img_recommendNewModel_icon);
            newBadge = (TextView) itemView.findViewById(R.id.ic_recommendNew_newIcon);
            auditIcon = (ImageView) itemView.findViewById(R.id.img_recommendNewModel_inAudit);
            nameText = (TextView) itemView.findViewById(R.id.txt_recommendNewModel_goodsName);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btn_recommendNew_del);
            addButton = (TextView) itemView.findViewById(R.id.txt_recommendNewGoods_addGoods);
            priceText = (TextView) itemView.findViewById(R.id.txt_recommendNewModel_goodsCurrentPrice);

            // The listener is attached once per holder, so it reads the current adapter position
            // at click time instead of capturing one when bound.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = RecommendGoodsHolder.this.getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to an
                    // adapter position, for example during a layout change.
                    if (position == -1) {
                        return;
                    }
                    Intent i = new Intent(mContext, AllGoodsActivity.class);
                    i.putExtra("choosePosition", position);
                    i.putExtra("serviceType", "1");
                    i.putExtra("isFromManageShop", true);
                    // Only the event is posted here. Nothing in this adapter starts the Intent or
                    // reads its extras.
                    EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, i, 15));
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = RecommendGoodsHolder.this.getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    // The bean is cleared instead of removed, so the slot count and the other
                    // positions stay the same and only this row is rebound.
                    goodsList.get(position).clearData();
                    notifyItemChanged(position);
                }
            });
        }
    }


}
