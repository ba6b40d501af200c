/*
 * Lazily builds the SellerApi proxy from the shared Retrofit instance and caches it.
 */
package com.shop.seller.api;

import com.shop.seller.common.http.RetrofitProvider;

public class ApiProvider {

    private static SellerApi sellerApi;

    public static SellerApi getSellerApi() {
        // Created on the first call only; later calls return the cached proxy.
        if(sellerApi == null){
            sellerApi = RetrofitProvider.INSTANCE.getRetrofit().create(SellerApi.class);
        }
        return sellerApi;
    }
}
