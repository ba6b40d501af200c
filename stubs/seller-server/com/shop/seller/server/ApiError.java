package com.shop.seller.server;

/**
 * A refused request of the shop's back-end stand-in: answered as {"errorcode": code, "message": message, "data": null}
 * ("1" = session expired, "2" = silent failure, anything else is shown to the seller as a toast).
 */
public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
