/*
 * ListView adapter that shows POI results as a title line plus an optional address line. Rows are
 * recycled through convertView, with a ViewHolder stored in the view's tag, so each row is
 * inflated and looked up only once.
 */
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
 * 地图中心点附近的地址列表（逆地理编码返回的POI）
 */
public class NearbyPoiAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> pois;

    public NearbyPoiAdapter(Context context, List<PoiItem> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the PoiItem itself, so a caller reading a clicked row casts it back to PoiItem.
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no stable ids are provided.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and tag only when no view is offered for reuse; a reused view brings its holder
        // back through the tag.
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
        // 没有详细地址时不显示地址行
        if (TextUtils.isEmpty(poi.getSnippet())) {
            holder.addressText.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE because a reused row may have been hidden by an earlier POI that
            // had no snippet.
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(poi.getSnippet());
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleText;
        TextView addressText;
    }
}
