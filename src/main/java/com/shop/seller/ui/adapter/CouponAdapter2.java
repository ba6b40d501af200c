/*
 * Binds coupon rows whose look depends on a chosen start and end time and on a list of coupons
 * already chosen. Callers set startTime, endTime and the chosen coupons through the setters, then
 * bindCoupon, reached through onBindViewHolder, restores a recycled row's default background and
 * cost colour before picking its colours, background, selected and clickable states. In each time
 * branch the selected state follows whether the coupon's id appears in the chosen list, and the
 * time checks choose between a main-font, non-clickable look and a grey, clickable look.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.TimeUtil;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter2 extends BaseListAdapter {

    /**
     * Both start empty, so until a setter runs bindCoupon takes the branch where both times are
     * empty; the setters store the value without rebinding, so it applies only to rows bound
     * afterwards.
     */
    private String startTime = "",endTime = "";
    /**
     * Coupons already chosen, matched to rows by couponId; null means no row counts as chosen, and
     * setCoupons keeps the caller's list reference.
     */
    ArrayList<CouponsBean.ConponListBean> coupons;

    public CouponAdapter2(Context context, List items) {
        super(context, items);
    }

    /**
     * Caches the row's views plus the layout background and cost text colours read at
     * construction, so bindCoupon can put them back on a recycled row.
     */
    class CouponViewHolder extends ViewHolder {

        private TextView nameView;
        private TextView costView;
        private TextView useForView;
        private LinearLayout couponLayout;
        private Drawable defaultBackground;
        private ColorStateList defaultCostColors;

        CouponViewHolder(View view) {
            super(view);
            couponLayout = (LinearLayout) view.findViewById(R.id.ly_title);
            defaultBackground = couponLayout.getBackground();
            nameView = (TextView) view.findViewById(R.id.tv_coupons_name);
            costView = (TextView) view.findViewById(R.id.tv_coupons_cost);
            defaultCostColors = costView.getTextColors();
            useForView = (TextView) view.findViewById(R.id.tv_coupons_usefor);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCouponViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item, int i) {
        bindCoupon((CouponViewHolder) viewHolder, (CouponsBean.ConponListBean) item, i);
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the row gets the parent's layout params but the list attaches it
        // itself.
        return new CouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_classification_activity, parent, false));
    }


    public void bindCoupon(final CouponViewHolder holder, final CouponsBean.ConponListBean coupon, int position) {
        // Reset first: an earlier bind on this holder may have left the disable drawable or grey
        // cost text, and the branches below set those only in some cases.
        holder.couponLayout.setBackgroundDrawable(holder.defaultBackground);
        holder.costView.setTextColor(holder.defaultCostColors);
        holder.costView.setText(String.format("%s元", coupon.cost));
        holder.nameView.setText(coupon.couponName);
        holder.useForView.setText(String.format("门槛满%s元可用", coupon.buyCostLimit));
        // isAdd marks a coupon found in coupons by String equals on couponId; the loop checks
        // every entry, so a repeated id just sets it again.
        boolean isAdd = false;
        if (coupons != null){
            for (CouponsBean.ConponListBean couponsBean : coupons){
                if (couponsBean.couponId.equals(coupon.couponId)){
                    holder.couponLayout.setClickable(false);
                    isAdd = true;
                }
            }
        }
        // 比较所选时间与优惠券的起止时间
        int timeStart1 = TimeUtil.secondsBetween(startTime,coupon.startTime);
        // The four differences pair the chosen start with the coupon's start and end, and the
        // chosen end with the coupon's end and start; only their signs are tested below.
        int timeEnd1   = TimeUtil.secondsBetween(endTime,coupon.endTime);
        int timeStart2   = TimeUtil.secondsBetween(startTime,coupon.endTime);
        int timeEnd2   = TimeUtil.secondsBetween(endTime,coupon.startTime);
        if (CommonUtil.isNotBlank(startTime) && CommonUtil.isNotBlank(endTime)){
            // Any of the four sign patterns gives the main-font, non-clickable look; otherwise the
            // row is greyed and made clickable, and a chosen coupon also gets the disable
            // drawable. For example timeStart1 = 5 and timeEnd1 = -3 meet the third test.
            if ((timeStart1>0 && timeStart2 <0)||(timeEnd1<0 && timeEnd2>0)||(timeStart1>0 && timeEnd1<0)||(timeStart1<0 && timeEnd1>0)){
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                if (isAdd){
                    holder.couponLayout.setSelected(true);
                }else {
                    holder.couponLayout.setSelected(false);
                }
                holder.couponLayout.setClickable(false);
            }else {
                if (isAdd){
                    holder.couponLayout.setSelected(true);
                    holder.couponLayout.setBackgroundResource(R.drawable.icon_coupon_disable);
                }else {
                    holder.couponLayout.setSelected(false);
                }
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.costView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.useForView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.couponLayout.setClickable(true);
            }
        }else if (CommonUtil.isEmpty(startTime) && CommonUtil.isNotBlank(endTime)){
            // With only an end time chosen, timeEnd2 alone decides: above zero keeps the main-font
            // look, zero or below greys the row.
            if (timeEnd2>0){
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.couponLayout.setClickable(false);
                if (isAdd){
                    holder.couponLayout.setSelected(true);
                }else {
                    holder.couponLayout.setSelected(false);
                }
            }else {
                if (isAdd){
                    holder.couponLayout.setSelected(true);
                    holder.couponLayout.setBackgroundResource(R.drawable.icon_coupon_disable);
                }else {
                    holder.couponLayout.setSelected(false);
                }
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.costView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.useForView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.couponLayout.setClickable(true);
            }
        }else if (CommonUtil.isNotBlank(startTime) && CommonUtil.isEmpty(endTime)){
            // With only a start time chosen, timeStart2 below zero keeps the main-font look; zero
            // or above greys the row.
            if (timeStart2<0){
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.main_font));
                holder.couponLayout.setClickable(false);
                if (isAdd){
                    holder.couponLayout.setSelected(true);
                }else {
                    holder.couponLayout.setSelected(false);
                }
            }else {
                if (isAdd){
                    holder.couponLayout.setSelected(true);
                    holder.couponLayout.setBackgroundResource(R.drawable.icon_coupon_disable);
                }else {
                    holder.couponLayout.setSelected(false);
                }
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.costView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.useForView.setTextColor(mContext.getResources().getColor(R.color.gray_font));
                holder.couponLayout.setClickable(true);
            }
        }else if (CommonUtil.isEmpty(startTime) && CommonUtil.isEmpty(endTime)){
            // No time chosen: every row keeps the main-font, non-clickable look and only the
            // selected state varies.
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.couponLayout.setClickable(false);
            if (isAdd){
                holder.couponLayout.setSelected(true);
            }else {
                holder.couponLayout.setSelected(false);
            }
        }
        // Must stay after the branches: several of them set clickable false, and this pass makes
        // every chosen coupon clickable and enabled regardless.
        if (coupons != null){
            for (CouponsBean.ConponListBean couponsBean : coupons){
                if (couponsBean.couponId.equals(coupon.couponId)){
                    holder.couponLayout.setClickable(true);
                    holder.couponLayout.setEnabled(true);
                }
            }
        }
    }

    public void setStartTime(String time){
        this.startTime = time;
    }

    public void setEndTime(String time){
        this.endTime = time;
    }


    public void setCoupons(ArrayList<CouponsBean.ConponListBean> coupons) {
        this.coupons = coupons;
    }
}
