/*
 * Wraps a WebView around a local HTML editor page and drives it from Java. Construction configures
 * the settings, registers jsBridge under the name app, installs a client that keeps navigation
 * inside the view, and then loads the asset page. Edit methods inject JavaScript calls with their
 * values escaped by escapeJs. Reading the HTML back takes two steps: getHtml2 stores a callback,
 * and the reply later arrives through jsBridge, which hands it to that stored callback.
 */
package com.shop.seller.goods.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 富文本编辑器
 */

public class ShopRichEditor extends WebView {

    /**
     * Forwards HTML from the page to whichever callback getHtml2 stored last. As a
     * JavascriptInterface method it runs on the WebView bridge thread rather than the UI thread,
     * so the callback does too. The field is set before initWeb registers it, because field
     * initializers run right after the super constructor returns.
     */
    private JsBridge jsBridge = new JsBridge() {
        @JavascriptInterface
        @Override
        public void getHtml(String html) {
            htmlCallback.onReceiveValue(html);
        }
    };

    public ShopRichEditor(Context context) {
        super(context);
        initWeb();
    }

    public ShopRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeb();
    }

    public ShopRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWeb();
    }

    private void initWeb() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        WebSettings webSettings = getSettings();
        // The tag is prepended with no separator, so a default agent such as Mozilla/5.0 becomes
        // sellerShopAndroidMozilla/5.0.
        webSettings.setUserAgentString("sellerShopAndroid" + webSettings.getUserAgentString());
        // 开启本地文件权限，file协议页面中的JS不能跨源读取其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过Javascript打开新窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach jsBridge under the name app. It is added before the page loads so
        // that the object is present when that page runs.
        addJavascriptInterface(jsBridge, "app");

        setDrawingCacheEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            // The system never handles a navigation here. URLs starting with http, which includes
            // https, load in this same view, and any other scheme is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any load whose certificate check fails is cancelled rather than continued.
                handler.cancel();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }
        });

        // Loaded last, so the settings, the bridge and the client are all in place first.
        loadUrl("file:///android_asset/richEditor/rdt.html");
    }

    public void insertImage2(String imgUrl) {
        evaluateJavascript("javascript:insertImage('" + escapeJs(imgUrl) + "')", null);
    }

    private ValueCallback<String> htmlCallback;

    /**
     * 获取Html
     *
     * @param callback
     */
    public void getHtml2(ValueCallback<String> callback) {
        // Only one request is tracked. A second call before the page answers replaces the earlier
        // callback, which then never receives a value. The script's own return value is ignored.
        htmlCallback = callback;
        evaluateJavascript("javascript:getHtml()", null);
    }

    /**
     * 初始化 设置内容
     *
     * @param content
     */
    public void setText(String content) {
        evaluateJavascript("javascript:setHtml('" + escapeJs(content) + "')", null);
    }

    public void setTextColor(String hexColor) {
        // The callback receives the script's result as a JSON string and only logs it.
        evaluateJavascript("javascript:setTextColor('" + escapeJs(hexColor) + "')", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                logValue((String) value);
            }

            public void logValue(String logValue) {
                Log.d("ShopRichEditor", "==" + "setText: " + logValue);
            }
        });
    }

    public void setBold(boolean isBold) {
        // The boolean becomes the bare JavaScript literal true or false, so no quoting or escaping
        // is needed.
        evaluateJavascript("javascript:setTextBold(" + isBold + ")", null);
    }

    public interface JsBridge {
        void getHtml(String html);
    }

    public interface EditorCallback {

    }

    private EditorCallback callback;

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    // 转义反斜杠、单引号和换行，避免内容破坏JS字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the ones added for quotes and line breaks are not
        // doubled again. For example, it's becomes it\'s, and a newline becomes the two characters
        // \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

}
