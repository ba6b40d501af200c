/*
 * Lists shop coupons for editing in a RecyclerView, ending with a "view more" cell. The
 * constructor pads an empty list with three sample coupons and then always appends a trailing
 * entry, so at least one cell is always shown. bindCouponHolder draws the last position as the
 * "view more" button and every other position as a coupon card, styled by whether the entry has an
 * id. getValidCoupons turns the entries that have an id into ShopCouponBean items.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.SpanUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>购物券适配器，列表为空时以三张示例券补齐，最后一项为"查看更多"</p>
 */
public class CouponEditAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<ShopFitUpInfoBean.ShopDecorationCouponListBean> coupons;

    /**
     * Works on the caller's list itself when it is not null, so the padding and the trailing entry
     * are added to that list too.
     */
    CouponEditAdapter(Context context, List<ShopFitUpInfoBean.ShopDecorationCouponListBean> coupons) {
        mContext = context;
        this.coupons = coupons;

        if (CommonUtil.isListEmpty(this.coupons)) {
            if (this.coupons == null) {
                this.coupons = new ArrayList<>();
            }

            int size = this.coupons.size();
            // Pads up to three entries with cost "40", limit "500" and a false flag; for example,
            // an empty list gets three, then the trailer makes four.
            if (size < 3) {
                for (int i = size; i < 3; i++) {
                    this.coupons.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("40", "500", false));
                }
            }
        }
        // Always appends the "view more" entry (empty strings, true flag), so getItemCount is at
        // least 1 and the last position is never a real coupon.
        this.coupons.add(new ShopFitUpInfoBean.ShopDecorationCouponListBean("", "", true));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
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
        int itemCount = getItemCount();
        // The last position is the trailer, so it hides the coupon layout and shows the button.
        if (position == itemCount - 1) {
            holder.couponLayout.setVisibility(View.INVISIBLE);
            holder.viewMoreButton.setVisibility(View.VISIBLE);
            // Exactly four entries means three coupons plus the trailer. If none of them has a
            // non-empty id, the button gets the disabled background; any entry with an id switches
            // it to the add background.
            if (coupons.size() == 4) {
                boolean disable = true;
                for (ShopFitUpInfoBean.ShopDecorationCouponListBean bean : coupons) {
                    if (!TextUtils.isEmpty(bean.id)) {
                        disable = false;
                        break;
                    }
                }
                if (disable) {
                    holder.parentLayout.setBackgroundResource(R.drawable.bg_manage_shop_coupon_disable);
                } else {
                    holder.parentLayout.setBackgroundResource(R.drawable.bg_manage_shop_coupon_add);
                }
            } else {
                holder.parentLayout.setBackgroundResource(R.drawable.bg_manage_shop_coupon_add);
            }
        } else {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.viewMoreButton.setVisibility(View.GONE);
            ShopFitUpInfoBean.ShopDecorationCouponListBean bean = coupons.get(position);
            // The cost goes through CommonUtil's parse and format with one decimal, gets a ¥
            // prefix, and only the ¥ sign is sized to 12sp via SpanUtil.
            holder.cutMoneyText.setText(SpanUtil.setAbsoluteSizeSpan(String.format("¥%s",
                    CommonUtil.formatDecimal(CommonUtil.parseDoubleOrZero(bean.cost), 1)),
                    "¥", (int) CommonUtil.spToPx(12, mContext)));
            // A limit of exactly "0" reads as no threshold; any other value, including null, is
            // put into the "满%s可用" template.
            if ("0".equals(bean.buyCostLimit)) {
                holder.baseMoneyText.setText("无门槛使用");
            } else {
                holder.baseMoneyText.setText(String.format("满%s可用", bean.buyCostLimit));
            }
            // Entries without an id get white text and the "nor" backgrounds, and entries with an
            // id get a dark text color and the "sel"/"add" backgrounds. Every bind sets all of
            // them, so recycled holders carry no stale style.
            holder.baseMoneyText.setTextColor(TextUtils.isEmpty(bean.id) ? ContextCompat.getColor(mContext, R.color.white) : Color.parseColor("#431A0C"));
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
     * Builds a new list on each call and skips entries with an empty id.
     */
    public ArrayList<ShopCouponBean.ShopCouponListBean> getValidCoupons() {
        ArrayList<ShopCouponBean.ShopCouponListBean> validCoupons = new ArrayList<>();
        for (ShopFitUpInfoBean.ShopDecorationCouponListBean bean : coupons) {
            if (!TextUtils.isEmpty(bean.id)) {
                validCoupons.add(new ShopCouponBean.ShopCouponListBean(bean.id, bean.cost, bean.buyCostLimit));
            }
        }
        return validCoupons;
    }

    /**
     * Inner, non-static holder so its constructor can read the adapter's mContext.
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
            // Resizes the "TO GET MORE" part of the button's layout text to 8sp, once per holder
            // rather than on every bind.
            viewMoreButton.setText(SpanUtil.setAbsoluteSizeSpan(viewMoreButton.getText().toString(),
                    "TO GET MORE", (int) CommonUtil.spToPx(8, mContext)));
        }
    }
}
