/*
 * Single entry point that a web page's JavaScript can call into the app.
 */
package com.shop.seller.common.intf;

import android.webkit.JavascriptInterface;

/**
 * Web应用
 *
 */

public interface JSInterface {

    @JavascriptInterface
    void appMethod(String param);
}
