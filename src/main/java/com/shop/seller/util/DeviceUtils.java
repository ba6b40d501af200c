/*
 * Reads device identity and the app version from the Android platform: getDeviceId uses the
 * Context held by the instance, while the version helpers are static and take a Context per call;
 * each returns "" rather than null when the value is missing.
 */
package com.shop.seller.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {

    private Context context;

    public DeviceUtils(Context context) {
        this.context = context;
    }

    /**
     * 设备ID（ANDROID_ID）
     */
    public String getDeviceId() {
        // Settings.Secure.getString returns null when the key has no value, which the next line
        // maps to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 当前版本名
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask the PackageManager for the basic package info only, which is enough for
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本检查时上报的本机信息：安装的版本名
     */
    public static String getDeviceInfo(Context context) {
        // The report holds only the version name, so it is "" whenever getVersionName fails.
        return getVersionName(context);
    }
}
