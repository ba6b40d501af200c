/*
 * Static helpers for dp and sp to pixel conversion, screen size, empty checks that also treat the
 * text "null" as empty, comma joining and splitting, lenient number parsing, decimal formatting,
 * file-to-Base64 and showing or hiding the soft keyboard. Several methods are aliases that
 * delegate to one implementation, such as the dp and list-empty variants.
 */
package com.shop.seller.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 常用工具：尺寸换算、字符串/集合判空、数字转换、软键盘
 */
public class CommonUtil {

    /** PushHandler calls it before a notification; nothing here keeps the context */
    public static void init(Context context) {
    }

    // ---------- 尺寸 ----------

    public static float dpToPx(Context context, int dp) {
        // Scales by the current display density, so 45dp at density 2 is 90px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(int sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Falls back to the resource metrics when no WindowManager is available; otherwise reads
        // the default display's metrics.
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    // ---------- 字符串 ----------

    public static boolean isEmpty(String str) {
        // The literal string "null" counts as empty, while whitespace-only text does not.
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static boolean isNotBlank(String str) {
        // Unlike isEmpty, whitespace-only text also counts as blank here.
        return str != null && str.trim().length() > 0 && !"null".equals(str);
    }

    public static boolean hasText(String str) {
        return isNotBlank(str);
    }

    public static String joinWithComma(List<String> list) {
        if (isListEmpty(list)) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    public static List<String> splitByComma(String str) {
        if (isEmpty(str)) {
            return new ArrayList<>();
        }
        // Returns a new mutable list; String.split keeps inner empty parts but drops trailing
        // ones, so "a,,b," gives [a, , b].
        return new ArrayList<>(Arrays.asList(str.split(",")));
    }

    public static String randomUuid() {
        // 32 hex characters with the dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------- 集合 ----------

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return isListEmpty(list);
    }

    public static boolean isEmptyList(List<?> list) {
        return isListEmpty(list);
    }

    // ---------- 数字 ----------

    public static int parseInt(String str) {
        return parseIntOrZero(str);
    }

    public static int toInt(String str) {
        return parseIntOrZero(str);
    }

    public static int parseIntOrZero(String str) {
        try {
            // null, blank or non-integer text such as "1.5" lands in the catch and gives 0;
            // surrounding spaces are trimmed first.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDoubleOrZero(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 保留 scale 位小数（四舍五入），去掉末尾的 0
     */
    public static String formatDecimal(double value, int scale) {
        // Going through Double.toString rounds the printed decimal rather than the binary value,
        // so 2.675 at scale 2 becomes 2.68.
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        // toPlainString avoids exponent form after stripping: 100.00 strips to 1E+2 but prints
        // "100", and 3.10 prints "3.1".
        String text = decimal.stripTrailingZeros().toPlainString();
        return text;
    }

    public static String toBase64(File file) {
        // The array is sized from the file length and filled in a loop because read may return
        // fewer bytes than asked; any IOException, including a missing file, returns an empty
        // string.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // ---------- 软键盘 ----------

    public static void showSoftKeyboard(View view, Context context) {
        // Focus comes first because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the view's window token, so any attached view in the window will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view, Context context) {
        showSoftKeyboard(view, context);
    }

    public static void hideKeyboard(View view, Context context) {
        hideSoftKeyboard(view, context);
    }
}
