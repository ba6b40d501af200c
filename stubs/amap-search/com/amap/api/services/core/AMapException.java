// Stands in for AMap search SDK's com.amap.api.services.core.AMapException (com.amap.api:search): the
// result codes the search listeners receive.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /**
     * The search succeeded.
     */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /**
     * The query lacks what the search needs (e.g. no start or end point).
     */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
