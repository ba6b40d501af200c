/*
 * Converts a single LatLonPoint into a map LatLng, copying its latitude and longitude unchanged.
 */
package com.shop.seller.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class LatLngUtil {
    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
