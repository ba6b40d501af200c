// Stands in for AMap search SDK's com.amap.api.services.route.RidePath (com.amap.api:search): the
// straight riding route and its length.
package com.amap.api.services.route;

public class RidePath extends Path {

    RidePath(float distance) {
        super(distance);
    }
}
