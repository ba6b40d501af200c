/*
 * Stores a seller's login result in preferences and, when a request needs a new session, logs in
 * again with the saved phone and password while queuing the requests that asked for it. reLogin
 * adds each PendingRequest to a shared list and starts a login call only when the loginInProgress
 * flag allows it, so later callers just join the queue. On a success code the new session is
 * saved, every queued request is re-sent from a clone of its Call, the queue is emptied and a
 * "login" broadcast is sent. On any other outcome the login screen opens with a message, and each
 * callback branch resets the flag so a later call can try again.
 */
package com.shop.seller.common.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.SellerSession;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUtil {

    //为true时可以发起重新登录
    private static boolean loginInProgress = true;
    /**
     * Requests waiting for the current re-login; reLogin fills this list and only the success
     * branch retries and clears it.
     */
    private static List<PendingRequest> pendingRequests = new ArrayList<>();

    /**
     * Writes the session fields and the credentials that were used; sellerRegister is true only
     * when createShopFlag is exactly "1", so null or any other value stores false.
     */
    public static void saveLoginInfo(Context context, LoginBean data,String sellerPhone,String sellerPwd) {
        PrefsHelper prefs = new PrefsHelper(context);
        prefs.put("sellerId", data.sellerId);
        prefs.put("sessionId", data.sessionId);
        prefs.put("sellerShopName", data.shopName);
        prefs.put("sellerPhone", sellerPhone);
        prefs.put("sellerPwd", sellerPwd);
        if ("1".equals(data.createShopFlag)) {
            prefs.putBoolean("sellerRegister", true);
        } else {
            prefs.putBoolean("sellerRegister", false);
        }
        SellerSession.init(context);
    }

    /**
     * Passing a null pendingRequest starts a login without queuing anything.
     */
    public synchronized static void reLogin(final Context context, PendingRequest pendingRequest) {
        if (pendingRequest != null) {
            pendingRequests.add(pendingRequest);
        }
        // While a login is already running, the request simply waits in the queue for that login's
        // result.
        if (!loginInProgress) {
            return;
        }
        // The flag is cleared inside this synchronized method, so a second caller sees false and
        // returns; only the callbacks set it back to true.
        loginInProgress = false;

        final String sellerPhone = SellerSession.sellerPhone;
        // The phone comes from the in-memory session, but the password is read from preferences,
        // where saveLoginInfo stored it.
        final String sellerPwd = new PrefsHelper(context).getString("sellerPwd");
        String pushId = SellerSession.pushId;
        // Concatenating with an empty string turns the coordinates into strings for the request.
        String userLat = SellerSession.userLat + "";
        String userLon = SellerSession.userLon + "";
        String deviceId = new DeviceUtils(context).getDeviceId();
        String channel = AppConfig.channelCode;
        // The call is enqueued asynchronously, so reLogin returns before any outcome and before
        // queued requests are retried.
        ApiHolder.getApi().login(sellerPhone, sellerPwd, channel, pushId, "1", "1", userLon, userLat, deviceId)
                .enqueue(new Callback<HttpResult<LoginBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<LoginBean>> call, Response<HttpResult<LoginBean>> response) {
                        HttpResult<LoginBean> body = response.body();
                        if (body != null) {
                            // "100" is the only code treated as success; any other code, including
                            // null, sends the user to the login screen with the server's message.
                            if ("100".equals(body.errorCode)) {
                                Log.d("LoginUtil", "==onResponse: loginUtil重新登录成功");
                                //保存新的登录信息
                                saveLoginInfo(context, body.data, sellerPhone, sellerPwd);
                                //重试等待重新登录的请求
                                for(PendingRequest request:pendingRequests) {
                                    request.retry();
                                }
                                pendingRequests.clear();
                                //发送重新登录广播
                                Intent intent = new Intent();
                                // Receivers for the "login" action can tell from the reLogin extra
                                // that this was an automatic re-login.
                                intent.setAction("login");
                                intent.putExtra("reLogin",true);
                                context.sendBroadcast(intent);
                            } else {
                                //重新登录失败
                                ARouter.getInstance()
                                        .build("/app/LoginRegisterActivity")
                                        .navigation();
                                ToastUtil.show(context, body.message);
                            }
                        } else {
                            // Retrofit leaves the body null for non-2xx responses, so an HTTP
                            // error status ends up here.
                            ARouter.getInstance()
                                    .build("/app/LoginRegisterActivity")
                                    .navigation();
                            ToastUtil.show(context, "重新登录失败");
                        }
                        // Reset after every response, whether success or failure, so the next
                        // reLogin can start a new attempt.
                        loginInProgress = true;
                    }

                    @Override
                    public void onFailure(Call<HttpResult<LoginBean>> call, Throwable t) {
                        // Unlike the response branches, a network failure opens the login screen
                        // with FLAG_ACTIVITY_CLEAR_TASK, which clears the existing task.
                        loginInProgress = true;
                        ARouter.getInstance()
                                .build("/app/LoginRegisterActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation();
                        ToastUtil.show(context, "重新登录失败,网络错误");
                    }
                });
    }

    /**
     * 等待重新登录的请求  记录，重新登录成功后根据记录重新发请求
     */
    public static class PendingRequest<T> {
        /**
         * The original call, which is never run again itself; retry only enqueues clones of it.
         */
        Call<HttpResult<T>> call;
        HttpCallback<T> callback;
        Callback<HttpResult<T>> retryCallback;

        public PendingRequest(Call<HttpResult<T>> call, Callback<HttpResult<T>> retryCallback) {
            this.call = call;
            this.retryCallback = retryCallback;
        }

        /**
         * retryCallback is used when it is set; otherwise the callback field receives the result.
         */
        public void retry(){
            if(retryCallback!=null) {
                this.call.clone().enqueue(retryCallback);
            }else{
                this.call.clone().enqueue(callback);
            }
        }
    }
}
