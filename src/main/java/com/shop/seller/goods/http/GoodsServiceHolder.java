/*
 * Holds one GoodsApi proxy, created from the shared Retrofit instance when the class loads and
 * handed out through the INSTANCE singleton.
 */
package com.shop.seller.goods.http;

import com.shop.seller.common.http.RetrofitProvider;

public final class GoodsServiceHolder {

    private static GoodsApi service = RetrofitProvider.INSTANCE.getRetrofit().create(GoodsApi.class);

    private GoodsServiceHolder() {

    }


    public final GoodsApi getService() {
        return service;
    }


    public static final GoodsServiceHolder INSTANCE = new GoodsServiceHolder();
}
