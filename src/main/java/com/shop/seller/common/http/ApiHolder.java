/*
 * Lazily creates one Retrofit-backed SellerApi on first request and returns that same instance on
 * every later call.
 */
package com.shop.seller.common.http;

/**
 * Description：接口对象
 */

public class ApiHolder {

    private static SellerApi api;

    public static SellerApi getApi() {
        if (api == null)
            api = RetrofitProvider.INSTANCE.getRetrofit().create(SellerApi.class);
        return api;
    }
}
