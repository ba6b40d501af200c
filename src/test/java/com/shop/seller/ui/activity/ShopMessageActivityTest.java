/*
 * Tests the shop info page and its logo upload. The first test waits for the page to show the shop
 * from the server and follows the licence row to its screen. The second test saves a picture for
 * the image picker and chooses it in the picker grid. It hands the picker's result back to the
 * page and completes the crop through ShopSession. It then downloads the logo URL the server saved
 * and checks the file.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ShopMessageActivityTest {

    /** The shop info page shows what the server holds; its licence row shows the licence number. */
    @Test
    public void showsTheShopAndItsLicence() throws Exception {
        ServerSupport.loginSeller();
        ShopMessageActivity page = Robolectric.buildActivity(ShopMessageActivity.class).setup().get();
        TextView name = page.findViewById(R.id.tv_shop_name);
        ServerSupport.awaitUntil(() -> "鲜果时光水果店".equals(name.getText().toString()));
        assertEquals("北京市海淀区中关村大街27号1层", ((TextView) page.findViewById(R.id.tv_shop_address)).getText().toString());
        assertEquals("010-62345678", ((TextView) page.findViewById(R.id.tv_tp)).getText().toString());
        assertEquals("认证通过", ((TextView) page.findViewById(R.id.tv_shop_checkstatus)).getText().toString());

        page.findViewById(R.id.rl_shop_business_license).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BusinessLicenseActivity.class.getName(), next.getComponent().getClassName());
        BusinessLicenseActivity licence = Robolectric.buildActivity(BusinessLicenseActivity.class, next).setup().get();
        TextView number = licence.findViewById(R.id.tv_businessLicense_no);
        ServerSupport.awaitUntil(() -> "91110108MA01ABCD2X".equals(number.getText().toString()));
    }

    /** Tapping the logo picks a picture, crops it and uploads it; the server keeps the new logo and serves the file. */
    @Test
    public void newLogoIsPickedCroppedUploadedAndSaved() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        // A 40 by 30 red picture is saved first, so the picker grid has an image to offer.
        ShopSession.savePicture("logo.png", 40, 30, Color.RED);

        ShopMessageActivity page = Robolectric.buildActivity(ShopMessageActivity.class).setup().get();
        page.findViewById(R.id.img_shop_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        GridView grid = ShopSession.pickerGrid(picker);
        grid.performItemClick(null, 1, 1);   // cell 0 is the camera
        // Robolectric does not route results between activities, so the picker's result is
        // delivered to the page by hand.
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // ShopSession.crop completes the crop that the page starts after a picture is picked.
        ShopSession.crop(page);

        // The logo field takes a /app/shop/show/ address once the upload is stored, so that
        // substring marks completion.
        ServerSupport.awaitUntil(() -> ShopSession.seller(server).get("logo").getAsString().contains("/app/shop/show/"));
        String logo = ShopSession.seller(server).get("logo").getAsString();
        // The logo is downloaded from its URL, which checks that the file is actually served and
        // not just named.
        try (InputStream in = new URL(logo).openStream()) {
            byte[] head = new byte[3];
            // FF D8 is the JPEG start-of-image marker. The stored file is therefore the cropped
            // JPEG and not the PNG that was picked.
            assertEquals(3, in.read(head));
            assertTrue((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8);   // the cropped JPEG
        }
    }
}
