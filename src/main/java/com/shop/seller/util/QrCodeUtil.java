/*
 * Encodes text into a QR code bitmap with ZXing. The bit matrix is turned into black and white
 * pixels and copied into an ARGB bitmap. An optional logo is then scaled into a centred box.
 */
package com.shop.seller.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeUtil {

    /**
     * 把 content 编成 width x height 像素的黑白二维码；logo 不为 null 时画在正中，占宽高的五分之一
     * 编码失败时返回 null
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets Chinese and other non-Latin content be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 最高容错，中间盖上 logo 也能扫出
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The margin is counted in modules, so a one-module quiet zone keeps the border thin.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // Row-major buffer: pixel (x, y) sits at y * width + x, matching setPixels with a stride
        // of width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            Canvas canvas = new Canvas(bitmap);
            float logoWidth = width / 5f;
            float logoHeight = height / 5f;
            // Example: a 500 by 500 code gives a 100 by 100 logo box from (200, 200) to (300,
            // 300), and the logo is stretched to fill it.
            RectF dst = new RectF((width - logoWidth) / 2, (height - logoHeight) / 2,
                    (width + logoWidth) / 2, (height + logoHeight) / 2);
            // A null source rect draws the whole logo, and a null paint uses default drawing.
            canvas.drawBitmap(logo, null, dst, null);
        }
        return bitmap;
    }
}
