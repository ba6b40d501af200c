/*
 * Interceptor that, once a response arrives, saves its Set-Cookie values as a string set under key
 * "cookie" in the "config" preferences of the last tracked activity, then passes the response on
 * unchanged.
 */
package com.shop.seller.common.http.cookie;

import okhttp3.Interceptor;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.HashSet;

public final class CookieSaveInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());//拿到response
        if (!response.headers("Set-Cookie").isEmpty()) {
            Activity activity = com.shop.seller.common.util.ActivityTracker.getLastActivity();
            // With no tracked activity nothing is saved; otherwise the stored set is replaced, not
            // merged.
            if (null != activity) {
                HashSet<String> cookies = new HashSet<>(response.headers("Set-Cookie"));
                SharedPreferences.Editor edit = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
                edit.putStringSet("cookie", cookies);
                edit.apply();
            }
        }
        return response;
    }
}
