// Stands in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeResult (com.amap.api:search):
// the answer of a reverse geocode, with its query.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    /**
     * There is no getRegeocodeQuery here, unlike the SDK.
     */
    private RegeocodeQuery query;
    private RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
