package com.shop.seller.ui.activity;

import android.app.Activity;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.util.ActivityTracker;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.LoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The order tests' seller: resets the server's data, logs 13800138000 in through the app's login
 * call (its cookie is kept by the app's interceptor) and saves the session as LoginActivity does.
 */
public final class OrderTestLogin {
    private OrderTestLogin() {
    }

    public static void login() throws Exception {
        ServerSupport.start().db().reload();
        Activity holder = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTracker.push(holder);
        BaseResponse<LoginBean> answer = ApiConfig.getService()
                .login("13800138000", "123456", "1", "", "1", "1", "0", "0", "test").execute().body();
        ActivityTracker.remove(holder);
        LoginUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), answer.data, "13800138000", "123456");
    }
}
