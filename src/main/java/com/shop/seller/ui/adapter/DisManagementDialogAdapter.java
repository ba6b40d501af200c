/*
 * Fills each dialog row with the title and content of one DisManagementDialogBaen from the
 * constructor's list. A row layout is inflated only when no recycled view is supplied, and its two
 * text views are cached in a DialogItemHolder stored as the view's tag.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.seller.http.bean.DisManagementDialogBaen;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class DisManagementDialogAdapter extends BaseAdapter{

	private java.util.List<DisManagementDialogBaen> items =new ArrayList<>();
	private LayoutInflater mInflater;
	private Context context;


	public DisManagementDialogAdapter(Context amContext, List<DisManagementDialogBaen> amList ) {
		mInflater = LayoutInflater. from(amContext);
		// The caller's list is held by reference, so changes to it appear once
		// notifyDataSetChanged runs.
		this.items=amList;
		this.context=amContext;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position)
	{
		return null ;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogItemHolder holder;
		if (convertView == null) {
			holder=new DialogItemHolder();
			convertView = mInflater.inflate(R.layout.item_dismanagement_dialog, null);
			holder.titleText= (TextView) convertView.findViewById(R.id.tv_text);
			holder.contentText= (TextView) convertView.findViewById(R.id.tv_text2);
			convertView.setTag(holder);
		}else {
			// A recycled view already carries its holder as its tag, so the findViewById lookups
			// are skipped.
			holder = (DialogItemHolder) convertView.getTag();
		}
		holder.titleText.setText(items.get(position).getTitle());
		holder.contentText.setText(items.get(position).getContent());
		return convertView;
	}

	public final class DialogItemHolder {
		public TextView titleText;
		public TextView contentText;
	}






}
