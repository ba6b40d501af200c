/*
 * Feeds a grid of type choices. The cell whose typeId matches the type id given to the constructor
 * gets a blue stroke and the theme text colour; every other cell gets a grey stroke.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.http.bean.TypeBean;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class TypeGridAdapter extends BaseAdapter {

	int selectedPosition = -1;


	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}


	private Context context;
	private LayoutInflater inflater;
	private List<TypeBean> data = new ArrayList<TypeBean>();

	public TypeGridAdapter(Context context, List<TypeBean> data, String typeId) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		// This assignment runs after the field initializer "0", so the constructor's value, even
		// null, always decides the highlight.
		selectedTypeId = typeId;
	}

	@Override
	public int getCount() {
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	private String selectedTypeId = "0";

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View gridView = null;

		// A fresh cell is inflated on every call instead of reusing view, so unselected cells
		// start from the layout's default text colour.
		gridView = inflater.inflate(R.layout.gridview_item, parent, false);
		RelativeLayout layout = (RelativeLayout) gridView.findViewById(R.id.mainLayout);
		TextView textView = (TextView) gridView.findViewById(R.id.text);
		textView.setText(data.get(position).type);

		// TextUtils.equals treats two nulls as equal, so a null selected id highlights beans whose
		// typeId is null.
		if (TextUtils.equals(selectedTypeId, data.get(position).typeId)) {
			layout.setBackgroundResource(R.drawable.common_select_blue_stroke);
			textView.setTextColor(context.getResources().getColor(R.color.theme_color));
		} else {
			layout.setBackgroundResource(R.drawable.common_select_gray_stroke);
		}

		return gridView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
