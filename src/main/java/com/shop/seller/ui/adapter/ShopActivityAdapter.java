/*
 * Lists shop activities in RecyclerView rows with their name, status, counts, sales and dates, and
 * opens CreatShopActivityPartActivity for the tapped activity. Rows with status "2901" also show
 * the remaining time: as a day count when it is more than one day, otherwise as a countdown that
 * ticks every second. Each countdown is stored in countdownTimers under the hash code of the row's
 * time TextView, so rebinding that holder finds and cancels the previous timer. A timer runs until
 * that rebind, until it finishes on its own, or until cancelTimers stops every stored timer.
 */
package com.shop.seller.ui.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.ui.activity.CreatShopActivityPartActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.TimeUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * After construction or setData this holds the caller's own list, not a copy.
     */
    private List<ShopActivityBean.ActivityListBean> list = new ArrayList<>();

    private SparseArray<CountDownTimer> countdownTimers = new SparseArray<>();

    public ShopActivityAdapter(Context context, List<ShopActivityBean.ActivityListBean> list) {
        mContext = context;
        this.list = list;
    }

    public void setData(List<ShopActivityBean.ActivityListBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, so that list must be non-null and modifiable, and a list the
     * caller passed in grows as well.
     */
    public void addData(List<ShopActivityBean.ActivityListBean> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public ShopActivityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ShopActivityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ShopActivityViewHolder) holder, position);
    }

    public void cancelTimers() {
        if (countdownTimers == null) {
            return;
        }
        Log.e("TAG", "size :  " + countdownTimers.size());
        // Entries are cancelled but stay in the array, so a later bind of the same holder cancels
        // them again, which CountDownTimer allows.
        for (int i = 0, len = countdownTimers.size(); i < len; i++) {
            CountDownTimer timer = countdownTimers.get(countdownTimers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    public void bindItemView(final ShopActivityViewHolder holder, int position) {
         final ShopActivityBean.ActivityListBean activity = list.get(position);
        // The holder may be recycled from a row with a running countdown; stop it in every branch.
        CountDownTimer recycledTimer = countdownTimers.get(holder.timeText.hashCode());
        if (recycledTimer != null) {
            recycledTimer.cancel();
        }
        if ("2901".equals(activity.activityStatus)) {
            if (CommonUtil.isNotBlank(activity.remainingTime)) {
                holder.timeText.setVisibility(View.VISIBLE);
                // remainingTime is in seconds: 90000 is above 86400 and shows as days, while 3600
                // becomes a 3,600,000 ms countdown. A value that is not a whole number makes
                // parseLong throw NumberFormatException.
                if (Long.parseLong(activity.remainingTime) > 24 * 3600) {
                    holder.timeText.setText("剩余" + TimeUtil.formatDays(Long.parseLong(activity.remainingTime)));
                } else {
                    CountDownTimer oldTimer = countdownTimers.get(holder.timeText.hashCode());
                    if (oldTimer != null) {
                        oldTimer.cancel();
                    }
                    long millisInFuture = Long.parseLong(activity.remainingTime) * 1000L;
                    // Zero or negative time shows "00:00:00" at once and starts no timer.
                    if (millisInFuture > 0) {
                        CountDownTimer newTimer = new CountDownTimer(millisInFuture, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Writes to the holder captured when the timer was created;
                                // cancelling on rebind stops an old countdown from overwriting a
                                // newer row.
                                holder.timeText.setText("剩余" + TimeUtil.formatDuration(millisUntilFinished));
                                Log.e("TAG", "ShopActivitytime:  " + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                holder.timeText.setText("00:00:00");
                            }
                        }.start();
                        // put replaces any entry under the same key, so the array holds at most
                        // one timer per holder view.
                        countdownTimers.put(holder.timeText.hashCode(), newTimer);
                    } else {
                        holder.timeText.setText("00:00:00");
                                           }

                }
            }
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        holder.activityNameText.setText(activity.activityName);
        holder.statusText.setText(activity.statusName);
        // Builds plain text from the bean fields; for example, goodsAmount 5 gives "共5件商品参与", and
        // a null field appears as "null".
        holder.goodsCountText.setText("共" + activity.goodsAmount + "件商品参与");
        holder.orderCountText.setText(activity.orderAmount + "份");
        holder.salesAmountText.setText(activity.orderCosts + "元");
        holder.peopleCountText.setText(activity.orderUserAmount + "人");
        holder.dateText.setText("活动时间从" + activity.startTime + "至" + activity.endTime);

        // Statuses other than these three leave the order layout and text color as the recycled
        // holder had them.
        if ("2900".equals(activity.activityStatus)) {
            holder.orderLayout.setVisibility(View.GONE);
            holder.statusText.setTextColor(Color.parseColor("#acb3c7"));
        } else if ("2901".equals(activity.activityStatus)) {
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.statusText.setTextColor(Color.parseColor("#6392fe"));
        } else if ("2902".equals(activity.activityStatus)) {
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.statusText.setTextColor(Color.parseColor("#49496a"));
        }

        // Each bind sets a fresh listener that captures the activity at the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreatShopActivityPartActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("activityId", activity.activityId);
                intent.putExtra("activityStatus", activity.activityStatus);

                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * A non-static inner class; the outer adapter reads its private fields directly.
     */
    public class ShopActivityViewHolder extends RecyclerView.ViewHolder {
        private TextView activityNameText;
        private TextView statusText;
        private TextView goodsCountText;
        private TextView timeText;
        private TextView orderCountText;
        private TextView salesAmountText;
        private TextView peopleCountText;
        private TextView dateText;
        private LinearLayout orderLayout;

        public ShopActivityViewHolder(View itemView) {
            super(itemView);
            activityNameText = (TextView) itemView.findViewById(R.id.tv_activity_name);
            statusText = (TextView) itemView.findViewById(R.id.tv_activity_stay);
            goodsCountText = (TextView) itemView.findViewById(R.id.tv_goods_count);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            orderCountText = (TextView) itemView.findViewById(R.id.tv_ordercount);
            salesAmountText = (TextView) itemView.findViewById(R.id.tv_salesamount);
            peopleCountText = (TextView) itemView.findViewById(R.id.tv_people);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            orderLayout = (LinearLayout) itemView.findViewById(R.id.layout_order);
        }
    }

}
