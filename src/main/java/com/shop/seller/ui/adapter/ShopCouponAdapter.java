/*
 * Lists a shop's coupons in a RecyclerView and fills each card with amounts, limits, counts,
 * validity dates and a style that depends on the coupon's status. Cards that report remaining
 * seconds also run a live countdown. onCreateViewHolder and onBindViewHolder hand off to
 * createCouponViewHolder and bindCoupon. Countdown timers are cached in a SparseArray keyed by the
 * hash code of the holder's time TextView, so rebinding a recycled holder cancels its earlier
 * timer before a new one starts, and cancelCountDowns stops every cached timer at once. Tapping a
 * card opens CreatCouponsActivity with the coupon's id and status.
 */
package com.shop.seller.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.CouponsListBean;
import com.shop.seller.ui.activity.CreatCouponsActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.TimeUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * This empty list is replaced by whatever the constructor receives, which may be null;
     * getItemCount treats null as zero items.
     */
    private List<CouponsListBean.ShopCouponListBean> list = new ArrayList<>();
    private Activity activity;
    /**
     * CountDownTimer缓存集合
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    public ShopCouponAdapter(Activity activity, Context context, List<CouponsListBean.ShopCouponListBean> list) {
        mContext = context;
        this.list = list;
        this.activity = activity;
    }

    public void setData(List<CouponsListBean.ShopCouponListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The current list must be non-null and must support addAll, because the new items are added
     * to the list object held from the constructor or from setData.
     */
    public void appendData(List<CouponsListBean.ShopCouponListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Each cached timer is cancelled, but its entry stays in the array. Timers keep updating their
     * TextView until they are cancelled here, they finish, or the same view is rebound.
     */
    public void cancelCountDowns() {
        if (countDownTimers == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownTimers.size());
        int count = countDownTimers.size();
        for (int i = 0; i < count; i++) {
            CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_coupons, parent, false);
        return new CouponViewHolder(v);
    }

    public void bindCoupon(final CouponViewHolder holder, int listPosition) {
        final CouponsListBean.ShopCouponListBean shopCouponListBean = list.get(listPosition);
        if (CommonUtil.isNotBlank(shopCouponListBean.surplusSeconds)) {
            holder.timeText.setVisibility(View.VISIBLE);
            // A recycled holder may still have a running timer from its previous coupon.
            // Cancelling it first stops two timers from writing into the same TextView.
            CountDownTimer oldTimer = countDownTimers.get(holder.timeText.hashCode());
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            // Seconds become milliseconds here. For example, "3600" gives a 3,600,000 ms countdown
            // that ticks every 1000 ms. A non-numeric value throws NumberFormatException out of
            // bindCoupon.
            long surplusSeconds = Long.parseLong(shopCouponListBean.surplusSeconds) * 1000;
            // A remaining time of zero or less starts no timer and shows the zero time straight
            // away.
            if (surplusSeconds > 0) {
                CountDownTimer newTimer = new CountDownTimer(surplusSeconds, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The format is chosen from the original seconds, not from
                        // millisUntilFinished. With "90000", which is more than the 86400 seconds
                        // in a day, every tick shows formatDays(90000), so the text stays the
                        // same. With "3600", each tick shows formatDuration of the shrinking
                        // remaining milliseconds.
                        if (Long.parseLong(shopCouponListBean.surplusSeconds) > (60 * 60 * 24)) {
                            holder.timeText.setText("剩余" + TimeUtil.formatDays(Long.valueOf(Long.parseLong(shopCouponListBean.surplusSeconds))));
                        } else {
                            holder.timeText.setText("剩余" + TimeUtil.formatDuration(millisUntilFinished));
                        }
                        Log.e("TAG", "Couponstime:  " + millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        holder.timeText.setText("00:00:00");
                    }
                }.start();
                // The new timer is stored under the same key that was checked above, so the next
                // bind of this view can find it and cancel it.
                countDownTimers.put(holder.timeText.hashCode(), newTimer);
            } else {
                holder.timeText.setText("00:00:00");
            }
        } else {
            // A blank surplusSeconds hides the countdown, but any timer cached for this view from
            // an earlier bind is not cancelled on this path.
            holder.timeText.setVisibility(View.GONE);
        }

        holder.nameText.setText(shopCouponListBean.couponName);
        holder.amountText.setText(shopCouponListBean.cost);
        holder.useConditionText.setText("满" + shopCouponListBean.buyCostLimit + "元可用");
        holder.conditionText.setText("限领" + shopCouponListBean.getMax + "张/共发放" + shopCouponListBean.totalCount + "张");
        holder.validFromText.setText("有效期从" + shopCouponListBean.startTime);
        holder.validToText.setText("　　　至" + shopCouponListBean.endTime);
        holder.statusText.setText(shopCouponListBean.statusText);

        // Missing counters are written back into the bean itself as "0", so later binds of the
        // same item also see "0" instead of an empty value.
        if (CommonUtil.isEmpty(shopCouponListBean.orderCount)) {
            shopCouponListBean.orderCount = "0";
        }
        if (CommonUtil.isEmpty(shopCouponListBean.sellCost)) {
            shopCouponListBean.sellCost = "0";
        }
        if (CommonUtil.isEmpty(shopCouponListBean.receiveCount)) {
            shopCouponListBean.receiveCount = "0";
        }
        if (CommonUtil.isEmpty(shopCouponListBean.receivePersonCount)) {
            shopCouponListBean.receivePersonCount = "0";
        }
        if (CommonUtil.isEmpty(shopCouponListBean.surplusCount)) {
            shopCouponListBean.surplusCount = "0";
        }
        if (CommonUtil.isEmpty(shopCouponListBean.usedCount)) {
            shopCouponListBean.usedCount = "0";
        }

        holder.sentCountText.setText("已发送优惠券数量 " + shopCouponListBean.receiveCount + "张");
        holder.receivedCountText.setText("已领取人数 " + shopCouponListBean.receivePersonCount + "人");
        holder.remainingCountText.setText("剩余优惠券数量 " + shopCouponListBean.surplusCount + "张");
        holder.usedCountText.setText("已使用优惠券数量 " + shopCouponListBean.usedCount + "张");


        // "3000" hides the countdown and the order totals. "3001" keeps it and shows the order totals. "3002" hides it
        // and shows the totals. Any other status leaves these views as they already are.
        if ("3000".equals(shopCouponListBean.couponStatus)) {
            holder.timeText.setVisibility(View.GONE);
            holder.statusText.setTextColor(Color.parseColor("#acb3c7"));
            holder.orderLayout.setVisibility(View.GONE);
        } else if ("3001".equals(shopCouponListBean.couponStatus)) {
            holder.statusText.setTextColor(Color.parseColor("#6392fe"));
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.orderCountText.setText(shopCouponListBean.orderCount + "单");
            holder.sellAmountText.setText(shopCouponListBean.sellCost + "元");
        } else if ("3002".equals(shopCouponListBean.couponStatus)) {
            holder.timeText.setVisibility(View.GONE);
            holder.statusText.setTextColor(Color.parseColor("#49496a"));
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.orderCountText.setText(shopCouponListBean.orderCount + "单");
            holder.sellAmountText.setText(shopCouponListBean.sellCost + "元");
        }

        // The listener captures this position's bean, so a rebind replaces it with one for the new
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreatCouponsActivity.class);
                // The activity receives a fixed "from" value of "1", plus the coupon's id and
                // status as strings.
                intent.putExtra("from", "1");
                intent.putExtra("couponId", shopCouponListBean.couponId);
                intent.putExtra("couponStatus", shopCouponListBean.couponStatus);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        bindCoupon(couponViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    /**
     * Holds the views of one coupon card, looked up once when the row is inflated. timeText also
     * serves as the key object for the countdown cache.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView amountText;
        private TextView nameText;
        private TextView useConditionText;
        private TextView conditionText;
        private TextView timeText;
        private TextView validFromText;
        private TextView validToText;
        private TextView statusText;

        private TextView orderCountText;
        private TextView sellAmountText;
        /**
         * item_coupons.xml 优惠券数量Text
         */
        private TextView sentCountText;//已发送优惠券数量
        private TextView receivedCountText;//已领取人数
        private TextView remainingCountText;//剩余数量
        private TextView usedCountText;//已使用数量
        private ImageView shareImage;
        private LinearLayout orderLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            useConditionText = (TextView) itemView.findViewById(R.id.tv_use_condition);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            conditionText = (TextView) itemView.findViewById(R.id.tv_condition);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            validFromText = (TextView) itemView.findViewById(R.id.tv_data);
            validToText = (TextView) itemView.findViewById(R.id.tv_data2);
            statusText = (TextView) itemView.findViewById(R.id.tv_stay);//状态
            sellAmountText = (TextView) itemView.findViewById(R.id.tv_allacount);
            orderCountText = (TextView) itemView.findViewById(R.id.tv_order_num);
            sentCountText = (TextView) itemView.findViewById(R.id.tv_send_num);//已发送优惠券数量
            receivedCountText = (TextView) itemView.findViewById(R.id.tv_get_num);//已领取人数
            remainingCountText = (TextView) itemView.findViewById(R.id.tv_overplus_num);//剩余数量
            usedCountText = (TextView) itemView.findViewById(R.id.tv_used_num);//已使用数量
            shareImage = (ImageView) itemView.findViewById(R.id.img_share);
            orderLayout = (LinearLayout) itemView.findViewById(R.id.layout_order);

            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
