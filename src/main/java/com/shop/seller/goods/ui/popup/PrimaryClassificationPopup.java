/*
 * Lets the user pick one primary shop classification from a list in a wrap-sized popup. The
 * current choice lives in the public selected field, which starts as the bean passed in. The
 * adapter highlights the row whose id equals selected.id. Tapping a row replaces selected and
 * dismisses the window, so the caller reads the result from selected after dismissal.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.ShopClassificationBean;

import java.util.List;

/**
 * 自定义的一级分类选择PopupWindow
 */
public class PrimaryClassificationPopup extends PopupWindow {

	public ShopClassificationBean selected;

	public PrimaryClassificationPopup(Context context, List<ShopClassificationBean> primaryClassifications,ShopClassificationBean select){
		super(context);
		// select must not be null, since each row binding reads selected.id; each bean's id must
		// also be non-null because equals is called on it.
		selected=select;
		initView(context,primaryClassifications);
	}

	private void initView(final Context context,final List<ShopClassificationBean> classifications){
		View contentView=LayoutInflater.from(context).inflate(R.layout.pop_select_primary_classification,null);
		final ListView listView=(ListView)contentView.findViewById(R.id.list_primaryClassification);
		listView.setAdapter(new ClassificationAdapter(context, classifications));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The choice is stored before dismiss() so it is already set when the window
				// closes.
				selected=classifications.get(position);
				dismiss();
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(false);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable());
	}

	/**
	 * An inner class, so it reads the outer popup's current selected on every bind.
	 */
	private class ClassificationAdapter extends BaseListAdapter<ShopClassificationBean, ClassificationAdapter.ClassificationViewHolder> {

		public ClassificationViewHolder newViewHolder(ViewGroup parent, int viewType) {
			return new ClassificationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_primary_classification, parent, false));
		}

		@Override
		public ClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return newViewHolder(parent,viewType);
		}

		@Override
		public void onBindViewHolder(ClassificationViewHolder holder, ShopClassificationBean bean, int position) {
			holder.textView.setText(bean.classifyName);
			// Example: with selected.id "3", only the row whose bean.id is "3" gets the fixed
			// #6392FE color; the rest use main_font.
			holder.textView.setTextColor(bean.id.equals(selected.id)?Color.parseColor("#6392FE"): ContextCompat.getColor
                (mContext,R.color.main_font));
		}

		ClassificationAdapter(Context context, List<ShopClassificationBean> list) {
			super(context, list);

		}

		class ClassificationViewHolder extends BaseListAdapter.ViewHolder {
			private TextView textView;
			ClassificationViewHolder(View itemView) {
				super(itemView);
				textView=(TextView)itemView.findViewById(R.id.txt_selectPrimary_item);
			}
		}

	}
}
