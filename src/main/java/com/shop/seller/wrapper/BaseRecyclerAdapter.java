/*
 * Adapts a List to BaseAdapter rows. getView calls createHolder only when no recycled row is
 * offered and stores the holder as the row view's tag. It then calls onBindViewHolder with the
 * item at that position for every row. Subclasses supply holder creation and binding, and share
 * the public list and mContext fields.
 */
package com.shop.seller.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that builds a holder for each new row and keeps it as the row's tag, so a recycled
 * row is bound again through the same holder.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseAdapter {
    public List<T> list;
    public Context mContext;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move in the list.
        return position;
    }

    public abstract BaseHolder createHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(BaseHolder holder, Object data, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            // The view type comes from getItemViewType, which is 0 unless a subclass overrides it
            // together with getViewTypeCount.
            holder = createHolder(parent, getItemViewType(position));
            convertView = holder.getItemView();
            // Tagging the row lets a recycled convertView hand back the same holder, so the child
            // views are not looked up again.
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        // Binding runs on new and recycled rows alike, so it must reset everything the holder
        // shows.
        onBindViewHolder(holder, list.get(position), position);
        return convertView;
    }

    public static class BaseHolder {
        private View itemView;

        public BaseHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
