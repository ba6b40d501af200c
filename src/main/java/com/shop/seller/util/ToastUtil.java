/*
 * Shows short toasts and ignores calls with a null context or message; show is an alias of
 * showToast.
 */
package com.shop.seller.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        // The application context keeps the toast from holding a reference to an Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
