/*
 * Lists scan-to-pay discount activities in a RecyclerView. Each row shows status, remaining time,
 * reduction tiers, order figures and dates, and a tap opens CreatScanToPayActivity for that
 * activity. A row with at most a day left gets a CountDownTimer that rewrites its time text each
 * second. Timers are kept in a SparseArray keyed by the time view's hash code, so rebinding a
 * holder first cancels the timer it already had. The owner calls release() when the page ends, and
 * setData or addData change the rows and redraw all of them.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.ScanToPayBean;
import com.shop.seller.ui.activity.CreatScanToPayActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.TimeUtil;
import com.shop.seller365.R;

import java.util.List;

/**
 * 扫码买单优惠活动列表，剩余不超过一天的活动每秒倒计时
 */
public class PayByCodeAdapter extends RecyclerView.Adapter {
	/**
	 * This may be null, which getItemCount treats as no rows; addData calls addAll on it, so it
	 * must be a non-null, modifiable list before that call.
	 */
	private List<ScanToPayBean.PayByCodeListBean> list;
	private Context mContext;

	// running countdowns, keyed by the hash code of the time view they update
	private SparseArray<CountDownTimer> timers = new SparseArray<CountDownTimer>();

	/**
	 * The list is stored as passed, so later addData calls append into the caller's own list.
	 */
	public PayByCodeAdapter(Context context, List<ScanToPayBean.PayByCodeListBean> lists) {
		mContext = context;
		list = lists;
	}

