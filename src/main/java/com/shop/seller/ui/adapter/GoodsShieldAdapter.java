/*
 * Shows goods with a checkbox each, letting the user mark items to be shielded, and returns the
 * marked beans through getCheckedGoods. The boolean iscloseFlag drives the checkbox and is what
 * getCheckedGoods reads. The string closeFlag chooses between grey text with the viewShow overlay
 * and the normal colours. A tap flips both fields together on the bean, so the selection survives
 * scrolling and rebinding.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.GoodsShieldBean;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsShieldAdapter extends BaseListAdapter{
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createGoodsHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, Object item, int position) {
		// The casts assume every item is a GoodsShieldBean and every holder came from
		// createGoodsHolder.
		bindItem((GoodsShieldViewHolder) holder, (GoodsShieldBean) item, position);
	}

	public GoodsShieldAdapter(Context context, List items) {
		super(context, items);
	}
	
	public GoodsShieldViewHolder createGoodsHolder(ViewGroup parent, int viewType) {
		return new GoodsShieldViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_shieldset, parent, false));
	}
	
	/**
	 * Each bind reapplies the checkbox from iscloseFlag and replaces the click listener, so a
	 * recycled holder keeps nothing from its previous row.
	 */
	@SuppressWarnings("deprecation")
	public void bindItem(final GoodsShieldViewHolder holder, final GoodsShieldBean bean, final int position) {
		if(bean.iscloseFlag){
			holder .cbCheck.setChecked(true);
		}else{
			holder .cbCheck.setChecked(false);
		}
		// The whole row, not only the checkbox, is the tap target. The tap updates the checkbox
		// directly but not the colours or overlay, which follow closeFlag the next time the row is
		// bound.
		holder.getItemView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean.iscloseFlag){
					holder.cbCheck.setChecked(false);
					bean.closeFlag = "0";
					bean.iscloseFlag = false;
				}else{
					holder.cbCheck.setChecked(true);
					bean.closeFlag = "1";
					bean.iscloseFlag = true;
				}
			}
		});
		// Only a closeFlag of exactly "1" greys the row; null or any other value gives the normal
		// colours.
		if("1".equals(bean.closeFlag)){
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.gray_font));
			holder.tvShop.setTextColor(mContext.getResources().getColor(R.color.gray_font));
			holder.tvType.setTextColor(mContext.getResources().getColor(R.color.gray_font));
			holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.gray_font));
			holder.viewShow.setVisibility(View.VISIBLE);
		}else{
			holder.tvName.setTextColor(mContext.getResources().getColor(R.color.main_font));
			holder.tvShop.setTextColor(mContext.getResources().getColor(R.color.main_font));
			holder.tvType.setTextColor(mContext.getResources().getColor(R.color.main_font));
			holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.main_font));
			holder.viewShow.setVisibility(View.GONE);
		}
		ShopUtils.loadImage(mContext, bean.goodsLogo, ShopUtils.buildOptions(R.drawable.ic_manage_shop_icon_default,R.drawable.ic_manage_shop_icon_default, true), holder.goodsIcon);
		holder.tvName.setText(String.format("名称：%s", bean.goodsName));
		holder.tvShop.setText(String.format("店铺：%s", bean.shopName));
		holder.tvType.setText(String.format("类目：%s", bean.typeName));
		// For specCostMin "10" and specCostMax "20" the price reads 拼团价：￥10~￥20.
		holder.tvPrice.setText(String.format("拼团价：￥%s~￥%s", bean.specCostMin,bean.specCostMax));
	}

	/**
	 * Walks data in order and keeps each bean whose iscloseFlag is true; if data is empty or
	 * nothing is marked, it returns an empty list, never null.
	 */
	public ArrayList<GoodsShieldBean> getCheckedGoods(){
		ArrayList<GoodsShieldBean> selectedGoods = new ArrayList<GoodsShieldBean>();
		if(data.size()!=0){
			for (GoodsShieldBean bean : (List<GoodsShieldBean>) data) {
				if(bean.iscloseFlag){
					selectedGoods.add(bean);
				}
			}
		}
		return selectedGoods;
		
	}
	
	class GoodsShieldViewHolder extends BaseListAdapter.ViewHolder {
		private CheckBox cbCheck;
		private ImageView goodsIcon;
		private TextView tvName;
		private TextView tvShop;
		private TextView tvType;
		private TextView tvPrice;
		private View viewShow;
		GoodsShieldViewHolder(View itemView) {
			super(itemView);
			cbCheck = (CheckBox)itemView.findViewById(R.id.cb_check);
			goodsIcon = (ImageView)itemView.findViewById(R.id.goods_icon);
			tvName = (TextView)itemView.findViewById(R.id.tv_name);
			tvShop = (TextView)itemView.findViewById(R.id.tv_shop);
			tvType = (TextView)itemView.findViewById(R.id.tv_type);
			tvPrice = (TextView)itemView.findViewById(R.id.tv_price);
			viewShow = (View)itemView.findViewById(R.id.viewshow);
		}
	}
}
