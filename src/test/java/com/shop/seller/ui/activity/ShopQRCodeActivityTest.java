/*
 * Checks the shop QR screen after login. It waits until the shop's name shows, checks the shop id,
 * then pulls the QR bitmap out of the ImageView and decodes it with ZXing to compare the encoded
 * text with the shop's expected address. Decoding proves the image is a readable code, not merely
 * that some bitmap was set.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopQRCodeActivityTest {

    /** The QR page shows the shop's name and id and a QR code that reads as the shop's mini-program address. */
    @Test
    public void showsAReadableShopQrCode() throws Exception {
        ServerSupport.loginSeller();
        ShopQRCodeActivity page = Robolectric.buildActivity(ShopQRCodeActivity.class).setup().get();
        TextView name = page.findViewById(R.id.tv_shop_name);
        // The name marks when the shop info has loaded. The id is then read without waiting, so it
        // must be filled by the same load.
        ServerSupport.awaitUntil(() -> "鲜果时光水果店".equals(name.getText().toString()));
        assertEquals("10001", ((TextView) page.findViewById(R.id.tv_shop_id)).getText().toString());

        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.img_shop_code)).getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row, with a stride equal to the width.
        // RGBLuminanceSource takes that same layout, and HybridBinarizer turns it into black and
        // white for MultiFormatReader.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("https://shop.seller-shop.example/shop?sellerId=10001", text);
    }
}
