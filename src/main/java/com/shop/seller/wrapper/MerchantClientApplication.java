/*
 * Application class that, on start, stores the application context in a static field and
 * initialises ARouter and the stored seller session. It also hands the rest of the app a greenDAO
 * session for the local database "seller-db", which is opened on first use.
 */
package com.shop.seller.wrapper;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.common.SellerSession;
import com.shop.seller.dao.DaoMaster;
import com.shop.seller.dao.DaoSession;

/**
 * 应用入口：初始化路由和登录缓存
 */
public class MerchantClientApplication extends Application {

    private static Context context;
    private static DaoSession daoSession;

    public static Context getContext() {
        // Null until onCreate has run.
        return context;
    }

    /**
     * 本地消息库（seller-db）的会话，第一次用到时才打开
     */
    public static synchronized DaoSession getDaoSession() {
        // The method is synchronized, so concurrent first calls open the database only once;
        // getWritableDb creates or opens the "seller-db" file.
        if (daoSession == null) {
            // context must already be set by onCreate at this point.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "seller-db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any getDaoSession call, which opens the database with this context.
        context = getApplicationContext();
        // ARouter needs initialising with the Application before any route is navigated.
        ARouter.init(this);
        // 读取上次登录保存的商家信息，已登录的商家直接进入首页
        SellerSession.init(this);
        // 系统消息存在本地库 seller-db 里，会话属于这个应用实例
        daoSession = null;
    }
}
