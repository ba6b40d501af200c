/*
 * Detects a session timeout that the JSON response body reports as errorCode "1". If the session
 * changed while the request was in flight, the request is resent with the current one. Otherwise
 * the session is marked timed out, a blocking login is made with saved credentials, stored and
 * broadcast as a "login" intent, and the request is resent. The body is buffered and read from a
 * copy so callers still receive it, and a lock on the shared instance handles concurrent timeouts
 * one at a time.
 */
package com.shop.seller.common.http.cookie;

import okio.BufferedSource;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller.util.ToastUtil;

import java.io.IOException;
import java.nio.charset.Charset;

public class ReLoginInterceptor implements Interceptor {

    private static ReLoginInterceptor instance;

    private String TAG = this.getClass().getName();

    /**
     * Lazily creates the one instance that the client registers and that intercept locks on.
     */
    public static ReLoginInterceptor getInstance() {//单例模式
        if (instance == null)
            instance = new ReLoginInterceptor();
        return instance;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final String sentSession = com.shop.seller.common.SellerSession.sessionId;//HeaderInterceptor在本拦截器之后为请求添加此session
        Response response = chain.proceed(request);
        final ResponseBody source = response.body();  //获取返回内容
        if (source == null) {//返回值为null，排除
            return response;
        }

        BufferedSource bufferedSource = source.source();
        // Pulls the whole body into the source's buffer; reading a clone below leaves that buffer
        // for whoever consumes the response.
        bufferedSource.request(Long.MAX_VALUE);
        okio.Buffer buffer = bufferedSource.buffer();
        Charset charset = IOUtils.UTF8;
        MediaType contentType = source.contentType();
        if (contentType != null) {
            charset = contentType.charset(IOUtils.UTF8);
        }
        String bodyString = null;
        if (charset != null) {
            bodyString = buffer.clone().readString(charset);
        }
        HttpResult result;
        try {
            // Gson yields null for a null or empty body and a JsonParseException for non-JSON, so
            // both cases leave result null and return the response as is.
            result = new Gson().fromJson(bodyString, HttpResult.class);
        } catch (JsonParseException e) {
            result = null;
        }
        String request_url = request.url().encodedPath();
        Log.e("Api", "------------>request start>   request_url=" + request_url);
        if (result==null) {//返回值为null，排除
            return response;
        }
        // Example: requests A and B, both sent with session s1, get errorCode 1; A takes the lock
        // and changes sessionId, so B, entering later, finds it no longer s1 and only resends.
        synchronized (ReLoginInterceptor.getInstance()) {
            if (!"1".equals(result.errorCode)) {//errorCode不为1，排除
                return response;
            }
            if (!java.util.Objects.equals(sentSession, com.shop.seller.common.SellerSession.sessionId)) {//请求发出后已重新登录（session已更新），则用新session重新发起请求
                return chain.proceed(request.newBuilder()
                        .header("Cookie", "JSESSIONID=" + com.shop.seller.common.SellerSession.sessionId)//Cookie中添加JSESSIONID=
                        .build());
            }
            // Set before the login attempt so that waiting requests see a changed session even if
            // this login fails.
            com.shop.seller.common.SellerSession.sessionId = "timeOut";//上面作为判断条件，下面作为修改条件

            Activity activity = com.shop.seller.common.util.ActivityTracker.getLastActivity();
            // Without a tracked activity no login is tried and the timeout response is returned.
            if (null != activity) {
                //activity存在时，进行重新登陆操作
                String sellerPhone = com.shop.seller.common.SellerSession.sellerPhone;
                String sellerPwd = new PrefsHelper(activity).getString("sellerPwd");
                String pushId = com.shop.seller.common.SellerSession.pushId;
                String userLat = String.valueOf(com.shop.seller.common.SellerSession.userLat);
                String userLon = String.valueOf(com.shop.seller.common.SellerSession.userLon);
                String deviceId = new com.shop.seller.util.DeviceUtils(activity).getDeviceId();

                // execute blocks this thread, still holding the lock, until the login call
                // returns; body() is null for a non-2xx status, and an IOException propagates out
                // of intercept.
                final HttpResult loginResult = ApiHolder.getApi()
                        .login(sellerPhone, sellerPwd, com.shop.seller.common.AppConfig.channelCode, pushId, "1", "1", userLon, userLat,deviceId)
                        .execute()
                        .body();

                if (loginResult != null) {
                    if ("100".equals(loginResult.errorCode)) {
                        Log.d(TAG, "==intercept拦截器重新登录成功");
                        com.shop.seller.common.util.LoginUtil.saveLoginInfo(activity,(LoginBean) loginResult.data,sellerPhone,sellerPwd);
                        Intent intent=new Intent();
                        intent.setAction("login");
                        intent.putExtra("reLogin",true);
                        activity.sendBroadcast(intent);
                        // The original request has not yet passed HeaderInterceptor, so on this
                        // resend it adds the session id current at that moment.
                        return chain.proceed(request);
                    } else {
                        // Toasts are posted to the UI thread because the interceptor may run on a
                        // background thread; the original response is then returned.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(activity, loginResult.message);
                            }
                        });
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(activity, "重新登录失败");
                        }
                    });
                }
            }
            Log.e("Api", "------------>request end>   request_url=" + request_url);
            return response;
        }
    }

}
