// Stands in for AMap search SDK's com.amap.api.services.route.Path (com.amap.api:search): one route of
// a route search, its length in metres.
package com.amap.api.services.route;

public class Path {
    private float distance;

    Path(float distance) {
        this.distance = distance;
    }

    /**
     * 路径长度（米）
     */
    public float getDistance() {
        return distance;
    }
}
