/*
 * Draws a driving path on an AMap as one textured polyline. The constructor stores the map and
 * path and converts the start and end points. drawRoute rebuilds the polyline options, adds the
 * start point, then adds every step's points in order, and hands the options to
 * RouteOverlay.addPolyline. That call puts the line on the map and records it for later hiding or
 * removal. The end point is not appended, so the line stops at the last step point.
 */
package com.shop.seller.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteOverlay extends RouteOverlay {

    private Context mContext;
    private DrivePath drivePath;
    private List<LatLonPoint> throughPoints;
    private List<TMC> tmcs;
    private List<Marker> routeMarkers = new ArrayList<Marker>();
    private boolean trafficEnabled = true;

    private List<LatLng> routePoints;

    private PolylineOptions polylineOptions;

    private boolean trafficVisible = true;

    /**
     * This width is 17, the same as the base default; getLineWidth returns it for initPolyline.
     */
    private float lineWidth = 17;

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
                             LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context);
        this.mContext = context;


        this.mAMap = amap;
        this.drivePath = path;
        startPoint = LatLngUtil.toLatLng(start);
        endPoint = LatLngUtil.toLatLng(end);
        this.throughPoints = throughPoints;
    }

    /**
     * 设置路况显示状态
     *
     * @param trafficVisible
     */
    public void setTrafficVisible(boolean trafficVisible) {
        this.trafficVisible = trafficVisible;
    }

    /**
     * 自定义的路线宽度。
     */
    @Override
    public float getLineWidth() {
        return this.lineWidth;
    }

    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void drawRoute() {
        // initPolyline runs first, so each draw starts from fresh options rather than the previous
        // draw's points.
        initPolyline();
        try {
            if (mAMap == null) {
                return;
            }

            // With no path there is nothing to draw, so no polyline is added. The options built
            // above are simply left unused.
            if (lineWidth == 0 || drivePath == null)
                return;

            routePoints = new ArrayList<LatLng>();
            tmcs = new ArrayList<TMC>();
            // A null step list, or a step with a null polyline or TMC list, throws here or below.
            // The catch then stops the draw before any line reaches the map.
            List<DriveStep> drivePaths = drivePath.getSteps();

            // The start point goes first, so the line begins at the requested origin rather than
            // at the first step point.
            polylineOptions.add(startPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep driveStep = drivePaths.get(i);
                List<LatLonPoint> latlonPoints = driveStep.getPolyline();
                List<TMC> mtc = driveStep.getTMCs();
                tmcs.addAll(mtc);
                for (int j = 0; j < latlonPoints.size(); j++) {
                    // Each step point goes both into the polyline and into routePoints, in the
                    // same order.
                    polylineOptions.add(toLatLng(latlonPoints
                            .get(j)));
                    routePoints.add(toLatLng(latlonPoints.get(j)));
                }
            }

            // Adding comes last, so a failure at any earlier step leaves the map unchanged.
            addPolylineToMap();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initPolyline() {
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        // The texture comes from the map_lv resource and the width from getLineWidth(), which is
        // 17 here.
        polylineOptions.setCustomTexture(BitmapDescriptorFactory
                .fromResource(R.mipmap.map_lv)).width(getLineWidth());
    }

    private void addPolylineToMap() {
        addPolyline(polylineOptions);
    }

    public LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
