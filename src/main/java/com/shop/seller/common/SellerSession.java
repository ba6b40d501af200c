/*
 * Holds the logged-in seller's state in static fields shared across the app. init copies persisted
 * values from PrefsHelper into memory, and clearLoginData clears the preferences and resets those
 * fields.
 */
package com.shop.seller.common;

import android.content.Context;

import com.shop.seller.util.PrefsHelper;

/**
 * 全局变量做一个统一的存储缓存
 */
public class SellerSession {

    /**
     * Location, city and webData are neither loaded by init nor reset by clearLoginData.
     */
    public static double userLon, userLat;
    public static String userCity;
    public static String sellerId;                  //商家ID
    public static String sessionId;
    public static String sellerPhone;               //商家手机号
    public static boolean sellerRegistered;         //用户是否已注册
    public static String pushId;                    //推送ID
    public static String webData;                   //网页取用的数据（网页接口 1111）

    public static void init(Context context) {
        PrefsHelper ph = new PrefsHelper(context);
        sellerId = ph.getString("sellerId");
        sessionId = ph.getString("sessionId");
        sellerPhone = ph.getString("sellerPhone");
        // The stored key is "sellerRegister", which differs from the field name.
        sellerRegistered = ph.getBoolean("sellerRegister");
        pushId = ph.getString("pushId");
    }

    public static void clearLoginData(Context context) {
        PrefsHelper ph = new PrefsHelper(context);
        ph.clear();
        // Fields are reset to empty strings, not null.
        sellerId = "";
        sessionId = "";
        sellerPhone = "";
        sellerRegistered = false;
        pushId = "";
    }
}
