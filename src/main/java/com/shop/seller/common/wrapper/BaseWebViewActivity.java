/*
 * Hosts a web page in a WebView and exposes one JavaScript bridge, window.app.appMethod, through
 * which the page sends a JSON command made of a jumpControl code, params and a callBack function
 * name. Each code either answers at once, changes the title bar, or starts another screen or a
 * background job. The answer comes back later when javascript:callBack('json') is loaded into the
 * same WebView. Callback names wait in fields until onActivityResult or the login broadcast can
 * answer them, and several are carried through recreation in the saved instance state. Subclasses
 * supply handleUrl, which runs before the first load, and onJsMethod, which gets every code not
 * handled here.
 */
package com.shop.seller.common.wrapper;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.gson.JsonParseException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.R;
import com.shop.seller.common.SellerSession;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.util.OssUploader;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.common.util.compress.ImageCompressor;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.intf.JSInterface;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主要用来对WebView进行一些公共设置
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * Request code for the scanner screen; the SCAN_CODE branch of onActivityResult uses it to
     * send the scan result to scanCodeCallback.
     */
    private static final int SCAN_CODE = 1000;
    public MerchantTitleBar titleBar_webView;
    public ImageButton btn_webView_collection;
    public WebView webView_web;
    /**
     * Message codes for the loading handler; background threads send these instead of touching the
     * loading dialog themselves.
     */
    private final int SHOW_LOADING = 1111;
    private final int DIS_LOADING = 2222;
    private View errorView_web;
    private ProgressBar progress_webView;
    /**
     * Set again on each image request from clipFlag; onActivityResult reads it to decide whether
     * picked images go through CropImageActivity first.
     */
    private boolean needToCutImage;
    /**
     * Empty means both the back key and the title-bar back button finish the activity; code 1104
     * sets it and every navigation clears it.
     */
    private String backCallback = "";//返回按钮的回调
    /**
     * Width divided by height; for example clipWidth 300 and clipHeight 200 give 1.5, which is
     * passed to CropImageActivity.
     */
    private float viewportRatio = 1F;//裁剪图片的比例
    private ImagePicker imagePicker;
    /**
     * Name of the JS function that handleChooseImageData calls with the processed images.
     */
    private String chooseImageCallback = "";
    /**
     * Page address from the intent extra "url"; it is also the host reference that decides which
     * links stay inside the WebView.
     */
    public String url;
    private String reLoginCallback = "";
    private String scanCodeCallback = "";
    private String paycallBack = "";
    private JSInterface jsInterface;
    /**
     * Maps generated codes such as image0 to compressed file paths, so code 1114 can upload images
     * that the page knows only by code; entries pile up for the life of the activity.
     */
    private Map<String, String> chooseImageMap = new HashMap<>();

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "==onRestoreInstanceState: " + savedInstanceState.toString());
        // Reads back the fields that onSaveInstanceState wrote under the same keys; a missing key
        // gives null for the strings, false for the boolean and 0 for the float.
        url = savedInstanceState.getString("url");
        paycallBack = savedInstanceState.getString("paycallBack");
        reLoginCallback = savedInstanceState.getString("reLoginCallback");
        chooseImageCallback = savedInstanceState.getString("chooseImageCallback");
        backCallback = savedInstanceState.getString("backCallback");
        needToCutImage = savedInstanceState.getBoolean("needToCutImage");
        viewportRatio = savedInstanceState.getFloat("viewportRatio");
        // The picker's own state is restored only when this instance already holds a picker.
        if (imagePicker != null) {
            imagePicker.restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "==onRestoreInstanceState: ");
        // Saves the WebView's current address, not the starting one, so a restored url points to
        // wherever the page had navigated.
        outState.putString("url", webView_web.getUrl());
        outState.putString("paycallBack", paycallBack);
        outState.putString("reLoginCallback", reLoginCallback);
        outState.putString("chooseImageCallback", chooseImageCallback);
        outState.putBoolean("needToCutImage", needToCutImage);
        outState.putString("backCallback", backCallback);
        outState.putFloat("viewportRatio", viewportRatio);
        if (imagePicker != null) {
            imagePicker.saveInstanceState(outState);
        }
    }

    /**
     * Built with the no-argument constructor on the main thread while the activity is constructed,
     * so its messages run on the main looper; the JS bridge thread and worker threads use it to
     * show or hide the loading indicator.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADING:
                    showLoading();
                    break;
                case DIS_LOADING:
                    dismissLoading();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the views by id.
        setContentView(R.layout.activity_web_view);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightMode(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Intent intent = getIntent();
        // The views are bound first because the title, the listeners and the WebView setup below
        // all use them.
        initView();
        // Read before handleUrl and initWeb; initWeb loads whatever url holds at that point.
        url = intent.getStringExtra("url");
        titleBar_webView.setTitleText(intent.getStringExtra("title"));
        //进行WebView事件的绑定
        bindListener();
        //处理URL
        handleUrl(intent.getExtras());
        //进行WebView的设置
        initWeb();
        // The title bar stays visible only when fullFlag is exactly "0"; a missing extra is null
        // and hides it.
        String fullFlag = intent.getStringExtra("fullFlag");
        if (!"0".equals(fullFlag)) {
            titleBar_webView.setVisibility(View.GONE);
        }
        // The title-bar back button goes through the same handleBack as the hardware back key.
        titleBar_webView.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // Listens for the "login" action; the receiver is registered here and unregistered in
        // finish.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login");
        registerReceiver(receiver, filter);
    }

    /**
     * Completes a pending code 1116 request. When a login broadcast carries reLogin=true and a
     * callback is stored, the page gets resultCode 100 with the current session id, and the
     * loading indicator that 1116 showed is dismissed. A broadcast without that flag, or one that
     * arrives with no stored callback, changes nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            boolean isLogin = intent.getBooleanExtra("reLogin", false);
            if (isLogin && !TextUtils.isEmpty(reLoginCallback)) {
                JSONObject result = new JSONObject();
                result.put("resultCode", 100);
                result.put("message", "重新登录成功");
                JSONObject data = new JSONObject();
                data.put("sessionId", SellerSession.sessionId);
                result.put("data", data);
                webCallback(result, reLoginCallback);
                handler.sendEmptyMessage(DIS_LOADING);
            }
        }
    };

    private void initView() {
        titleBar_webView = (MerchantTitleBar) findViewById(R.id.titleBar_webView);
        errorView_web = findViewById(R.id.errorView_web);
        progress_webView = (ProgressBar) findViewById(R.id.progress_webView);
        webView_web = (WebView) findViewById(R.id.webView_web);
        btn_webView_collection = (ImageButton) findViewById(R.id.btn_webView_collection);
    }

    private void bindListener() {
        // Tapping the error overlay hides it and reloads the url field, not the last address the
        // WebView reached.
        errorView_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView_web.setVisibility(View.GONE);
                webView_web.loadUrl(url);
            }
        });
    }

    /**
     * 处理点击返回键
     */
    private void handleBack() {
        // When the page has registered a back callback, back goes to the page instead of closing
        // the screen: the right title button is cleared and the page gets resultCode 100 with an
        // empty message. The callback is not cleared here, so every back press goes to the page
        // until a navigation resets it.
        if (!TextUtils.isEmpty(backCallback)) {
            // runOnUiThread runs the Runnable at once when already on the main thread, which is
            // the case for both callers.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar_webView.setRightBtnText("", null);
                }
            });
            JSONObject result = new JSONObject();
            result.put("resultCode", 100);
            result.put("message", "");
            webCallback(result, backCallback);
        } else {
            finish();
        }
    }


    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // Remote debugging of web contents is turned off for every WebView in the process on API
        // 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        WebSettings settings = webView_web.getSettings();
        // Puts a fixed marker in front of the default user agent string, with no separator, so a
        // page can read it from navigator.userAgent.
        settings.setUserAgentString("sellerShop_" + ("0".equals("0") ? "shopalpha" : "shopbeta") + settings.getUserAgentString());
        //设置允许file域访问其他域
        settings.setAllowFileAccessFromFileURLs(true);
        //设置允许file域访问其他域
        settings.setAllowUniversalAccessFromFileURLs(true);
        //允许访问content://类型内容
        settings.setAllowContentAccess(true);
        //设置允许访问文件数据
        settings.setAllowFileAccess(true);
        //开启dom的存储功能
        settings.setDomStorageEnabled(true);
        //开启当前网页完全在 webview 内展示而不进行缩放操作
        settings.setLoadWithOverviewMode(true);
        //JS无需用户手势自动弹出新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持JS功能
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        // Every load skips the HTTP cache and goes to the network, whatever the app cache flag
        // above says.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            //支持https和http混合加载http图片
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // This later call replaces the first one, so compatibility mode is the setting that
            // stays in effect.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Entry point for the page. WebView calls @JavascriptInterface methods on its own
        // background thread, which is why every UI change below goes through runOnUiThread or the
        // handler. The argument must be a JSON object string; jumpControl selects the action, and
        // an empty or missing jumpControl ends the call without any reply.
        jsInterface = new JSInterface() {
            @JavascriptInterface
            @Override
            public void appMethod(String jsonParam) {
                JSONObject message = JSONObject.parseObject(jsonParam);
                String jumpControl = message.getString("jumpControl");
                final JSONObject params = message.getJSONObject("params");
                final String callBack = message.getString("callBack");
                if (TextUtils.isEmpty(jumpControl))
                    return;
                // Codes handled here never reach onJsMethod; only the default branch passes a code
                // on to the subclass.
                switch (jumpControl) {
                    case "1100"://改变标题
                        // An empty or missing title clears the title text. One specific title
                        // hides the collection button; any other title shows it only while the
                        // title bar is selected and otherwise leaves it as it is.
                        final String title = params.getString("title");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(title)) {
                                    titleBar_webView.setTitleText("");
                                } else {
                                    titleBar_webView.setTitleText(title);
                                    if (title.equals("供货商修改历史记录")) {
                                        btn_webView_collection.setVisibility(View.GONE);
                                    } else if (titleBar_webView.isSelected()) {
                                        btn_webView_collection.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                        break;
                    case "1101":
                        // The callback is stored because the payment result arrives later in
                        // onActivityResult under request code 101, the code this navigation uses.
                        paycallBack = callBack;
                        String orderId = params.getString("orderId");
                        String payBody = params.getString("payBody");
                        String totalPrice = params.getString("totalPrice");
                        String payType = params.getString("payType");
                        ARouter.getInstance().build("/app/PaymentDeskActivity")
                                .withString("orderId", orderId)
                                .withString("payBody", payBody)
                                .withString("totalPrice", totalPrice)
                                .withString("payType", payType).navigation(BaseWebViewActivity.this, 101);
                        break;
                    case "1103"://返回
                        finish();
                        break;
                    case "1112"://打电话
                        String phoneNum = params.getString("phoneNum");
                        // This only opens the dialer with the number filled in; no call is placed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case "1104"://返回按钮
                        // Registers the page's back handler; handleBack answers it, and the next
                        // navigation drops it.
                        backCallback = callBack;
                        break;
                    case "1111":
                        JSONObject webDataMessage = new JSONObject();
                        webDataMessage.put("resultCode", 100);
                        webDataMessage.put("message", "");
                        // Hands the page whatever SellerSession.webData holds, as the data field.
                        webDataMessage.put("data", SellerSession.webData);
                        webCallback(webDataMessage, callBack);
                        break;
                    case "1113"://图片选择
                        chooseImageCallback = callBack;
                        // type 0 opens the camera with request code 1001; any other value opens
                        // the gallery with count as the limit. A missing integer reads as 0, so an
                        // absent type means the camera.
                        final int type = params.getIntValue("type");
                        final int count = params.getIntValue("count");
                        int clipFlag = params.getIntValue("clipFlag");
                        // Only clipFlag 1 turns cropping on; the flag is set on every request, so
                        // an earlier crop setting does not carry over to the next one.
                        if (clipFlag == 1) {
                            needToCutImage = true;
                        } else {
                            needToCutImage = false;
                        }
                        if (needToCutImage) {
                            //计算裁剪图片的比例
                            float clipHeight = params.getIntValue("clipHeight");
                            float clipWidth = params.getIntValue("clipWidth");
                            viewportRatio = clipWidth / clipHeight;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 0) {
                                    //直接拍照
                                    imagePicker = ImagePicker.getInstance();
                                    imagePicker.clear();
                                    imagePicker.takePicture(BaseWebViewActivity.this, 1001);
                                } else {
                                    //打开相册
                                    ImagePickerHelper.openGallery(BaseWebViewActivity.this, false, count, null);
                                }
                            }
                        });
                        break;
                    case "1114"://上传图片
                        // Shows loading, then uploads on a new thread because the upload call
                        // blocks until it finishes.
                        handler.sendEmptyMessage(SHOW_LOADING);
                        String ids = params.getString("imgCodes");
                        // imgCodes is a JSON array string of codes made by handleChooseImageData,
                        // for example ["image0","image1"].
                        final List<String> imgCodes = JSON.parseArray(ids, String.class);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final JSONArray imgDataArray = new JSONArray();
                                for (String imgCode : imgCodes) {
                                    String filePath = chooseImageMap.get(imgCode);
                                    // Looks up the compressed file for each code and uploads it
                                    // under app/jsapi/; an empty return counts as a failure.
                                    String jsapi = OssUploader.upload(BaseWebViewActivity.this, filePath, "app/jsapi/", OssUploader.getRequestKey());
                                    // On the first failure the user sees a toast, loading is
                                    // dismissed and the thread returns, so the page gets no
                                    // callback and earlier uploads in the batch are not reported.
                                    if (TextUtils.isEmpty(jsapi)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(BaseWebViewActivity.this,"上传图片失败，请重试");
                                            }
                                        });
                                        handler.sendEmptyMessage(DIS_LOADING);
                                        return;
                                    }
                                    // Each success adds {imgCode, imgPath} with the returned path,
                                    // in the order the page listed the codes.
                                    JSONObject imgInfo = new JSONObject();
                                    imgInfo.put("imgCode", imgCode);
                                    imgInfo.put("imgPath", jsapi);
                                    imgDataArray.add(imgInfo);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JSONObject result = new JSONObject();
                                        result.put("resultCode", 100);
                                        result.put("message", "上传成功");
                                        result.put("data", imgDataArray);
                                        // Built inline in the same javascript:callBack('json')
                                        // form that webCallback uses; this Runnable is already on
                                        // the main thread.
                                        String js = "javascript:" + callBack + "('" + result.toJSONString() + "')";
                                        webView_web.loadUrl(js);
                                        handler.sendEmptyMessage(DIS_LOADING);
                                    }
                                });
                            }
                        }).start();
                        break;
                    case "1116"://重新登录
                        // Loading stays on screen until the receiver dismisses it after the login
                        // broadcast.
                        handler.sendEmptyMessage(SHOW_LOADING);
                        reLoginCallback = callBack;
                        LoginUtil.reLogin(BaseWebViewActivity.this, null);
                        break;
                    case "1115"://获取登录信息
                        // Replies at once with the session id, device id, push id and seller id,
                        // read from SellerSession and DeviceUtils at the moment of the call.
                        DeviceUtils deviceHelper = new DeviceUtils(BaseWebViewActivity.this);
                        String deviceId = deviceHelper.getDeviceId();
                        JSONObject callbackMessage = new JSONObject();
                        callbackMessage.put("resultCode", 100);
                        callbackMessage.put("message", "");
                        JSONObject data = new JSONObject();
                        data.put("sessionId", SellerSession.sessionId);
                        data.put("deviceId", deviceId);
                        data.put("pushId", SellerSession.pushId);
                        data.put("userId", SellerSession.sellerId);
                        callbackMessage.put("data", data);
                        webCallback(callbackMessage, callBack);
                        break;
                    case "1120"://数据请求
                        // Runs an HTTP request for the page through the app's Retrofit API.
                        // headers is an array of objects; every key of every object goes into one
                        // map, so a later object overwrites an earlier one with the same key, and
                        // null entries are skipped. The local url hides the field of the same
                        // name.
                        final Map<String, String> header = new HashMap<>();
                        final String url = params.getString("url");
                        final String body = params.getString("body");
                        final JSONArray headers = params.getJSONArray("headers");
                        if (headers.size() > 0) {
                            for (int i = 0; i < headers.size(); i++) {
                                JSONObject jsonHeader = headers.getJSONObject(i);
                                if (jsonHeader == null)
                                    continue;
                                Set<String> keyset = jsonHeader.keySet();
                                for (String key : keyset) {
                                    header.put(key, jsonHeader.getString(key));
                                }
                            }
                        }
                        String method = params.getString("method");
                        // Retrofit on Android delivers enqueue callbacks on the main thread, so
                        // dismissLoading and the toast run directly here.
                        Callback<JSONObject> callback = new Callback<JSONObject>() {
                            @Override
                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                dismissLoading();
                                JSONObject data = response.body();
                                // A non-null body is wrapped as data with resultCode 100; a null
                                // body shows a toast, and the page gets no callback.
                                if (data != null) {
                                    JSONObject msg = new JSONObject();
                                    msg.put("resultCode", 100);
                                    msg.put("message", "成功");
                                    msg.put("data", data);
                                    webCallback(msg, callBack);
                                } else {
                                    ToastUtil.show(BaseWebViewActivity.this, getString(R.string.http_get_data_error));
                                }
                            }

                            @Override
                            public void onFailure(Call<JSONObject> call, Throwable e) {
                                dismissLoading();
                                // Only these four failure types show a message; any other failure
                                // just dismisses loading, and in no failure case does the page get
                                // a callback.
                                if (e instanceof JsonParseException) {
                                    // 数据解析异常
                                    ToastUtil.show(BaseWebViewActivity.this, "数据解析错误");
                                } else if (e instanceof ConnectException) {
                                    // 连接异常
                                    ToastUtil.show(BaseWebViewActivity.this, "连接服务器失败");
                                } else if (e instanceof NetworkErrorException) {
                                    // 无网络
                                    ToastUtil.show(BaseWebViewActivity.this, "网络错误");
                                } else if (e instanceof SocketTimeoutException) {
                                    // socket 超时
                                    ToastUtil.show(BaseWebViewActivity.this, "连接超时");
                                }
                            }
                        };
                        showLoading();
                        MediaType mediaType = MediaType.parse("Content-Type, application/json");
                        // The request body is built from body for both methods, but only the POST
                        // branch sends it.
                        RequestBody requestBody = RequestBody.create(mediaType, body);
                        // Any method string that contains POST takes this branch; everything else,
                        // PUT or DELETE included, is sent as GET without a body. POST requests get
                        // a form Content-Type that replaces any Content-Type the page supplied.
                        if (method.contains("POST")) {
                            header.put("Content-Type", "application/x-www-form-urlencoded");
                            ApiHolder.getApi().postParams(url, header, requestBody)
                                    .enqueue(callback);
                        } else {
                            ApiHolder.getApi().getParams(url, header)
                                    .enqueue(callback);
                        }
                        break;
                    case "1117"://扫码
                        // Stored for the SCAN_CODE branch of onActivityResult.
                        scanCodeCallback = callBack;
                        ARouter.getInstance().build("/app/ScanQRCodeWebActivity").navigation(BaseWebViewActivity.this, SCAN_CODE);
                        break;
                    case "1121":
                        JSONObject response = new JSONObject();
                        response.put("resultCode", 100);
                        response.put("message", "");
                        JSONObject appFlagData = new JSONObject();
                        // Always reports appFlag "0" to the page.
                        appFlagData.put("appFlag", "0");
                        response.put("data", appFlagData);
                        webCallback(response, callBack);
                        break;
                    case "1118":
                        // Puts a right-hand button with the given text on the title bar; a click
                        // sends resultCode 100 to the callback and removes the button, so each
                        // registration answers at most one click.
                        String weChatBtnText = params.getString("title");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleBar_webView.setRightBtnText(weChatBtnText, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        JSONObject result = new JSONObject();
                                        result.put("resultCode", 100);
                                        result.put("message", "");
                                        webCallback(result, callBack);
                                        titleBar_webView.setRightBtnText("", null);
                                    }
                                });
                            }
                        });
                        break;
                    case "1119"://经纬度
                        JSONObject locationMessage = new JSONObject();
                        locationMessage.put("resultCode", 100);
                        locationMessage.put("message", "");
                        JSONObject location = new JSONObject();
                        // The coordinates come from SellerSession as they are now; nothing here
                        // asks for a fresh location.
                        location.put("longitude", SellerSession.userLon);
                        location.put("latitude", SellerSession.userLat);
                        locationMessage.put("data", location);
                        webCallback(locationMessage, callBack);
                        break;
                    case "1021"://跳转到微信小程序
                        String appletId = params.getString("appletId");
                        // If WeChat is not installed the user is told only through a toast and the
                        // bridge returns; otherwise a mini-program launch request is sent with
                        // appletId as the target user name and an empty path. The page gets no JS
                        // callback in either case.
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(BaseWebViewActivity.this, "YOUR_WECHAT_APP_ID");
                        if (!iwxapi.isWXAppInstalled()) {
                            ToastUtil.show(BaseWebViewActivity.this, "检测到未安装微信，请安装后重试");
                            return;
                        }
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = appletId;
                        req.path = "";
                        req.miniprogramType = 0;
                        iwxapi.sendReq(req);
                        break;
                    case "1102"://展示弹窗
                        // The page is answered as soon as the dialog is requested, not when it is
                        // closed.
                        String tipsDialog = params.getString("info");
                        showTipsDialog(tipsDialog);
                        JSONObject back = new JSONObject();
                        back.put("resultCode", 100);
                        back.put("message", "");
                        webCallback(back, callBack);

                        break;
                    case "2100"://注册成功
                        // Saves the registered flag and copies it into SellerSession before
                        // opening the main screen, then replies to the page.
                        PrefsHelper prefsHelper = new PrefsHelper(BaseWebViewActivity.this);
                        prefsHelper.putBoolean("sellerRegister", true);
                        SellerSession.sellerRegistered = true;
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                        JSONObject register = new JSONObject();
                        register.put("resultCode", 100);
                        register.put("message", "");
                        webCallback(register, callBack);
                        break;
                    default:
                        // Unknown codes go to the subclass with the params and callback name
                        // already parsed.
                        onJsMethod(jumpControl, params, callBack);
                        break;
                }
            }
        };
        // Exposed as window.app, so a page calls app.appMethod(JSON.stringify({jumpControl,
        // params, callBack})).
        webView_web.addJavascriptInterface(jsInterface, "app");
        webView_web.setDrawingCacheEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("standardFullScreen", false);
        bundle.putBoolean("supportLiteWnd", false);
        bundle.putInt("DefaultVideoScreen", 1);
        webView_web.setWebViewClient(new WebViewClient() {
            // Returning true on every path means the WebView never loads a URL on its own from
            // here. http and https links to the same host as the url field load in place, links to
            // other hosts open in an external activity, and any other scheme is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    // Only the page's own host gets the "app" bridge; other sites open in the browser.
                    Uri link = Uri.parse(url);
                    // Hosts are compared exactly, so a different subdomain of the same site counts
                    // as a foreign host.
                    if (TextUtils.equals(link.getHost(), Uri.parse(BaseWebViewActivity.this.url).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, link));
                    }
                }
                // Any navigation attempt, even one that leaves the app, clears the back callback,
                // so the next page has to register its own.
                backCallback = "";
                return true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Shows the error overlay for any failed http or https request, not only the main
                // page; failures on other schemes are ignored.
                if (request.getUrl().toString().startsWith("http")) {
                    Log.d("load123", "==onReceivedError: " + request.getUrl().toString());
                    errorView_web.setVisibility(View.VISIBLE);
                }
            }

            //6.0以下执行
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On API 23 and later the newer overload above handles errors, so this legacy one
                // does nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                } else {
                    errorView_web.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with any certificate error is not
                // displayed.
                handler.cancel();
            }
        });
        webView_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows the progress value and hides once the page reports 100.
                progress_webView.setProgress(newProgress);
                if (newProgress >= 100) {
                    progress_webView.setVisibility(View.GONE);
                } else {
                    progress_webView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The first load happens only after the bridge and both clients are attached, so the page
        // can call app from its very first script.
        webView_web.loadUrl(url);
    }

    /**
     * Called from onCreate with the intent extras, before the WebView is set up and loaded.
     */
    public abstract void handleUrl(Bundle savedInstanceState);

    /**
     * Receives every jumpControl code that appMethod does not handle, still on the bridge thread.
     */
    public abstract void onJsMethod(String jumpControl, JSONObject params, String callBack);


    /**
     * Calls the named page function with the message serialized to JSON as one single-quoted
     * string argument; for example callBack onPay gives
     * javascript:onPay('{"resultCode":100,...}'). It posts to the main thread, so the bridge
     * thread, worker threads and network callbacks can all call it.
     */
    private void webCallback(final JSONObject message, final String callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String params = message.toString();
                webView_web.loadUrl("javascript:" + callBack + "('" + params + "')");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a resultCode of -111 leads into the request-code switch; the camera result is the
        // one case that checks for RESULT_OK.
        if (resultCode == -111) {
            switch (requestCode) {
                // Gallery selection: the paths are taken from the returned items; with cropping on
                // they go to CropImageActivity under request 110, otherwise straight to
                // processing.
                case 100:
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && images.size() > 0) {
                            final ArrayList<String> pathList = new ArrayList<>();
                            for (ImageItem imageItem : images) {
                                pathList.add(imageItem.path);
                            }
                            if (needToCutImage) {
                                Intent intent = new Intent(BaseWebViewActivity.this, CropImageActivity.class);
                                intent.putStringArrayListExtra("pathList", pathList);
                                intent.putExtra("viewportRatio", viewportRatio);
                                startActivityForResult(intent, 110);
                            } else {
                                handleChooseImageData(pathList);
                            }
                        }
                    }
                    break;
                case 110:
                    // Cropped paths come back under cropImagePathList and are processed the same
                    // way as uncropped ones.
                    handleChooseImageData(data.getStringArrayListExtra("cropImagePathList"));
                    break;
                case 101:
                    // Only the code "100" counts as paid; any other value, a missing one included,
                    // sends resultCode 0 to paycallBack.
                    String code = data.getStringExtra("code");
                    if ("100".equals(code)) {
                        JSONObject result = new JSONObject();
                        result.put("resultCode", 100);
                        result.put("message", "支付成功");
                        result.put("data", "success");
                        webCallback(result, paycallBack);

                    } else {//支付失败
                        JSONObject result = new JSONObject();
                        result.put("resultCode", 0);
                        result.put("message", "支付失败");
                        result.put("data", "fail");
                        webCallback(result, paycallBack);
                    }
                    break;
                case SCAN_CODE:
                    // The scanned text goes back to the page in data.info.
                    String scanResult = data.getStringExtra("scanResult");
                    JSONObject result = new JSONObject();
                    result.put("resultCode", 100);
                    result.put("message", "扫描成功");
                    JSONObject jsonMessage = new JSONObject();
                    jsonMessage.put("info", scanResult);
                    result.put("data", jsonMessage);
                    webCallback(result, scanCodeCallback);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // When the field is empty, the picker is fetched again from ImagePicker.getInstance()
            // so the path of the captured file can still be read.
            if (imagePicker == null) {
                imagePicker = ImagePicker.getInstance();
            }
            String imgPath = imagePicker.getTakeImageFile().getAbsolutePath();
            final ArrayList<String> pathList = new ArrayList<>();
            // The single captured image then goes through the same crop-or-process choice as
            // gallery picks.
            pathList.add(imgPath);
            if (needToCutImage) {
                Intent intent = new Intent(BaseWebViewActivity.this, CropImageActivity.class);
                intent.putStringArrayListExtra("pathList", pathList);
                intent.putExtra("viewportRatio", viewportRatio);
                startActivityForResult(intent, 110);
            } else {
                handleChooseImageData(pathList);
            }
        }
    }

    /**
     * Compresses each picked image on a worker thread, stores it in chooseImageMap under a new
     * code, and sends the page both the codes and inline base64 data URLs. Example with two images
     * and an empty map: codes image0 and image1 with imgIndex 1 and 2, and the script
     * javascript:cb('{"resultCode":100,"data":[...]}','data:image/png;base64,...','data:image/png;base64,...').
     */
    private void handleChooseImageData(List<String> pathList) {
        final List<String> paths = pathList;
        handler.sendEmptyMessage(SHOW_LOADING);
        final JSONArray imgDataArray = new JSONArray();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> base64List = new ArrayList<>();
                int index = 1;
                for (String path : paths) {
                    File file = new File(path);
                    try {
                        File pictureFile = new ImageCompressor(BaseWebViewActivity.this).compress(file);
                        // Codes come from the map size, so they keep counting across calls (image2
                        // after image0 and image1), and they stay unique only as long as the map
                        // only grows.
                        String imgCode = "image" + chooseImageMap.size();
                        chooseImageMap.put(imgCode, pictureFile.getAbsolutePath());
                        JSONObject imgInfo = new JSONObject();
                        imgInfo.put("imgCode", imgCode);
                        // imgIndex starts at 1 and goes up only on success, so it matches the
                        // position of the data URL among the extra script arguments.
                        imgInfo.put("imgIndex", index);
                        String s = CommonUtil.toBase64(pictureFile);
                        // The data URL is labelled image/png for every file.
                        base64List.add("data:image/png;base64," + s);
                        imgDataArray.add(imgInfo);
                        index++;
                    } catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(DIS_LOADING);
                                ToastUtil.show(BaseWebViewActivity.this,"处理图片失败，请重试");
                            }
                        });
                    }
                }
                // Posted to the main handler because loadUrl has to run on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(DIS_LOADING);
                        JSONObject result = new JSONObject();
                        result.put("resultCode", 100);
                        result.put("message", "");
                        result.put("data", imgDataArray);
                        // The JSON result is the first argument; each data URL is added as a
                        // further single-quoted argument before the closing parenthesis.
                        String js = "javascript:" + chooseImageCallback + "('" + result.toJSONString() + "'";
                        for (String s : base64List) {
                            js = js.concat(",'" + s + "'");
                        }
                        js = js.concat(")");
                        webView_web.loadUrl(js);
                    }
                });
            }
        }).start();
    }

    @Override
    public void finish() {
        // unregisterReceiver throws when the receiver is not registered, for example on a second
        // call to finish, so the try keeps finish from failing; the cache and form data are
        // cleared on the way out.
        if (webView_web != null) {
            try {
                unregisterReceiver(receiver);
                webView_web.clearCache(true);
                webView_web.clearFormData();
            } catch (Exception ignored) {
            }
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the WebView's own history is never walked; handleBack either
        // notifies the page or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
