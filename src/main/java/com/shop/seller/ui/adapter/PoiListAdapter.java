/*
 * Shows address search results using the same rows as NearbyPoiAdapter, and also keeps a click
 * listener supplied by its host.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 搜索地址的结果列表（POI搜索返回的地址），行的显示与附近地址列表相同
 */
public class PoiListAdapter extends NearbyPoiAdapter {

    /**
     * 行的点击由宿主ListView的OnItemClickListener处理，这里只保存宿主
     */
    private OnPoiClickListener listener;

    public PoiListAdapter(Context context, List<PoiItem> pois, OnPoiClickListener listener) {
        super(context, pois);
        this.listener = listener;
    }

    public interface OnPoiClickListener {
        void click(View v);
    }
}
