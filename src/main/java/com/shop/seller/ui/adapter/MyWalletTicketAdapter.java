/*
 * Draws each wallet ticket record with the discount_item layout, showing its use description,
 * valid date, remaining count and cost. Background, platform label and expired mark are chosen
 * from the activate, useFlag and platForm strings. A fresh view is inflated for every position.
 * Unlike DiscountAdapter, rows get no click handler and the selectBox is left as the layout
 * defines it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.bean.DiscountMyWalletBean;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class MyWalletTicketAdapter extends BaseAdapter {

	private List<DiscountMyWalletBean.DataBean.RecordlistBean> tickets = new ArrayList<>();
	private int checkMode = 0;
	private String selectedId;
	private Context context;
	private TicketListener listener;

	/**
	 * The list is held by reference, and getCount reads its size, so it must be non-null.
	 */
	public MyWalletTicketAdapter(Context context, List<DiscountMyWalletBean.DataBean.RecordlistBean> tickets, int checkMode, String selectedId) {
		this.context = context;
		this.tickets = tickets;
		this.checkMode = checkMode;
		this.selectedId = selectedId;
		
	}

	/**
	 * Swaps in the new list and redraws at once.
	 */
	public void setTickets(List<DiscountMyWalletBean.DataBean.RecordlistBean> tickets) {
		this.tickets = tickets;
		notifyDataSetChanged();
		
	}

	public int getCount() {
		return tickets.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TicketHolder holder = new TicketHolder();
		// convertView is always replaced, so a recycled row's label or background cannot leak into
		// this one. This matters because an unknown activate value skips all styling below.
		convertView = LayoutInflater.from(context).inflate(R.layout.discount_item, null);
		holder.frameLayout = convertView.findViewById(R.id.showlayout);
		holder.titleText = convertView.findViewById(R.id.ct1);
		holder.descriptionText = convertView.findViewById(R.id.description1);
		holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
		holder.selectBox = (TextView) convertView.findViewById(R.id.checkBox);
		holder.invalidImage = (ImageView) convertView.findViewById(R.id.Invalid_img);
		holder.labelText = (TextView) convertView.findViewById(R.id.Label_tv);
		holder.saleText = (TextView) convertView.findViewById(R.id.sale_tv);
		holder.saleCountText = (TextView) convertView.findViewById(R.id.sale_number_tv);
		convertView.setTag(holder);

		DiscountMyWalletBean.DataBean.RecordlistBean ticketBean = tickets.get(position);

		holder.descriptionText.setText(ticketBean.useDescription);
		// The title view is always set empty, so only the description carries text.
		holder.titleText.setText("");
		holder.timeText.setText(ticketBean.validDate);
		// A totalCount of 3 reads as 剩余3张.
		holder.saleCountText.setText("剩余" + ticketBean.totalCount + "张");
		// cost is passed to setText as it is, with no scaling or number formatting.
		holder.saleText.setText(ticketBean.cost);
		// A null activate, or a value other than "1" or "0", leaves the layout defaults in place.
		if (ticketBean.activate != null) {
			if (ticketBean.activate.equals("1")) {//已激活
				holder.frameLayout.setBackgroundResource(R.drawable.ticket_bgd);
				// useFlag must be non-null whenever activate is "1" or "0".
				if (ticketBean.useFlag.equals("2703")) {//已失效
					// An expired active ticket replaces ticket_bgd with the gray background and
					// label.
					holder.frameLayout.setBackgroundResource(R.drawable.not_activated);
					holder.labelText.setBackgroundResource(R.drawable.label_gray);
					holder.invalidImage.setVisibility(View.VISIBLE);
					if (ticketBean.platForm != null) {
						if (ticketBean.platForm.equals("1")) {
							holder.labelText.setText("仅APP可用");
							holder.labelText.setVisibility(View.VISIBLE);
						} else if (ticketBean.platForm.equals("2")) {
							holder.labelText.setText("仅小程序可用");
							holder.labelText.setVisibility(View.VISIBLE);
						} else {
							holder.labelText.setVisibility(View.GONE);
						}
					} else {
						holder.labelText.setVisibility(View.GONE);
					}
				} else {
					holder.invalidImage.setVisibility(View.GONE);
					// Active tickets that have not expired get a red label for platform "1" and a
					// violet label for "2".
					if (ticketBean.platForm != null) {//平台标签
						if (ticketBean.platForm.equals("1")) {
							holder.labelText.setBackgroundResource(R.drawable.label_red);
							holder.labelText.setText("仅APP可用");
							holder.labelText.setVisibility(View.VISIBLE);
						} else if (ticketBean.platForm.equals("2")) {
							holder.labelText.setBackgroundResource(R.drawable.label_violet);
							holder.labelText.setText("仅小程序可用");
							holder.labelText.setVisibility(View.VISIBLE);
						} else {
							holder.labelText.setVisibility(View.GONE);
						}
					} else {
						holder.labelText.setVisibility(View.GONE);
					}
				}

			} else if (ticketBean.activate.equals("0")) {//未激活
				// Inactive tickets are always gray, and platForm "2" uses the longer label text.
				holder.frameLayout.setBackgroundResource(R.drawable.not_activated);
				holder.labelText.setBackgroundResource(R.drawable.label_gray);
				if (ticketBean.useFlag.equals("2703")) {//已失效
					holder.invalidImage.setVisibility(View.VISIBLE);
				} else {
					holder.invalidImage.setVisibility(View.GONE);
				}
				if (ticketBean.platForm != null) {
					if (ticketBean.platForm.equals("1")) {
						holder.labelText.setText("仅APP可用");
						holder.labelText.setVisibility(View.VISIBLE);
					} else if (ticketBean.platForm.equals("2")) {
						holder.labelText.setText("仅微信小程序可用");
						holder.labelText.setVisibility(View.VISIBLE);
					} else {
						holder.labelText.setVisibility(View.GONE);
					}
				} else {
					holder.labelText.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}


	public final class TicketHolder {
		private FrameLayout frameLayout;
		private TextView titleText;
		private TextView descriptionText;
		private TextView timeText;
		private TextView selectBox;
		private TextView labelText;
		private TextView saleText;
		private TextView saleCountText;
		private ImageView invalidImage;
	}

	/**
	 * The interface declares no methods, so a registered listener receives no callbacks from this
	 * adapter.
	 */
	public interface TicketListener {

	}

	public void setListener(TicketListener listener) {
		this.listener = listener;
	}

}
