/*
 * Converts route-search LatLonPoint values into map LatLng values, one at a time or as a list.
 * List conversion returns a new ArrayList in the input order.
 */
package com.shop.seller.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

class LatLngConverter {
    public static int BUFFER_SIZE = 1024 * 2;

    /**
     * point转LatLng
     */
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * points转LatLngList
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        // An empty input gives an empty list. A null input throws when the loop starts.
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            list.add(toLatLng(point));
        }
        return list;
    }
}
