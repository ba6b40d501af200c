/*
 * Draws each discount coupon as a ticket row, choosing background, platform label and expired mark
 * from its activate, useFlag and platForm strings, and showing its value divided by ten. A tapped
 * row reports its id, value and cost to the DiscountListener unless it is platForm "2" or expired.
 * When checkMode is nonzero, the selectBox marks the row whose id equals selectedId. A fresh view
 * is inflated for every position.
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

import com.shop.seller.http.bean.DiscountBean;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter extends BaseAdapter {

	private List<DiscountBean.DataBean> discounts = new ArrayList<>();
	/**
	 * 0 hides the selectBox on every row; any other value shows it only on the row matching
	 * selectedId.
	 */
	private int checkMode = 0;
	private String selectedId;
	private Context context;
	private DiscountListener listener;

	public DiscountAdapter(Context context, List<DiscountBean.DataBean> discounts, int checkMode, String selectedId) {
		this.context = context;
		this.discounts = discounts;
		this.checkMode = checkMode;
		this.selectedId = selectedId;
	}

	/**
	 * getCount reads this list's size, so it must be non-null.
	 */
	public void setDiscounts(List<DiscountBean.DataBean> discounts) {
		this.discounts = discounts;
		notifyDataSetChanged();
	}

	/**
	 * No redraw happens here; rows already on screen keep their old mark until
	 * notifyDataSetChanged is called.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public int getCount() {
		return discounts.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DiscountHolder holder = new DiscountHolder();

		// convertView is always replaced, so nothing from a recycled row carries over. Some
		// branches below leave views untouched, for example when activate is null.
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


		final DiscountBean.DataBean discount = discounts.get(position);

		holder.descriptionText.setText(discount.description2);
		holder.titleText.setText(discount.description1);
		holder.timeText.setText(discount.validDate);
		holder.saleCountText.setText("剩余" + discount.num + "张");
		// A tap is ignored for platForm "2" and for expired ("2703") rows; platForm is tested
		// first. useFlag must be non-null, and setListener must be called before any row is
		// tapped.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("2".equals(discount.platForm)){//仅微信小程序可用

				}else if (discount.useFlag.equals("2703")){//已失效

				}else {
				listener.onDiscountSelected(discount.id, discount.discountValue, discount.discountCost);
				}
			}
		});
		// discountValue "85" parses to 85.0 and shows as "8.5"; "90" gives 9.0 and shows as "9".
		// Null or unparsable text becomes 0.0 and shows as "0".
		Double disCou = parseDouble(discount.discountValue);
		holder.saleText.setText(formatNumber(disCou / 10));
		// A null activate, or a value other than "1" or "0", leaves background, label and expired
		// mark as the layout defines them.
		if (discount.activate != null) {
			if (discount.activate.equals("1")) {//已激活
				// ticket_bgd is set first and is overwritten just below for an expired row, which
				// takes the gray, inactive look.
				holder.frameLayout.setBackgroundResource(R.drawable.ticket_bgd);
				if (discount.useFlag.equals("2703")) {//已失效
					holder.frameLayout.setBackgroundResource(R.drawable.not_activated);
					holder.labelText.setBackgroundResource(R.drawable.label_gray);
					holder.invalidImage.setVisibility(View.VISIBLE);
					if (discount.platForm != null) {
						if (discount.platForm.equals("1")) {
							holder.labelText.setText("仅APP可用");
							holder.labelText.setVisibility(View.VISIBLE);
						} else if (discount.platForm.equals("2")) {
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
					// Active rows that have not expired colour the label by platform: red for "1",
					// violet for "2".
					if (discount.platForm != null) {//平台标签
						if (discount.platForm.equals("1")) {
							holder.labelText.setBackgroundResource(R.drawable.label_red);
							holder.labelText.setText("仅APP可用");
							holder.labelText.setVisibility(View.VISIBLE);
						} else if (discount.platForm.equals("2")) {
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

			} else if (discount.activate.equals("0")) {//未激活
				// Inactive rows always get the gray background and label. The expired mark still
				// follows useFlag, which must be non-null here too.
				holder.frameLayout.setBackgroundResource(R.drawable.not_activated);
				holder.labelText.setBackgroundResource(R.drawable.label_gray);
				if (discount.useFlag.equals("2703")) {//已失效
					holder.invalidImage.setVisibility(View.VISIBLE);
				} else {
					holder.invalidImage.setVisibility(View.GONE);
				}
				if (discount.platForm != null) {
					if (discount.platForm.equals("1")) {
						holder.labelText.setText("仅APP可用");
						holder.labelText.setVisibility(View.VISIBLE);
					} else if (discount.platForm.equals("2")) {
						// In this branch platForm "2" gets longer label text than the activated
						// branches use.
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


		if (checkMode == 0) {//未选中模式
			holder.selectBox.setVisibility(View.INVISIBLE);
		} else {
			// When selectedId is null or blank, neither branch runs and the box keeps its layout
			// visibility.
			if (isNotBlank(selectedId)) {
				if (selectedId.equals(discount.id)) {//已选中
					holder.selectBox.setVisibility(View.VISIBLE);
					holder.selectBox.setEnabled(true);
				} else {//未选中
					holder.selectBox.setVisibility(View.INVISIBLE);
				}
			}
		}
		return convertView;
	}


	public final class DiscountHolder {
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
	 * Receives the tapped row's id, its raw discountValue string and its discountCost.
	 */
	public interface DiscountListener {
		void onDiscountSelected(String id, String discount, String cost);
	}

	/**
	 * The click handler reads this field at tap time, so a new listener also applies to rows
	 * already drawn.
	 */
	public void setListener(DiscountListener listener) {
		this.listener = listener;
	}


	/**
	 * 格式化浮点型数字，将整数sss.0显示为sss
	 */
	public static String formatNumber(double number) {
		// For 9.0, Math.round gives 9 with difference 0, so the result is "9". For 8.5 the
		// difference is 0.5, so the result is "8.5". NaN compares unequal and gives "NaN".
		if (Math.round(number) - number == 0) {
			return String.valueOf((long) number);
		}

		return String.valueOf(number);
	}

	/**
	 * 字符串是否有存在并且长度大于0
	 */
	public static boolean isNotBlank(String cs) {
		if (cs == null) {
			return false;
		}
		// A string of only spaces trims to empty, so it counts as blank and returns false.
		return !cs.trim().equals("");
	}

	/**
	 * string转换为double类型，转换出错返回 0.0
	 */
	public static double parseDouble(String numberStr) {
		try {
			// Any exception, including the one raised for null input, falls through to the 0.0
			// below.
			return Double.parseDouble(numberStr);
		} catch (Exception e) {

		}
		return 0.0;
	}
}
