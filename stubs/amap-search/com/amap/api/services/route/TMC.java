// Stands in for AMap search SDK's com.amap.api.services.route.TMC (com.amap.api:search): a stretch of a
// drive step with its traffic state. The local routes have no traffic data, so none is ever made.
package com.amap.api.services.route;

public class TMC {
}
