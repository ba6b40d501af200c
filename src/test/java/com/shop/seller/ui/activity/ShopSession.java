package com.shop.seller.ui.activity;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.server.SellerServer;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** The shop screens' tests start as the seeded seller: a real login call, saved the way the login screen saves it. */
final class ShopSession {
    static final String PHONE = "13800138000";

    private ShopSession() {
    }

    static SellerServer login() throws Exception {
        SellerServer server = ServerSupport.start();
        server.db().reload();
        BaseResponse<LoginBean> answer = ApiConfig.getService().login(PHONE, "123456", AppConfig.channelCode,
                "", "1", "1", "0.0", "0.0", "test-device").execute().body();
        LoginUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), answer.data, PHONE, "123456");
        return server;
    }

    /** the first shown view under root whose text is the given one (e.g. a title bar's right button) */
    static android.widget.TextView withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the seeded seller as the server holds it now */
    static JsonObject seller(SellerServer server) {
        return server.db().seller("10001");
    }
}
