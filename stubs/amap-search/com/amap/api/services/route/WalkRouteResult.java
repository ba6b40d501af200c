// Stands in for AMap search SDK's com.amap.api.services.route.WalkRouteResult (com.amap.api:search): the
// walk route that OnRouteSearchListener.onWalkRouteSearched takes, its start, end and path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult extends RouteResult {
    private List<WalkPath> paths;

    WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths) {
        super(startPos, targetPos);
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
