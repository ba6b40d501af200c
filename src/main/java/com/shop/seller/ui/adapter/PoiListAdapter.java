package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.shop.seller365.R;

import java.util.List;

/**
 * 搜索地址的结果列表（POI搜索返回的地址）
 */
public class PoiListAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> pois;
    /**
     * 行的点击由宿主ListView的OnItemClickListener处理，这里只保存宿主
     */
    private OnPoiClickListener listener;

    public PoiListAdapter(Context context, List<PoiItem> pois, OnPoiClickListener listener) {
        this.context = context;
        this.pois = pois;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi_address, parent, false);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_poi_title);
            holder.addressText = (TextView) convertView.findViewById(R.id.txt_poi_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem poi = pois.get(position);
        holder.titleText.setText(poi.getTitle());
        if (TextUtils.isEmpty(poi.getSnippet())) {
            holder.addressText.setVisibility(View.GONE);
        } else {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(poi.getSnippet());
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleText;
        TextView addressText;
    }

    public interface OnPoiClickListener {
        void click(View v);
    }
}