	/**
	 * 页面销毁时调用，停止所有倒计时
	 */
	public void release() {
		// The loop walks by index with keyAt, because the keys are view hash codes rather than
		// positions.
		for (int i = 0, size = timers.size(); i < size; i++) {
			CountDownTimer timer = timers.get(timers.keyAt(i));
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * notifyDataSetChanged rebinds every visible row, and each rebind cancels and restarts that
	 * row's timer.
	 */
	public void setData(List<ScanToPayBean.PayByCodeListBean> lists) {
		list = lists;
		notifyDataSetChanged();
	}

	/**
	 * Every row is redrawn, not only the appended range.
	 */
	public void addData(List<ScanToPayBean.PayByCodeListBean> lists) {
		list.addAll(lists);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PayByCodeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fullreduction, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final PayByCodeViewHolder holder = (PayByCodeViewHolder) viewHolder;
		final ScanToPayBean.PayByCodeListBean item = list.get(position);
		// 复用的holder先取消上一个倒计时
		CountDownTimer timer = timers.get(holder.tvTime.hashCode());
		if (timer != null) {
			timer.cancel();
		}
		// A non-blank surplusSeconds must parse as a long, or parseLong throws
		// NumberFormatException.
		if (CommonUtil.isNotBlank(item.surplusSeconds)) {
			holder.tvTime.setVisibility(View.VISIBLE);
			// 超过一天显示天数，一天以内每秒倒计时
			if (Long.parseLong(item.surplusSeconds) > 24 * 60 * 60) {
				// Values above 86400 seconds get a static day count and no timer.
				holder.tvTime.setText("剩余" + TimeUtil.formatDays(Long.parseLong(item.surplusSeconds)));
			} else {
				// For example, "3600" gives 3,600,000 ms, ticking every 1000 ms for an hour;
				// exactly "86400" also lands here and counts down a full day.
				long time = Long.parseLong(item.surplusSeconds) * 1000;
				// Zero or negative time shows 00:00:00 at once and starts no timer.
				if (time > 0) {
					timer = new CountDownTimer(time, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							// holder is captured, but a rebind cancels this timer before new data
							// is shown, so an old tick never overwrites another item's text.
							holder.tvTime.setText("剩余" + TimeUtil.formatDuration(millisUntilFinished));
						}

						@Override
						public void onFinish() {
							holder.tvTime.setText("00:00:00");
						}
					}.start();
					// The timer is stored under the same key the next bind looks up, replacing any
					// earlier entry for this view.
					timers.put(holder.tvTime.hashCode(), timer);
				} else {
					holder.tvTime.setText("00:00:00");
				}
			}
		} else {
			// The timer cancelled above gets no successor, so a recycled row with no remaining
			// time stops counting.
			holder.tvTime.setVisibility(View.GONE);
		}
		holder.tvActivityName.setText("扫码买单优惠");
		holder.tvActivityStay.setText(item.statusText);
		holder.tvPeople.setText(item.forPeopleText);
		// fullSubN为"门槛,优惠"，如"200,20"显示为"满200减20;"
		String subs = "";
		// Up to five tiers are read and blank ones are skipped; for example, "200,20" and "500,60"
		// give "满200减20;满500减60;".
		for (String sub : new String[]{item.fullSub1, item.fullSub2, item.fullSub3, item.fullSub4, item.fullSub5}) {
			if (!CommonUtil.isEmpty(sub)) {
				subs += "满" + sub.replace(",", "减") + ";";
			}
		}
		holder.tvGoodsCut.setText(subs);
		holder.tvDate.setText("活动时间从" + item.startTime + "至" + item.endTime + "，每日" + item.dailyStartTime + "-" + item.dailyEndTime);

		// One present figure is enough to show the layout, and then both lines are filled.
		if (CommonUtil.isNotBlank(item.payCount) || CommonUtil.isNotBlank(item.sellCost)) {
			holder.layoutOrder.setVisibility(View.VISIBLE);
			holder.tvOrderCount.setText(item.payCount + "笔");
			holder.tvSalesAmount.setText(item.sellCost + "元");
		} else {
			holder.layoutOrder.setVisibility(View.GONE);
		}
		// 6300未开始 6301进行中 6302已结束
		if ("6300".equals(item.payByCodeStatus)) {
			// A status other than these three sets no colour, so the text keeps whatever colour
			// this view last had.
			holder.tvActivityStay.setTextColor(Color.parseColor("#acb3c7"));
		} else if ("6301".equals(item.payByCodeStatus)) {
			holder.tvActivityStay.setTextColor(Color.parseColor("#6392fe"));
		} else if ("6302".equals(item.payByCodeStatus)) {
			holder.tvActivityStay.setTextColor(Color.parseColor("#49496a"));
		}
		// A new listener is built on each bind, so it always opens the item last bound to this
		// row.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查看模式打开，带上活动状态和id
				Intent intent = new Intent(mContext, CreatScanToPayActivity.class);
				intent.putExtra("from", "1");
				intent.putExtra("payByCodeStatus", item.payByCodeStatus);
				intent.putExtra("payByCodeId", item.payByCodeId);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	class PayByCodeViewHolder extends RecyclerView.ViewHolder {
		private TextView tvActivityName;
		private TextView tvActivityStay;//状态 未开始
		/**
		 * This view's hash code is the key in timers, so each holder has at most one entry.
		 */
		private TextView tvTime;//剩余时间
		private TextView tvGoodsCut;//满200减20
		private TextView tvOrderCount;//买单笔数
		private TextView tvSalesAmount;//销售额
		private TextView tvPeople;//适用人群
		private TextView tvDate;//活动时间
		private LinearLayout layoutOrder;

		PayByCodeViewHolder(View itemView) {
			super(itemView);
			tvActivityName = (TextView) itemView.findViewById(R.id.tv_activity_name);
			tvActivityStay = (TextView) itemView.findViewById(R.id.tv_activity_stay);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvOrderCount = (TextView) itemView.findViewById(R.id.tv_ordercount);
			tvSalesAmount = (TextView) itemView.findViewById(R.id.tv_salesamount);
			tvPeople = (TextView) itemView.findViewById(R.id.tv_people);
			tvDate = (TextView) itemView.findViewById(R.id.tv_date);
			tvGoodsCut = (TextView) itemView.findViewById(R.id.tv_goods_cut);
			layoutOrder = (LinearLayout) itemView.findViewById(R.id.layout_order);
		}
	}
}
