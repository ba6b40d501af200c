/*
 * Shows a list of shop coupons in a RecyclerView whose last cell is a "view more" button. Unlike
 * the edit adapter, it neither pads nor appends an entry, so the final list element itself is
 * drawn as the button and its coupon data is never shown. A null list counts as zero items. The
 * binding reuses the same layout, ¥ formatting and id-based backgrounds, but leaves text colors
 * unchanged.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.SpanUtil;
import com.shop.seller365.R;

import java.util.List;

/**
 * <p>购物券列表适配器，最后一项为"查看更多"</p>
 */
public class CouponListAdapter2 extends RecyclerView.Adapter {

    private Context mContext;

    private List<ShopFitUpInfoBean.ShopDecorationCouponListBean> coupons;

    CouponListAdapter2(Context context, List<ShopFitUpInfoBean.ShopDecorationCouponListBean> coupons) {
        mContext = context;
        // Holds the caller's list without copying, so changes to it show up on the next notify.
        this.coupons = coupons;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items, so binding, which reads the list, is never reached.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponHolder((CouponViewHolder) holder, position);
    }

    public CouponViewHolder createCouponHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_coupon, parent, false));
    }

    public void bindCouponHolder(CouponViewHolder holder, int position) {
        // With one coupon, lastIndex is 0, so the only cell becomes the "view more" button.
        int lastIndex = getItemCount() - 1;
        if (position == lastIndex) {
            holder.couponLayout.setVisibility(View.INVISIBLE);
            holder.viewMoreButton.setVisibility(View.VISIBLE);
            // The button always gets the add background here; there is no disabled state.
            holder.parentLayout.setBackgroundResource(R.drawable.bg_manage_shop_coupon_add);
        } else {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.viewMoreButton.setVisibility(View.GONE);
            ShopFitUpInfoBean.ShopDecorationCouponListBean bean = coupons.get(position);
            // The cost goes through CommonUtil's parse and format with one decimal, gets a ¥
            // prefix, and the ¥ sign is sized to 12sp.
            holder.cutMoneyText.setText(SpanUtil.setAbsoluteSizeSpan(String.format("¥%s",
                    CommonUtil.formatDecimal(CommonUtil.parseDoubleOrZero(bean.cost), 1)),
                    "¥", (int) CommonUtil.spToPx(12, mContext)));
            // Only the exact string "0" shows the no-threshold text; other values go into the
            // "满%s可用" template.
            if ("0".equals(bean.buyCostLimit)) {
                holder.baseMoneyText.setText("无门槛使用");
            } else {
                holder.baseMoneyText.setText(String.format("满%s可用", bean.buyCostLimit));
            }
            // The background is chosen by whether the id is empty, and set on every bind so
            // recycled holders don't keep the previous style.
            holder.parentLayout.setBackgroundResource(TextUtils.isEmpty(bean.id) ?
                    R.drawable.bg_manage_shop_coupon_nor : R.drawable.bg_manage_shop_coupon_add);
            holder.baseMoneyText.setBackgroundResource(TextUtils.isEmpty(bean.id) ?
                    R.drawable.bg_manage_shop_base_money_nor : R.drawable.bg_manage_shop_base_money_sel);
        }
    }

    public List<ShopFitUpInfoBean.ShopDecorationCouponListBean> getCoupons() {
        return coupons;
    }

    /**
     * Inner holder that uses the outer mContext to size the button text span.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout couponLayout;
        private TextView viewMoreButton;
        private FrameLayout parentLayout;
        private TextView cutMoneyText;
        private TextView baseMoneyText;

        CouponViewHolder(View itemView) {
            super(itemView);
            couponLayout = itemView.findViewById(R.id.layout_couponItem);
            viewMoreButton = itemView.findViewById(R.id.btn_couponItem_viewMore);
            parentLayout = itemView.findViewById(R.id.layout_couponItem_parent);
            cutMoneyText = itemView.findViewById(R.id.txt_couponItem_cutMoney);
            baseMoneyText = itemView.findViewById(R.id.txt_couponItem_baseMoney);
            // Shrinks the "TO GET MORE" part of the inflated button text to 8sp, once when the
            // holder is created.
            viewMoreButton.setText(SpanUtil.setAbsoluteSizeSpan(viewMoreButton.getText().toString(),
                    "TO GET MORE", (int) CommonUtil.spToPx(8, mContext)));
        }
    }
}
