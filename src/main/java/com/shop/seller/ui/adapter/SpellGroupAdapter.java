/*
 * Binds group-buy activity rows in a RecyclerView, each showing a countdown or a status text,
 * sales figures and a coloured status label, and starting CreatSpellGroupActivity when tapped. A
 * row with at most 86400 remaining seconds gets a CountDownTimer that rewrites its time view every
 * second. Timers live in countDownTimers keyed by the hash code of the holder's time view, so
 * rebinding a holder finds and cancels the one it started, and cancelAllTimers stops every stored
 * timer. The shared status field turns the status label into a code that the click passes on.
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

import com.shop.seller.http.bean.SpellGroupBean;
import com.shop.seller.ui.activity.CreatSpellGroupActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.TimeUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class SpellGroupAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<SpellGroupBean.PlatformGroupGoodsListBean> list = new ArrayList<>();
    /**
     * Shared by every bind, so bindItem copies it into a local before building the listener; later
     * binds overwrite the field.
     */
    private String status = "";
    /**
     * One entry per holder, keyed by timeView.hashCode(); put replaces a holder's previous timer,
     * and no code here removes entries.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    public SpellGroupAdapter(Context mContext, List<SpellGroupBean.PlatformGroupGoodsListBean> list) {
        this.mContext = mContext;
        this.list = list;

    }

    public class SpellGroupViewHolder extends RecyclerView.ViewHolder {

        private TextView activityNameView,activityStatusView,goodsNameView,timeView,clusterNumberView,partNumberView,orderCountView,salesAmountView,dateView,stayView;
        private LinearLayout orderCountLayout;

        public SpellGroupViewHolder(View view) {
            super(view);
            activityNameView = (TextView) view.findViewById(R.id.tv_activity_name);
            activityStatusView = (TextView) view.findViewById(R.id.tv_activity_stay);
            goodsNameView = (TextView) view.findViewById(R.id.tv_goods_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            clusterNumberView = (TextView) view.findViewById(R.id.clustersnumber);
            partNumberView = (TextView) view.findViewById(R.id.partnumber);
            orderCountView = (TextView) view.findViewById(R.id.tv_ordercount);
            salesAmountView = (TextView) view.findViewById(R.id.tv_salesamount);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            orderCountLayout = (LinearLayout) view.findViewById(R.id.ly_ordercount);
            stayView = (TextView) view.findViewById(R.id.tv_stay);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((SpellGroupViewHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public SpellGroupViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SpellGroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spellgroup, parent, false));
    }

    /**
     * Replaces the list reference and redraws every row; addData appends into whichever list is
     * current, the one given here or to the constructor.
     */
    public void setData(List<SpellGroupBean.PlatformGroupGoodsListBean> beanList){
        list = beanList;
        notifyDataSetChanged();
    }

    public void addData(List<SpellGroupBean.PlatformGroupGoodsListBean> beanList){
        list.addAll(beanList);
        notifyDataSetChanged();
    }
    public void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }

            Log.e("TAG","size :  "+countDownTimers.size());
            // Iterates by index with keyAt; cancelling leaves entries in place, so the size stays
            // fixed during the loop.
            int size = countDownTimers.size();
            for (int i = 0; i < size; i++) {
                CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }

    }

    public void bindItem(final SpellGroupViewHolder holder, int position) {
        final SpellGroupBean.PlatformGroupGoodsListBean item = list.get(position);
        // The holder may be recycled from a row with a running countdown; stop it in every branch.
        CountDownTimer oldTimer = countDownTimers.get(holder.timeView.hashCode());
        if (oldTimer != null){
            oldTimer.cancel();
        }
        if (CommonUtil.isNotBlank(item.surplusSeconds)){
            holder.timeView.setVisibility(View.VISIBLE);
            holder.stayView.setVisibility(View.GONE);
            // Long.parseLong throws NumberFormatException for non-integer text. Over 86400 seconds
            // shows a static day-based text, e.g. "90000"; 86400 or less counts down, e.g. "3600"
            // gives 3,600,000 ms ticking every 1000 ms.
            if (Long.parseLong(item.surplusSeconds)>86400){
                holder.timeView.setText("剩余"+TimeUtil.formatDays(Long.parseLong(item.surplusSeconds)));
            }else {
                // Cancel previous countdown timer if any.
                CountDownTimer timer = countDownTimers.get(holder.timeView.hashCode());
                if (timer != null){
                    timer.cancel();
                }
                long millis = Long.parseLong(item.surplusSeconds)*1000;
                // Zero or a negative value starts no timer and shows 00:00:00 at once.
                if (millis > 0){
                    // Until cancelled, the timer keeps writing into this holder's time view on
                    // every tick, also turning the text red.
                    countDownTimers.put(holder.timeView.hashCode(), new CountDownTimer(millis, 1000) {
                        public void onTick(long millisUntilFinished) {
                            holder.timeView.setText("剩余"+TimeUtil.formatDuration(millisUntilFinished));
                            holder.timeView.setTextColor(Color.RED);
                            Log.e("TAG","SpellGrouptime:  "+millisUntilFinished);
                        }

                        public void onFinish() {
                            holder.timeView.setText("00:00:00");
                        }
                    }.start());
                }else {
                    holder.timeView.setText("00:00:00");
                }
            }

        }else {
            // Without surplusSeconds the time view is hidden and text1 is shown in its place.
            holder.timeView.setVisibility(View.GONE);
            holder.stayView.setVisibility(View.VISIBLE);
            holder.stayView.setText(item.text1);
        }
        holder.activityNameView.setText(item.activityName);
        holder.goodsNameView.setText(item.goodsName);
        holder.activityStatusView.setText(item.statusText);
        holder.clusterNumberView.setText("平台拼团活动成团人数"+item.personCount+"人");
        holder.partNumberView.setText("");
        holder.orderCountView.setText(item.orderCount+"份");
        holder.salesAmountView.setText(item.sellCost+"元");
        holder.dateView.setText("活动时间从"+item.startTime+"至"+item.endTime);

        //订单数和销售额都不为空时显示
        if (CommonUtil.isNotBlank(item.orderCount)&&CommonUtil.isNotBlank(item.sellCost)){
            holder.orderCountLayout.setVisibility(View.VISIBLE);
        }
        // Each of the six labels gets a colour and a status code from 100 to 105; a label outside
        // these six sets neither.
        if ("进行中".equals(item.statusText)){
            holder.activityStatusView.setTextColor(Color.parseColor("#6392fe"));
            status = "105";
        }else if ("未开始".equals(item.statusText)){
            holder.activityStatusView.setTextColor(Color.parseColor("#acb3c7"));
            status = "100";
        }else if ("审核失败".equals(item.statusText)){
            holder.activityStatusView.setTextColor(Color.parseColor("#acb3c7"));
            status = "101";
        }else if ("审核中".equals(item.statusText)){
            holder.activityStatusView.setTextColor(Color.parseColor("#ff4757"));
            status = "102";
        }else if ("已结束".equals(item.statusText)){
            holder.activityStatusView.setTextColor(Color.parseColor("#49496a"));
            status = "103";
        }else if ("已失效".equals(item.statusText)){
            holder.activityStatusView.setTextColor(Color.parseColor("#49496a"));
            status = "104";
        }
        // 记下当前条目的状态，点击时使用
        final String itemStatus = status;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries from="1", the status code captured at bind time and this row's
                // platformGroupGoodsId.
                Intent i = new Intent(mContext, CreatSpellGroupActivity.class);
                i.putExtra("from","1");
                i.putExtra("status",itemStatus);
                i.putExtra("platformGroupGoodsId",item.platformGroupGoodsId);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
