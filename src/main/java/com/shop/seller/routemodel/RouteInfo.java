/*
 * Mutable holder for a route's version, mode, origin and destination, exposed through getter and
 * setter pairs with no checks. Until set, mode is 0 and the strings are null.
 */
package com.shop.seller.routemodel;

public class RouteInfo {
    private String version;
    /**
     * The mode is stored as a plain int, and any value is accepted.
     */
    private int mode;
    private String origin;
    private String destination;

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return this.destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }


    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
