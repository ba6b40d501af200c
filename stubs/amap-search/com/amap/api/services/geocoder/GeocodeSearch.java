// Stands in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (com.amap.api:search),
// which asks AMap's web servers: here the reverse geocode answers from the places of places.json. The
// address is that of the nearest place (within 30 km, else empty), the POIs those within the query's
// radius, nearest first; the result reaches the listener on the main looper, as the real one does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    /**
     * 坐标类型：高德坐标系
     */
    public static final String AMAP = "autonavi";
    /**
     * 坐标类型：GPS原始坐标
     */
    public static final String GPS = "gps";

    /**
     * Farther than this from every known place, a point has no address.
     */
    private static final float MAX_ADDRESS_DISTANCE = 30000;

    private OnGeocodeSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here; AMap's GeocodeSearch uses it.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 逆地理编码（异步），结果回调 onRegeocodeSearched
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The search runs on the calling thread here, unlike AMap's, which runs it off that
        // thread; only the callback is posted.
        final RegeocodeResult result = new RegeocodeResult(query, regeocode(query));
        final OnGeocodeSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress regeocode(final RegeocodeQuery query) {
        List<PoiItem> places = new ArrayList<>(LocalPlaces.all());
        Collections.sort(places, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Float.compare(LocalPlaces.distance(query.getPoint(), a.getLatLonPoint()),
                        LocalPlaces.distance(query.getPoint(), b.getLatLonPoint()));
            }
        });
        List<PoiItem> pois = new ArrayList<>();
        for (PoiItem item : places) {
            if (LocalPlaces.distance(query.getPoint(), item.getLatLonPoint()) <= query.getRadius()) {
                pois.add(item);
            }
        }
        PoiItem nearest = places.isEmpty() ? null : places.get(0);
        if (nearest == null
                || LocalPlaces.distance(query.getPoint(), nearest.getLatLonPoint()) > MAX_ADDRESS_DISTANCE) {
            return new RegeocodeAddress("", "", "", pois);
        }
        return new RegeocodeAddress(nearest.getProvinceName() + nearest.getCityName() + nearest.getAdName()
                + nearest.getSnippet(), nearest.getCityName(), nearest.getCityCode(), pois);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
