/*
 * List adapter base that recycles rows through a view holder stored as each row's tag. getView
 * creates a holder through onCreateViewHolder only for new rows, and binds the item on every call
 * through onBindViewHolder. data is public and may be null; getCount treats null as empty, and
 * getData creates the list on demand.
 */
package com.shop.seller.common.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, H extends BaseListAdapter.ViewHolder> extends BaseAdapter {
    public List<T> data;
    public Context mContext;
    public View mView;

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    public BaseListAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for null; list views ask only for positions below
        // getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract H onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(H holder, T item, int position);


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            // This cast is unchecked; it relies on the tag set when the row was first created.
            holder = (H) convertView.getTag();
        }

        // Holds only the most recently bound row and is overwritten on each call.
        mView = convertView;
        // With null data, subclasses receive a null item.
        T t = (data == null ? null : data.get(position));
        onBindViewHolder(holder, t, position);

        return convertView;
    }

    public class ViewHolder {
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }

    public List<T> getData() {
        // The new empty list is kept, so items added to the returned list appear once
        // notifyDataSetChanged is called.
        if(data == null)
            data = new ArrayList<>();
        return data;
    }
}
