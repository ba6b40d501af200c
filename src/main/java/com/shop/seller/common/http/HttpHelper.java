/*
 * Static helpers for loading images, opening configured web pages and checking connectivity.
 * Images load through Glide with center-crop plus placeholder and error drawables. startWebView
 * asks the server, through SellerApi, for the page configuration of an appKey. On success it
 * launches the given activity with the returned url and fullFlag. The Activity overload starts it
 * for a result with request code 0, and the Context overload also passes appKey. Failures are left
 * to HttpCallback's toasts.
 */
package com.shop.seller.common.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.http.bean.H5Bean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;

/**
 * Description：网络帮助类
 */
public class HttpHelper {

    public static void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).apply(buildOptions(placeholderRes, errorRes)).
                into(imageView);
    }


    public static void loadImage(Context context, String url, int imageRes, ImageView imageView) {
        // The same drawable shows while loading and when the load fails.
        loadImage(context, url, imageRes, imageRes, imageView);
    }


    public static void startWebView(Context context, String appKey, String title) {
        startWebView(context, appKey, title, null);
    }

    public static void startWebView(Context context, String appKey, String title, Bundle extras) {
        // context is typed Context here, so this resolves to the Context overload and uses
        // startActivity even when an Activity is passed in.
        startWebView(context, appKey, title, extras, GeneralWebViewActivity.class);
    }

    public static void startWebView(final Activity context, final String appKey, final String title, final Bundle extras, final Class<?> clazz) {

        // The full URL is the other-server base plus the endpoint path, so this @Url overrides
        // Retrofit's base URL.
        ApiHolder.getApi().getUrlInfo(RetrofitProvider.INSTANCE.getOtherServerUrl() + "apph5ConfigController/getUrlInfo.do", appKey)
                .enqueue(new HttpCallback<H5Bean>(context) {
                    @Override
                    public void onSuccess(H5Bean bean, String errorCode, String message) {
                        Intent intent = new Intent(context, clazz);
                        intent.putExtra("fullFlag", bean.fullFlag);
                        intent.putExtra("url", bean.url);
                        intent.putExtra("title", title);
                        // Extras go in after the fixed keys, so a bundle key such as "title"
                        // overwrites the value set above.
                        if (extras != null)
                            intent.putExtras(extras);
                        // Request code 0 lets the calling activity receive the page's result in
                        // onActivityResult.
                        context.startActivityForResult(intent, 0);
                    }

                    // Nothing further on failure; HttpCallback has already toasted where it
                    // applies.
                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }


    public static void startWebView(final Context context, final String appKey, final String title, final Bundle extras, final Class<?> clazz) {
        ApiHolder.getApi().getUrlInfo(RetrofitProvider.INSTANCE.getOtherServerUrl() + "apph5ConfigController/getUrlInfo.do", appKey)
                .enqueue(new HttpCallback<H5Bean>(context) {
                    @Override
                    public void onSuccess(H5Bean bean, String errorCode, String message) {
                        Intent intent = new Intent(context, clazz);
                        intent.putExtra("fullFlag", bean.fullFlag);
                        intent.putExtra("url", bean.url);
                        intent.putExtra("appKey", appKey);
                        intent.putExtra("title", title);
                        if (extras != null)
                            intent.putExtras(extras);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }

    /**
     * 检测网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context counts as connected, so callers skip their offline branch.
        if (context == null)
            return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true on the first network in CONNECTED state; no ConnectivityManager, no
            // networks, or none connected all yield false.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private static RequestOptions buildOptions(int placeholderRes, int errorRes) {
        return new RequestOptions().centerCrop().placeholder(placeholderRes).error(errorRes);
    }
}
