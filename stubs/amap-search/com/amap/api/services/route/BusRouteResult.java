// Stands in for AMap search SDK's com.amap.api.services.route.BusRouteResult (com.amap.api:search): the
// app only names it in RouteSearch.OnRouteSearchListener and asks for no bus route, so nothing makes one.
package com.amap.api.services.route;

public class BusRouteResult {
}
