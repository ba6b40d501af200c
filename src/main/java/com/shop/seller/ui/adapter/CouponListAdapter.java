/*
 * Binds shop coupons into list rows and marks the ones already chosen. For each row, bindCoupon
 * writes the coupon's cost, name and spending threshold, then compares the coupon's id with every
 * entry in the list passed to setSelectedCoupons and sets the selected state of the row's title
 * area. Holders are built by createCouponHolder, which finds the row's views once.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.wrapper.BaseRecyclerAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseRecyclerAdapter {
    /**
     * Kept by reference and not copied, so later edits to the caller's list show up only when a
     * row is next bound; the adapter never refreshes rows by itself.
     */
    private ArrayList<ShopCouponBean.ShopCouponListBean> selectedCoupons;

    public CouponListAdapter(Context ctx, List data) {
        super(ctx, data);
    }

    @Override
    public BaseRecyclerAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseHolder holder, Object data, int position) {
        bindCoupon((CouponHolder) holder, (ShopCouponBean.ShopCouponListBean) data, position);
    }

    public CouponHolder createCouponHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(
                LayoutInflater.from(mContext)
                        .inflate(R.layout.item_add_classification, parent, false));
    }

    /**
     * Example: cost "20" and buyCostLimit "100" give "20元" and "门槛满100元可用".
     */
    public void bindCoupon(CouponHolder holder, ShopCouponBean.ShopCouponListBean coupon, int position) {
        holder.costText.setText(String.format("%s元", coupon.cost));
        holder.nameText.setText(coupon.couponName);
        holder.usageText.setText(String.format("门槛满%s元可用", coupon.buyCostLimit));

        // With no selection list set, the method returns before touching titleLayout, so the row
        // keeps whatever selected state it already had.
        if (selectedCoupons == null) {
            return;
        }

        boolean isSelected = false;

        // Linear scan matched on id, so a coupon counts as selected even when the selected list
        // holds a different object for it.
        for (ShopCouponBean.ShopCouponListBean selectedCoupon : selectedCoupons) {
            if (selectedCoupon.id.equals(coupon.id)) {
                isSelected = true;
                break;
            }
        }
        // Both branches set the flag, so a recycled row never keeps the previous coupon's
        // selection.
        if (isSelected) {
            holder.titleLayout.setSelected(true);
        } else {
            holder.titleLayout.setSelected(false);
        }
    }

    public void setSelectedCoupons(ArrayList<ShopCouponBean.ShopCouponListBean> selectedCoupons) {
        this.selectedCoupons = selectedCoupons;
    }

    class CouponHolder extends BaseRecyclerAdapter.BaseHolder {
        private LinearLayout titleLayout;
        private TextView nameText;
        private TextView costText;
        private TextView usageText;

        CouponHolder(View itemView) {
            super(itemView);

            titleLayout = (LinearLayout) itemView.findViewById(R.id.ly_title);
            nameText = (TextView) itemView.findViewById(R.id.tv_coupons_name);
            costText = (TextView) itemView.findViewById(R.id.tv_coupons_cost);
            usageText = (TextView) itemView.findViewById(R.id.tv_coupons_usefor);
        }
    }
}
