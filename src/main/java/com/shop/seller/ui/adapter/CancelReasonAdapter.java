/*
 * Backs a ListView of cancel-order reasons, where each row shows the reason text, a check icon and
 * a color that follows its selected state. selectedStates is a parallel list indexed by row
 * position, so it must hold at least as many entries as items. The adapter reads the selection
 * state but never changes it; callers change it and push new lists through setSelectedStates or
 * setData, and each of those refreshes the view. getItem and getItemId return fixed placeholder
 * values, so callers look rows up in their own lists.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.bean.CancleDialogItemBaen;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单弹窗
 */
public class CancelReasonAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CancleDialogItemBaen> items = new ArrayList<>();
    private List<Boolean> selectedStates = new ArrayList<>();
    private Context context;

    public CancelReasonAdapter(Context context, List<CancleDialogItemBaen> items, List<Boolean> selectedStates) {
        mInflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.selectedStates = selectedStates;
    }

    /**
     * Takes the caller's list by reference and redraws at once, so a later change to that list
     * shows only on the next refresh.
     */
    public void setSelectedStates(List<Boolean> selectedStates) {
        this.selectedStates = selectedStates;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setData(List<CancleDialogItemBaen> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        // Rows are recycled: a new row is inflated only when no convertView is given, and its
        // holder rides on the view tag for later reuse.
        if (convertView == null) {
            holder = new ReasonViewHolder();
            convertView = mInflater.inflate(R.layout.item_cancelorder_dialog, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_cancelOrder_reason);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).getText());
        // The Boolean entry is unboxed here, so a null entry throws NullPointerException.
        holder.checkIcon.setSelected(selectedStates.get(position));
        // A selected reason is drawn in main_font and an unselected one in gray_font, next to the
        // checked or unchecked icon.
        if (selectedStates.get(position)) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.main_font));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gray_font));
        }
        return convertView;
    }

    public final class ReasonViewHolder {
        public TextView textView;
        public ImageView checkIcon;
    }
}
