// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery (com.amap.api:search):
// the point to name, the radius in metres of the POIs to list, and the point's coordinate type.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private LatLonPoint point;
    private float radius;
    private String latLonType;

    /**
     * @param point      查询点
     * @param radius     范围（米）
     * @param latLonType 坐标类型 GeocodeSearch.AMAP / GeocodeSearch.GPS（本地数据都是高德坐标，不做转换）
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
