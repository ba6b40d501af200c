/*
 * Adds cookies saved under "cookie" in the "config" shared preferences to each request passing
 * through this interceptor, reading them through the last tracked activity; with no activity or no
 * saved set, the request goes out unchanged.
 */
package com.shop.seller.common.http.cookie

import android.util.Log
import com.shop.seller.common.util.ActivityTracker
import okhttp3.Interceptor
import okhttp3.Response

final class CookieInterceptor() : Interceptor {
    
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val activity = ActivityTracker.getLastActivity()
        if (activity != null) {
            // A missing key returns the null default rather than an empty set.
            val stringSet = activity.getSharedPreferences("config", 0).getStringSet("cookie", null)
            if (stringSet == null) {
                return chain.proceed(builder.build())
            }
            for (obj in stringSet) {
                // addHeader appends rather than replaces, so three stored strings give three
                // separate Cookie headers.
                builder.addHeader("Cookie", obj.toString())
                // Only the header name is logged; cookie values are session credentials
                Log.v("OkHttp", "Adding Header: Cookie")
            }
        }
        return chain.proceed(builder.build())
    }
}
