/*
 * Lists buyers, each row showing an avatar, name, phone, a date and its caption, with the ivInto
 * image always hidden. Rows are created from item_vip by createViewHolder and filled by bindItem.
 * The base adapter's callbacks reach both methods with the item already looked up.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.FanBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends BaseListAdapter{
	private List<FanBean.FanInfoBean> list = new ArrayList<FanBean.FanInfoBean>();
	private Context mContext;
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, Object item, int position) {
		// The casts assume every item is a FanBean.FanInfoBean and every holder came from
		// createViewHolder.
		bindItem((VipViewHolder) holder, (FanBean.FanInfoBean) item, position);
	}

	public VipAdapter(Context context, List lists) {
		super(context, lists);
		// The raw list is stored unchecked in the typed field, and the base adapter receives the
		// same list.
		list = lists;
		mContext = context;
	}
	
	public VipViewHolder createViewHolder(ViewGroup parent, int viewType) {
		return new VipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip, parent, false));
	}
	
	public void bindItem(final VipViewHolder holder, final FanBean.FanInfoBean item, final int position) {
		ShopUtils.loadImage(mContext, item.buyerLogo, R.drawable.pic_defaultuser, holder.ivIcon);
		holder.tvName.setText(item.buyerName);
		holder.tvPhone.setText(item.phone);
		holder.tvDateTime.setText(item.latelyLookDate);
		holder.tvDateTimeTip.setText(item.text);
		// ivInto is hidden on every bind, so no row shows it, whatever the layout's default is.
		holder.ivInto.setVisibility(View.GONE);
	}

	class VipViewHolder extends BaseListAdapter.ViewHolder {
		private ImageView ivIcon;
		private ImageView ivInto;
		private TextView tvName;
		private TextView tvPhone;
		private TextView tvDateTime;
		private TextView tvDateTimeTip;
		VipViewHolder(View itemView) {
			super(itemView);
			ivIcon = (ImageView)itemView.findViewById(R.id.item_vip_icon);
			ivInto = (ImageView)itemView.findViewById(R.id.item_vip_into);
			tvName = (TextView)itemView.findViewById(R.id.item_vip_name);
			tvPhone = (TextView)itemView.findViewById(R.id.item_vip_phone);
			tvDateTime = (TextView)itemView.findViewById(R.id.item_vip_datetime);
			tvDateTimeTip = (TextView)itemView.findViewById(R.id.item_vip_datetime_tip);
		}
	}
}
