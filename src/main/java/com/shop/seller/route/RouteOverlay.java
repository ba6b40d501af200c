/*
 * Base layer for a route on an AMap. Subclasses set the map, start and end fields and add lines
 * through addPolyline, which records each line added. Because of that record, setVisible2 and
 * removeFromMap can act on everything the route put on the map. zoomToSpan animates the camera to
 * a bounds box built from the start and end points.
 */
package com.shop.seller.route;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {

    private Context mContext;


    protected AMap mAMap;
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected boolean visible = true;
    protected LatLng startPoint;
    protected LatLng endPoint;

    /**
     * 通过此构造函数创建路线图层。
     *
     * @param context
     */
    public RouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * The default width is 17. DriveRouteOverlay overrides it with its own field.
     */
    protected float getLineWidth() {
        return 17f;
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToSpan() {
        // Nothing happens unless both startPoint and mAMap are set. endPoint must also be set,
        // because it is read without a check.
        if (startPoint != null) {
            if (mAMap == null){
                return;
            }

        try {
            LatLngBounds bounds = null;
            LatLngBounds.Builder b = LatLngBounds.builder();
            // When start equals end, a point 0.1 degrees north-east of start is used instead. For
            // example, start and end at (30.0, 120.0) give bounds from (30.0, 120.0) to (30.1,
            // 120.1), not a single point.
            if (startPoint.longitude == endPoint.longitude && startPoint.latitude == endPoint.latitude) {
                b.include(new LatLng(startPoint.latitude + 0.1, startPoint.longitude + 0.1));
            } else if (startPoint.longitude != endPoint.longitude && startPoint.latitude != endPoint.latitude){
                b.include(new LatLng(startPoint.latitude, startPoint.longitude));
            }else{
                // When exactly one coordinate is shared, the start is also offset by 0.1 degrees.
                // For example, start (30, 120) and end (30, 121) give bounds from latitude 30 to
                // 30.1.
                b.include(new LatLng(startPoint.latitude + 0.1, startPoint.longitude + 0.1));
            }
            b.include(new LatLng(endPoint.latitude, endPoint.longitude));
            bounds = b.build();
            DisplayMetrics dm = new DisplayMetrics();
            if (mContext instanceof Activity) {
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                // The padding is 100 px left and right, 200 px at the top, and half the display
                // height at the bottom. For example, a 1920 px display gives 960 px at the bottom.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 100, 200, height/2));
            }
            else {
                // Without an Activity the display height cannot be read, so a fixed bottom padding
                // of 600 px is used.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 100, 200, 600));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        }
    }

    /**
     * 设置路线是否显示。
     */
    public void setVisible2(boolean visible) {
        try {
            // The flag is stored first, and the new visibility is then applied to every tracked
            // marker and polyline.
            this.visible = visible;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(visible);
                }
            }
            if (polylines != null && polylines.size() > 0) {
                for (int i = 0; i < polylines.size(); i++) {
                    polylines.get(i).setVisible(visible);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes this route's markers and lines off the map.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        // The lists are cleared after removal, so later calls do not touch objects already removed
        // from the map.
        markers.clear();
        polylines.clear();
    }

    protected void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        // mAMap must be set by the subclass before this call. A null result is not tracked.
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

}
