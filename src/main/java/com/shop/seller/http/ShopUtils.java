/*
 * Static helpers for loading images with Glide, opening H5 pages configured on the server, and
 * checking connectivity. The image overloads funnel into Glide, using options from buildOptions or
 * options the caller supplies. Opening an H5 page takes two steps: the app key is sent to the
 * config endpoint on the shop server, and only a successful reply starts the target activity with
 * the returned URL and flag.
 */
package com.shop.seller.http;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.http.bean.H5Bean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;

public class ShopUtils {

    public static void loadImage(Context context, String url, int imageRes, ImageView imageView) {
        // Uses one resource as both the placeholder and the error image, with caching left on.
        loadImage(context, url, imageRes, imageRes, imageView);
    }

    public static void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).apply(buildOptions(placeholderRes, errorRes, false)).into(imageView);
    }

    public static void loadImage(Context context, String url, RequestOptions baseRequestOptions, ImageView imageView) {
        Glide.with(context).load(url).apply(baseRequestOptions).into(imageView);
    }

    public static void openH5Page(Context context, String appKey, String title) {
        openH5Page(context, appKey, title, null);
    }

    public static void openH5Page(Context context, String appKey, String title, Bundle data) {
        openH5Page(context, appKey, title, data, GeneralWebViewActivity.class);
    }

    public static void openH5Page(Context context, String appKey, String title, Bundle data, Class<?> cls) {
        String url = ApiConfig.shopServerUrl + "apph5ConfigController/getUrlInfo.do";
        ApiConfig.getService().getH5Config(url, appKey).enqueue(new HttpResponseCallback<H5Bean>(context) {

            @Override
            public void onDataSuccess(H5Bean bean, String errorCode, String message) {
                Intent intent = new Intent(context, cls);
                intent.putExtra("fullFlag", bean.fullFlag);
                intent.putExtra("url", bean.url);
                intent.putExtra("appKey", appKey);
                intent.putExtra("title", title);
                // The caller's extras are added last, so a key such as url or title in data
                // replaces the value set above.
                if (data != null) {
                    intent.putExtras(data);
                }
                context.startActivity(intent);
            }

            // On failure no page is opened.
            @Override
            public void onDataFailed(HttpFailedData data) {

            }
        });
    }

    public static RequestOptions buildOptions(int placeholderRes, int errorRes, boolean noCache) {
        // Every image loaded with these options is center-cropped.
        RequestOptions diskCacheStrategyOf = new RequestOptions().centerCrop().placeholder(placeholderRes).error(errorRes);
        // With noCache true the image bypasses both the memory and disk caches and is fetched anew
        // each time. With false, Glide's default caching applies.
        if (noCache) {
            return diskCacheStrategyOf.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return diskCacheStrategyOf;
    }

    static boolean isNetworkConnected(Context context) {
        // With no context to query, the check reports a connection instead of blocking the caller.
        if (context == null) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                // One network in the CONNECTED state is enough to return true. If none is
                // connected, or the manager or the list is null, the result is false.
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
