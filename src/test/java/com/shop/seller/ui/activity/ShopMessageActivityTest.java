package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.ServerSupport;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ShopMessageActivityTest {

    /** The shop info page shows what the server holds; its licence row shows the licence number. */
    @Test
    public void showsTheShopAndItsLicence() throws Exception {
        ShopSession.login();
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
        SellerServer server = ShopSession.login();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "logo.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShopMessageActivity page = Robolectric.buildActivity(ShopMessageActivity.class).setup().get();
        page.findViewById(R.id.img_shop_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        GridView grid = findGrid(picker);
        grid.performItemClick(null, 1, 1);   // cell 0 is the camera
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ImageView cropView = cropper.findViewById(com.shop.seller.common.R.id.img_item_cropImage);
        ServerSupport.awaitUntil(() -> cropView.getDrawable() != null);   // the picture is shown before it is cropped
        cropper.findViewById(com.shop.seller.common.R.id.btn_cropImage_confirm).performClick();
        ServerSupport.awaitUntil(cropper::isFinishing);
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ServerSupport.awaitUntil(() -> ShopSession.seller(server).get("logo").getAsString().contains("/app/shop/show/"));
        String logo = ShopSession.seller(server).get("logo").getAsString();
        try (InputStream in = new URL(logo).openStream()) {
            byte[] head = new byte[3];
            assertEquals(3, in.read(head));
            assertTrue((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8);   // the cropped JPEG
        }
    }

    private static GridView findGrid(Activity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof GridView) {
                return (GridView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no grid");
    }
}
