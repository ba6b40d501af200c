/*
 * Builds the shop server base URL once, at class load, and lazily creates one SellerApi from the
 * shared Retrofit instance, reusing it afterwards.
 */
package com.shop.seller.http;

import com.shop.seller.common.AppConfig;
import com.shop.seller.common.http.RetrofitProvider;

public class ApiConfig {

    private static String host = "http://api.example";


    public static final String shopServerUrl = AppConfig.serverUrl(host + ":9030/ShopOtherServer/");

    private static SellerApi service;
    public static SellerApi getService() {
        if (service == null) {
            service = RetrofitProvider.INSTANCE.getRetrofit().create(SellerApi.class);
        }
        return service;
    }
}
