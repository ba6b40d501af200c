/*
 * Thin wrapper over the private SharedPreferences file "config": writes go through apply(), and
 * reads return "" or false for keys never written.
 */
package com.shop.seller.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（文件 config，与 cookie 同一文件）
 */
public class PrefsHelper {

    private SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after this sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Removes every key in the file, including any stored there by other code, not only those
     * written through this class.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
