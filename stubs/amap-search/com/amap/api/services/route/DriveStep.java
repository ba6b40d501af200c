// Stands in for AMap search SDK's com.amap.api.services.route.DriveStep (com.amap.api:search): one
// straight leg of a drive path; there is no traffic data, so its TMC list is empty.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private List<LatLonPoint> polyline;
    private List<TMC> tmcs = new ArrayList<>();

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /**
     * 路况
     */
    public List<TMC> getTMCs() {
        return tmcs;
    }
}
