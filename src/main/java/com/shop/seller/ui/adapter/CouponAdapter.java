/*
 * Shows a list of coupons held in a fastjson array, building a new row view for every position. A
 * row whose "id" is "list" is drawn as a group entry with a coupon count, and any other row is
 * drawn as a single coupon with its source text and validity date. An "activate" value of "0"
 * switches the row to a different background and text colors. When listType is not 0, a selection
 * marker appears on the row matching selectedId, or for group rows also selectedAccount.
 * setCoupons refreshes the list, but setSelectedId only stores the id, so the caller has to
 * trigger the redraw.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.CommonUtil;
import com.shop.seller365.R;

import java.text.SimpleDateFormat;

public class CouponAdapter extends BaseAdapter {
	/**
	 * Stays null until setCoupons is called; getCount reports 0 while it is null, so getView is
	 * never asked for a row before data exists.
	 */
	private JSONArray coupons;
	private Context mContext;
	/**
	 * 0 hides the selection marker on every row; any other value turns on the id/account matching
	 * in getView.
	 */
	private int listType=1;
	/**
	 * Compared with each row's "id"; when blank, no row shows the marker.
	 */
	private String selectedId="";
	/**
	 * Matched against "couponAccount", but only for group rows.
	 */
	private String selectedAccount="";

	public CouponAdapter(Context mContext,int listType,String selectedId,String selectedAccount) {
		this.mContext=mContext;
		this.listType = listType;
		this.selectedId=selectedId;
		this.selectedAccount=selectedAccount;

	}

	public void setCoupons(JSONArray coupons) {
		this.coupons = coupons;
		// Makes the list ask again for getCount and getView, so the new array shows at once.
		notifyDataSetChanged();
	}

	public void setSelectedId(String selectedId) {
		// Rows already on screen keep their old marker until the list redraws, for example after
		// setCoupons.
		this.selectedId=selectedId;
	}

	@Override
	public int getCount() {
		if (coupons != null)
			return coupons.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not follow a coupon when the array changes.
		return position;
	}

	@Override
	public View getView(int position, View child, ViewGroup parent) {
		// The recycled child view is ignored, so every call inflates and looks up all views from
		// scratch.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_adatper_p3_9_5_mywallet, null);
		final TextView mon_tv = (TextView) v.findViewById(R.id.money_text);
		final TextView time_tv = (TextView) v.findViewById(R.id.time_text);
		final TextView checkBox = (TextView) v.findViewById(R.id.checkBox);
		final TextView ct1 = (TextView) v.findViewById(R.id.ct1);
		final TextView tv_type = (TextView) v.findViewById(R.id.type);
		LinearLayout couponlayout=(LinearLayout) v.findViewById(R.id.couponlayout);
		TextView description1= (TextView) v.findViewById(R.id.description1);
		TextView tvColor1= (TextView) v.findViewById(R.id.tvcolor1);
		TextView tvcolor= (TextView) v.findViewById(R.id.tvcolor);
		RelativeLayout show_all=(RelativeLayout) v.findViewById(R.id.show_all);
		RelativeLayout show_one=(RelativeLayout) v.findViewById(R.id.show_one);
		TextView type2=(TextView) v.findViewById(R.id.type2);
		TextView description2=(TextView) v.findViewById(R.id.description2);
		// Reading by position is safe only while coupons is non-null, which holds because getCount
		// returns 0 before setCoupons.
		JSONObject item = coupons.getJSONObject(position);

		// Group row: shows the show_all block with the coupon count in orange and hides the
		// single-coupon block.
		if(item.getString("id").equals("list")){
			type2.setText("共"+item.getString("couponNumber")+"张");
			type2.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
			show_all.setVisibility(View.VISIBLE);
			show_one.setVisibility(View.GONE);

			// "0".equals also copes with a missing "activate" value, which falls into the else
			// branch; the two branches differ in background and in the colors of tvcolor and the
			// amount.
			if("0".equals(item.getString("activate"))){
				couponlayout.setBackgroundResource(R.drawable.superposition_sel_bg);
				tvcolor.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				mon_tv.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				description2.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				ct1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
			}else{
				couponlayout.setBackgroundResource(R.drawable.superposition_bg);
				tvcolor.setTextColor(mContext.getResources().getColor(R.color.white));
				mon_tv.setTextColor(mContext.getResources().getColor(R.color.white));
				description2.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				ct1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
			}

		}else{
			// Single coupon row: shows the source text and validity date in the show_one block.
			tv_type.setText(item.getString("sourceDescription"));
			tv_type.setTextColor(mContext.getResources().getColor(R.color.orangeFontColor));
			String validDate = item.getString("validDate");
			// drop the trailing time part
			validDate = validDate.substring(0, validDate.length() - 8);
			time_tv.setText("有效日期："+validDate);
			show_all.setVisibility(View.GONE);
			show_one.setVisibility(View.VISIBLE);
			// Both branches set the same text colors here, so only the background tells an
			// inactive coupon apart.
			if("0".equals(item.getString("activate"))){
				couponlayout.setBackgroundResource(R.drawable.not_activated);
				tv_type.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				tvcolor.setTextColor(mContext.getResources().getColor(R.color.white));
				mon_tv.setTextColor(mContext.getResources().getColor(R.color.white));
				description1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				ct1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
			}else{
				couponlayout.setBackgroundResource(R.drawable.ticket_bg);
				tv_type.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				tvcolor.setTextColor(mContext.getResources().getColor(R.color.white));
				mon_tv.setTextColor(mContext.getResources().getColor(R.color.white));
				description1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
				ct1.setTextColor(mContext.getResources().getColor(R.color.grayFontColor));
			}
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Text shared by both row kinds is filled after the branch, which only chose which block
		// is visible and the colors.
		mon_tv.setText(item.getString("couponAccount"));
		ct1.setText(item.getString("description2"));
		description1.setText(item.getString("description1"));
		description2.setText(item.getString("description1"));

		if(listType==0){
			checkBox.setVisibility(View.GONE);
		}else{
			// A group row gets the marker when selectedId is non-blank and either equals "list" or
			// selectedAccount equals this row's couponAccount, so with account "10" selected, the
			// group whose couponAccount is "10" is marked even if selectedId names some other
			// coupon.
			if(item.getString("id").equals("list")){
				if(CommonUtil.isNotBlank(selectedId)) {
					if(selectedId.equals(item.getString("id")) || selectedAccount.equals(item.getString("couponAccount"))) {
						checkBox.setVisibility(View.VISIBLE);
					}else{
						checkBox.setVisibility(View.GONE);
					}
				}else{
					checkBox.setVisibility(View.GONE);
				}
			}else{
				// A single coupon is marked only when its id equals selectedId exactly.
				if(CommonUtil.isNotBlank(selectedId)) {
					if(selectedId.equals(item.getString("id"))){
						checkBox.setVisibility(View.VISIBLE);
					}else{
						checkBox.setVisibility(View.GONE);
					}
				}else{
					checkBox.setVisibility(View.GONE);
				}
			}

		}

		return v;
	}
}
