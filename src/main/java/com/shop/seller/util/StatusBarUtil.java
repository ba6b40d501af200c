/*
 * Sets the status bar colour, dark icons and the content layout through Window flags and the decor
 * view's system UI flags. Colour and transparency need API 21 and dark icons need API 23; on older
 * versions the methods return without changes. Most public methods are aliases that forward to
 * setStatusBarColor, setLightMode or setTransparent. initStatusBar combines a white bar with dark
 * icons.
 */
package com.shop.seller.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、浅色模式（深色字）、透明/沉浸
 */
public class StatusBarUtil {

    /**
     * 状态栏颜色，alpha 为盖在颜色上的黑色透明度（0~1）
     */
    public static void setStatusBarColor(Activity activity, int color, float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Window.setStatusBarColor takes effect only while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // mixColor darkens the colour before use; alpha 0 leaves it unchanged.
        window.setStatusBarColor(mixColor(color, alpha));
    }

    public static void setColor(Activity activity, int color, float alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setStatusBarAlpha(Activity activity, float alpha) {
        setStatusBarColor(activity, Color.TRANSPARENT, alpha);
    }

    public static void initStatusBar(Activity activity) {
        // A white bar with no darkening would hide light icons, so dark icons are requested next.
        setStatusBarColor(activity, Color.WHITE, 0f);
        setLightMode(activity);
    }

    /**
     * 浅色状态栏，图标和文字为深色
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps the other system UI flags already set on the decor view.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarDarkFont(Activity activity) {
        setLightMode(activity);
    }

    public static void setLightStatusBarMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarDark(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarMode(Activity activity) {
        setLightMode(activity);
    }

    /**
     * 内容延伸到透明的状态栏下
     */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE keeps
        // the insets the same when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setFullScreen(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarFullscreen(Activity activity) {
        setTransparent(activity);
    }

    private static int mixColor(int color, float alpha) {
        // Each RGB channel is scaled by 1 - alpha and rounded: white (255) with alpha 0.2 gives
        // 255 * 0.8 + 0.5 = 204.5, truncated to 204; the input's alpha channel is kept.
        float a = 1 - alpha;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
