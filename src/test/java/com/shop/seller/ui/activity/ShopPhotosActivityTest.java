package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.ServerSupport;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.server.SellerServer;
import com.shop.seller.ui.adapter.ImageGridAdapter;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShopPhotosActivityTest {

    /** The shop's photos are listed; one is removed, a new one is picked, cropped and uploaded, and saving keeps that set on the server. */
    @Test
    public void photosAreReplacedAndSaved() throws Exception {
        SellerServer server = ShopSession.login();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "front.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShopPhotosActivity page = Robolectric.buildActivity(ShopPhotosActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.list_addGoods_photo);
        ServerSupport.awaitUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        String kept = ShopSession.seller(server).getAsJsonArray("shopImages").get(1).getAsString().replace("{base}", server.baseUrl());

        grid.getChildAt(0).findViewById(R.id.btn_addGoods_delete).performClick();
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.img_addGoods_item).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(8, ImagePicker.getInstance().getSelectLimit());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        GridView cells = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        cells.performItemClick(null, 1, 1);   // cell 0 is the camera
        ShopSession.withText(picker.getWindow().getDecorView(), "完成(1/8)").performClick();
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ImageView cropView = cropper.findViewById(com.shop.seller.common.R.id.img_item_cropImage);
        ServerSupport.awaitUntil(() -> cropView.getDrawable() != null);
        cropper.findViewById(com.shop.seller.common.R.id.btn_cropImage_confirm).performClick();
        ServerSupport.awaitUntil(cropper::isFinishing);
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ServerSupport.awaitUntil(() -> ((ImageGridAdapter) grid.getAdapter()).getUploadedUrls().size() == 2);

        page.findViewById(R.id.btnSubmit).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        JsonArray images = ShopSession.seller(server).getAsJsonArray("shopImages");
        assertEquals(2, images.size());
        assertEquals(kept, images.get(0).getAsString());
        assertTrue(images.get(1).getAsString().contains("/app/shop/show/"));
    }

    /** With every photo removed the screen refuses to save. */
    @Test
    public void refusesToSaveWithoutPhotos() throws Exception {
        ShopSession.login();
        ShopPhotosActivity page = Robolectric.buildActivity(ShopPhotosActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.list_addGoods_photo);
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).findViewById(R.id.btn_addGoods_delete).performClick();
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.btn_addGoods_delete).performClick();
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 1);
        page.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请至少添加一张商品图片", ShadowToast.getTextOfLatestToast());
    }
}
