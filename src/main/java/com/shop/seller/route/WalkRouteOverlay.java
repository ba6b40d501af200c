/*
 * Draws a walking path on an AMap as one textured polyline. drawRoute builds fresh options and
 * adds the start point. It then appends each step's point list in order, adds the end point, and
 * passes the options to RouteOverlay.addPolyline, which puts the line on the map and tracks it.
 */
package com.shop.seller.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.shop.seller365.R;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {

    private WalkPath walkPath;
    private PolylineOptions polylineOptions;
    private BitmapDescriptor texture = null;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.walkPath = path;
        startPoint = LatLngConverter.toLatLng(start);
        endPoint = LatLngConverter.toLatLng(end);
    }

    /**
     * 添加步行路线到地图中。
     */
    public void drawRoute() {
        initPolyline();
        try {
            // A null walkPath or step list throws here. The catch below then stops the draw before
            // anything is added.
            List<WalkStep> walkPaths = walkPath.getSteps();
            LatLng first = startPoint;
            polylineOptions.add(first);
            for (int j = 0; j < walkPaths.size(); j++) {
                WalkStep walkStep = walkPaths.get(j);
                // A step with an empty polyline is not looked up here, so the rest of the
                // route is still drawn.
                if (!walkStep.getPolyline().isEmpty()) {
                    LatLngConverter.toLatLng(walkStep.getPolyline().get(0));
                }
                // The whole step list is appended through LatLngConverter, so an empty step adds
                // no points.
                addStepPolyline(walkStep);
            }
            LatLng end = endPoint;
            // The end point is appended last, so the line finishes exactly at endPoint.
            polylineOptions.add(end);
            // Each successful call adds another polyline to the map and to the tracked list.
            // Earlier lines stay until removeFromMap is called.
            addPolylineToMap();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addStepPolyline(WalkStep walkStep) {
        polylineOptions.addAll(LatLngConverter.toLatLngList(walkStep
                .getPolyline()));
    }

    private void initPolyline() {
        polylineOptions = null;
        // A new options object per call keeps points from a previous draw out of this one.
        polylineOptions = new PolylineOptions();
        polylineOptions.setCustomTexture(BitmapDescriptorFactory
                .fromResource(R.mipmap.map_lv)).width(getLineWidth());
    }

    private void addPolylineToMap() {
        addPolyline(polylineOptions);
    }
}
