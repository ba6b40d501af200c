/*
 * Drives the shop-photo screen under Robolectric against the seller server returned by
 * ServerSupport.loginSeller. Each test builds its own activity and logs in again, then waits on
 * the photo grid's RecyclerView until the server's photos show. It deletes, picks, crops and
 * submits, and in the first test reads the seller record back from the server's store through
 * ShopSession. The picker and crop screens are never launched by the system: the page's shadow
 * records each started intent, the test builds the screen from it, acts on it and returns its
 * result with receiveResult. That order has to be kept.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller.ui.adapter.ImageGridAdapter;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopPhotosActivityTest {

    /** The shop's photos are listed; one is removed, a new one is picked, cropped and uploaded, and saving keeps that set on the server. */
    @Test
    public void photosAreReplacedAndSaved() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        ShopSession.savePicture("front.png", 40, 40, Color.GREEN);
        ShopPhotosActivity page = Robolectric.buildActivity(ShopPhotosActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.list_addGoods_photo);
        // Three cells are expected at first. After the first one is deleted, the cell at position
        // 1 is the one whose image tap opens the picker.
        ServerSupport.awaitUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3);
        // Stored URLs hold a "{base}" placeholder. Replacing it with the server's base URL gives
        // the form that is saved back. The second stored photo is the one expected to survive,
        // because cell 0 is the one deleted.
        String kept = ShopSession.seller(server).getAsJsonArray("shopImages").get(1).getAsString().replace("{base}", server.baseUrl());

        // Deleting cell 0 moves the second photo to position 0, which is why `kept` is expected
        // first in the saved list.
        grid.getChildAt(0).findViewById(R.id.btn_addGoods_delete).performClick();
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.img_addGoods_item).performClick();
        // The shadow records the picker's intent instead of starting it, so the test builds
        // ImageGridActivity from that intent.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The limit is read from the ImagePicker singleton, which the page sets before it starts
        // the picker. The done button's label below repeats the same 8.
        assertEquals(8, ImagePicker.getInstance().getSelectLimit());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        GridView cells = ShopSession.pickerGrid(picker);
        // Position 1 is the first listed picture, the PNG saved above being the picture meant to
        // be picked.
        cells.performItemClick(null, 1, 1);   // cell 0 is the camera
        // The done label counts selected pictures against the limit, so "(1/8)" confirms that
        // exactly one is selected before it is tapped.
        ServerSupport.withText(picker.getWindow().getDecorView(), "完成(1/8)").performClick();
        // Delivers the picker's result code and intent to the page as the system would, which
        // leads the page to start its crop screen.
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // ShopSession.crop consumes the next started intent, so it must run right after the picker
        // result is delivered and before anything else starts a screen.
        ShopSession.crop(page);
        // Two uploaded URLs means the kept photo plus the new cropped one. Waiting here keeps
        // submit from running before the upload is in the adapter.
        ServerSupport.awaitUntil(() -> ((ImageGridAdapter) grid.getAdapter()).getUploadedUrls().size() == 2);

        page.findViewById(R.id.btnSubmit).performClick();
        // The store is read only once the page is finishing, which the test takes as the sign that
        // saving is done.
        ServerSupport.awaitUntil(page::isFinishing);
        JsonArray images = ShopSession.seller(server).getAsJsonArray("shopImages");
        assertEquals(2, images.size());
        assertEquals(kept, images.get(0).getAsString());
        // Only the path of the new photo's URL is checked, since the rest of that URL is not fixed
        // by the test.
        assertTrue(images.get(1).getAsString().contains("/app/shop/show/"));
    }

    /** A photo's delete tapped twice in quick succession removes that one photo only. */
    @Test
    public void doubleTappedDeleteRemovesOnePhoto() throws Exception {
        ServerSupport.loginSeller();
        ShopPhotosActivity page = Robolectric.buildActivity(ShopPhotosActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.list_addGoods_photo);
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 3);
        // The same view reference is clicked twice with no wait between the clicks, standing for a
        // quick double tap before the grid rebinds.
        View delete = grid.getChildAt(0).findViewById(R.id.btn_addGoods_delete);
        delete.performClick();
        delete.performClick();
        // Two remaining cells and two items show that only one photo went. A second removal would
        // have left one.
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** With every photo removed the screen refuses to save. */
    @Test
    public void refusesToSaveWithoutPhotos() throws Exception {
        ServerSupport.loginSeller();
        ShopPhotosActivity page = Robolectric.buildActivity(ShopPhotosActivity.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.list_addGoods_photo);
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).findViewById(R.id.btn_addGoods_delete).performClick();
        // Each delete is awaited, so the second tap lands on the cell that moved into position 0.
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.btn_addGoods_delete).performClick();
        ServerSupport.awaitUntil(() -> grid.getChildCount() == 1);
        page.findViewById(R.id.btnSubmit).performClick();
        // The message ("please add at least one goods picture") is asserted straight after the
        // click with no wait, so the refusal has to happen during the click itself.
        assertEquals("请至少添加一张商品图片", ShadowToast.getTextOfLatestToast());
    }
}
