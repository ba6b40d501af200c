/*
 * Interceptor that adds a JSON content type, the current session id as a JSESSIONID cookie and the
 * channel code as a systemType header to each request.
 */
package com.shop.seller.common.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class HeaderInterceptor implements Interceptor {

    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        // The session id is read per call, so one changed by re-login reaches the next request;
        // addHeader keeps any headers already on the request.
        Request builder = originRequest.newBuilder().addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Cookie", "JSESSIONID=" + com.shop.seller.common.SellerSession.sessionId)//Cookie中添加JSESSIONID=
                .addHeader("systemType", com.shop.seller.common.AppConfig.channelCode)
                .method(originRequest.method(), originRequest.body()).build();
        return chain.proceed(builder);
    }
}
