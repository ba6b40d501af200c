/*
 * Lists full-reduction promotions in a RecyclerView, one card per bean showing name, status,
 * remaining time, reduction tiers, date range and order totals, and opens
 * CreatFullReductionActivity for the tapped promotion. Remaining time under a day is shown by a
 * one-second CountDownTimer. Timers are stored in a SparseArray keyed by the time view's hash
 * code, so a recycled holder can find and cancel the timer it was running before it is rebound.
 * cancelTimers stops every stored timer.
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

import com.shop.seller.http.bean.FullReductionBean;
import com.shop.seller.ui.activity.CreatFullReductionActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.TimeUtil;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class FullReductionAdapter extends RecyclerView.Adapter {
	private List<FullReductionBean.ShopFullSubListBean> list =
			new ArrayList<FullReductionBean.ShopFullSubListBean>();
	private Context mContext;

	// running countdowns, keyed by the hash code of the time view they update
	private SparseArray<CountDownTimer> timers = new SparseArray<CountDownTimer>();

	public FullReductionAdapter(Context context, List<FullReductionBean
			.ShopFullSubListBean> lists) {
		mContext = context;
		// The caller's list is kept by reference, and addData later appends into that same list.
		list = lists;
	}

	public void cancelTimers(){
		if(timers ==null){
			return;
		}
		Log.e("TAG","size :  "+timers.size());
		// Cancelled timers stay in the array; a later bind for the same view looks them up and
		// cancels them again, which has no further effect.
		for (int i = 0 , size = timers.size(); i < size; i++) {
			CountDownTimer timer = timers.get(timers.keyAt(i));
			if (timer != null) {
				timer.cancel();
			}
		}
	}
	public void setData(List<FullReductionBean.ShopFullSubListBean> lists){
		list = lists;
		notifyDataSetChanged();
	}
	public void addData(List<FullReductionBean.ShopFullSubListBean> lists){
		list.addAll(lists);
		notifyDataSetChanged();
	}
	public FullReductionViewHolder createFullReductionHolder(ViewGroup parent, int viewType) {
		return new FullReductionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fullreduction,
				parent, false));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return	createFullReductionHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((FullReductionViewHolder) holder, position);
	}

	public void bindItem(final FullReductionViewHolder holder, int position) {
		final FullReductionBean.ShopFullSubListBean item = list.get(position);
		// The holder may be recycled from a row with a running countdown; stop it in every branch.
		CountDownTimer oldTimer = timers.get(holder.tvTime.hashCode());
		if(oldTimer != null){
			oldTimer.cancel();
		}
		if(CommonUtil.isNotBlank(item.surplusSeconds)){
			holder.tvTime.setVisibility(View.VISIBLE);
			// Over one day (86,400 seconds) the text is fixed: for surplusSeconds "90000" it shows
			// the formatDays result with no timer, since any old timer was already cancelled
			// above.
			if(Long.parseLong(item.surplusSeconds) > 24 * 60 * 60){
				holder.tvTime.setText("剩余" + TimeUtil.formatDays(Long.parseLong(item.surplusSeconds)));
			}else {
				CountDownTimer timer = timers.get(holder.tvTime.hashCode());
				if(timer!= null){
					timer.cancel();
				}
				// Seconds become milliseconds for CountDownTimer: "3600" gives 3,600,000 ms,
				// ticking each second until onFinish writes 00:00:00. Zero or negative values skip
				// the timer and show 00:00:00 at once. A non-numeric string makes parseLong throw.
				final long time = Long.parseLong(item.surplusSeconds)*1000;
				if (time > 0) {
					timer = new CountDownTimer(time, 1000) {
						
						@Override
						public void onTick(long millisUntilFinished) {
							// The callback captures this holder, so it writes into whichever row
							// the view shows now; the cancel at the top of bindItem is what stops
							// an old countdown from overwriting a recycled row.
							holder.tvTime.setText("剩余" + TimeUtil.formatDuration(millisUntilFinished));
							Log.e("TAG"," FullReductionAdapterTIME:  "+millisUntilFinished);
						}
						
						@Override
						public void onFinish() {
							holder.tvTime.setText("00:00:00");
						}
					}.start();
					// Storing under the same key replaces the previous entry for this view.
					timers.put(holder.tvTime.hashCode(), timer);
				}else{
					holder.tvTime.setText("00:00:00");
				}
			}
		}else{
			holder.tvTime.setVisibility(View.GONE);
		}
		holder.tvActivityName.setText(item.fullSubName);
		holder.tvActivityStay.setText(item.statusText);
		String sub3 = "";
		String sub1 = "";
		String sub2 = "";
		String sub4 = "";
		String sub5 = "";
		// Each non-empty tier string such as "2000,200" becomes "满2000减200;", and the five results
		// are joined in order 1 to 5; empty tiers add nothing.
		if(!CommonUtil.isEmpty(item.fullSub1)){
			sub1 = "满"+item.fullSub1.replace(",","减")+";";
		}
		if(!CommonUtil.isEmpty(item.fullSub2)){
			sub2 = "满"+item.fullSub2.replace(",","减")+";";
		}
		if(!CommonUtil.isEmpty(item.fullSub3)){
			sub3 = "满"+item.fullSub3.replace(",","减")+";";
		}
		if(!CommonUtil.isEmpty(item.fullSub4)){
			sub4 = "满"+item.fullSub4.replace(",","减")+";";
		}
		if(!CommonUtil.isEmpty(item.fullSub5)){
			sub5 = "满"+item.fullSub5.replace(",","减")+";";
		}
		holder.tvGoodsCut.setText(sub1+sub2+sub3+sub4+sub5);
		holder.tvDate.setText("活动时间从"+item.startTime+"至"+item.endTime);

		// Either non-blank value is enough to show the order block with both figures and their
		// units.
		if(CommonUtil.isNotBlank(item.orderCount)||CommonUtil.isNotBlank(item.sellCost)){
			holder.layoutOrder.setVisibility(View.VISIBLE);
			holder.tvOrderCount.setText(item.orderCount+"份");
			holder.tvSalesAmount.setText(item.sellCost+"元");
		}else{
			holder.layoutOrder.setVisibility(View.GONE);
		}
		// Each of these three status codes picks a fixed colour; any other status leaves the
		// colour the view already had.
		if("2600".equals(item.fullSubStatus)){
			holder.tvActivityStay.setTextColor(Color.parseColor("#acb3c7"));
		}else if("2601".equals(item.fullSubStatus)){
			holder.tvActivityStay.setTextColor(Color.parseColor("#6392fe"));
		}else if("2602".equals(item.fullSubStatus)){
			holder.tvActivityStay.setTextColor(Color.parseColor("#49496a"));
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The promotion is opened with from set to "1" plus its status and id, read from
				// the bean captured at bind time.
				Intent intent = new Intent(mContext, CreatFullReductionActivity.class);
				intent.putExtra("from","1");
				intent.putExtra("fullSubStatus",item.fullSubStatus);
				intent.putExtra("fullSubId",item.fullSubId);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	public class FullReductionViewHolder extends RecyclerView.ViewHolder {
		private TextView tvActivityName;//满减优惠活动
		private TextView tvActivityStay;//状态 未开始
		private TextView tvTime;//剩余时间
		private TextView tvGoodsCut;//消费满2000减200
		private TextView tvOrderCount;//订单数
		private TextView tvSalesAmount;//销售额
		private TextView tvPeople;//参与活动人数
		private TextView tvDate;//活动时间
		private TextView tvAllSale;//查看全部销售
		private LinearLayout layoutOrder;

		public FullReductionViewHolder(View itemView) {
			super(itemView);
			tvActivityName = (TextView) itemView.findViewById(R.id.tv_activity_name);
			tvActivityStay = (TextView)itemView.findViewById(R.id.tv_activity_stay);
			tvTime = (TextView)itemView.findViewById(R.id.tv_time);
			tvOrderCount = (TextView)itemView.findViewById(R.id.tv_ordercount);
			tvSalesAmount = (TextView)itemView.findViewById(R.id.tv_salesamount);
			tvPeople = (TextView)itemView.findViewById(R.id.tv_people);
			tvDate = (TextView)itemView.findViewById(R.id.tv_date);
			tvGoodsCut = (TextView)itemView.findViewById(R.id.tv_goods_cut);
			tvAllSale = (TextView)itemView.findViewById(R.id.tv_allsale);
			layoutOrder = (LinearLayout)itemView.findViewById(R.id.layout_order);
		}
	}
}
