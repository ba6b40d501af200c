/*
 * Builds SpannableString values that restyle part of a text. The options are a colour or pixel
 * size on the first match of a target, a size from the decimal point to the end, an image in place
 * of a target, or a coloured suffix. Each method starts from a plain copy of the text and sets at
 * most one span. createPriceText and addColorSuffix forward to the decimal and suffix methods.
 */
package com.shop.seller.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * 富文本：局部变色、局部字号、图片
 */
public class SpanUtil {

    /**
     * text 中的 target 设为 color
     */
    public static SpannableString setColorSpans(String text, int color, String target) {
        SpannableString span = new SpannableString(text);
        // Only the first occurrence gets the colour; a null target maps to -1, so no span is set.
        int start = target == null ? -1 : text.indexOf(target);
        // The length check skips an empty target, which indexOf matches at 0 and which would make
        // a zero-length span.
        if (start >= 0 && target.length() > 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * text 中的 target 设为 size 像素大小
     */
    public static SpannableString setAbsoluteSizeSpan(String text, String target, int size) {
        SpannableString span = new SpannableString(text);
        int start = target == null ? -1 : text.indexOf(target);
        if (start >= 0 && target.length() > 0) {
            // AbsoluteSizeSpan(int) takes the size in pixels, not dp or sp.
            span.setSpan(new AbsoluteSizeSpan(size), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 价格的小数部分（含小数点）设为 size 像素大小
     */
    public static SpannableString setDecimalSizeSpan(String text, int size) {
        SpannableString span = new SpannableString(text);
        // Example: "¥12.50" has its dot at index 3, so ".50" (indices 3 to 6) gets the size; text
        // without a dot comes back unstyled.
        int start = text.indexOf('.');
        if (start >= 0) {
            span.setSpan(new AbsoluteSizeSpan(size), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString createPriceText(String text, int size) {
        return setDecimalSizeSpan(text, size);
    }

    /**
     * text 中第一个 target 换成图片 drawableId
     */
    public static SpannableString setImageSpan(Context context, String text, String target, int drawableId) {
        SpannableString span = new SpannableString(text);
        // target must not be null here, unlike in the colour and size methods.
        int start = text.indexOf(target);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (start >= 0 && drawable != null) {
            // An ImageSpan draws the drawable within its bounds, so they are set to its intrinsic
            // size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The characters of target stay in the string but are drawn as the image.
            span.setSpan(new ImageSpan(drawable), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 提示后缀 hint 以 color 显示；text 不以它结尾时补在后面
     */
    public static SpannableString highlightHint(String text, int color, String hint) {
        // Example: text "库存10" with hint "件" becomes "库存10件"; text already ending in "件" is kept
        // as is, so the hint is never doubled.
        String full = text.endsWith(hint) ? text : text + hint;
        SpannableString span = new SpannableString(full);
        // The span covers the last hint.length() characters, which is exactly the hint.
        span.setSpan(new ForegroundColorSpan(color), full.length() - hint.length(), full.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString addColorSuffix(String text, int color, String suffix) {
        return highlightHint(text, color, suffix);
    }
}
