package com.shop.seller.server;

/**
 * Stands in for one controller method of the shop's back-end server (ShopSellerServer / ShopOtherServer / pay host):
 * computes the "data" of the app's envelope {errorcode, message, data} from the request and the in-memory data.
 */
public interface Route {
    Object handle(Req req) throws ApiError;
}
