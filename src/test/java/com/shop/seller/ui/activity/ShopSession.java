package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.server.SellerServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The shop screens' tests: the seeded seller as the server holds it, and the picture steps (pick, crop) of the photo screens. */
final class ShopSession {
    private ShopSession() {
    }

    /** the seeded seller as the server holds it now */
    static JsonObject seller(SellerServer server) {
        // "10001" is the seeded seller that loginSeller signs in. The other tests check this same
        // id.
        return server.db().seller("10001");
    }

    /** the seller's change that waits for review (name or address) */
    static JsonObject pending(SellerServer server) {
        // Returns the first check with status "0", so any later pending checks are ignored.
        for (JsonElement e : server.db().list("sellerChecks")) {
            if ("0".equals(e.getAsJsonObject().get("status").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Fails the test when no check is waiting, instead of returning null.
        throw new AssertionError("nothing under review");
    }

    /** a one-colour PNG in the device's Pictures folder, for the picker to list */
    static void savePicture(String name, int width, int height, int color) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist yet in a fresh test device. The result is ignored
        // because mkdirs also returns false when the folder is already there.
        pictures.mkdirs();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            // PNG is lossless, so the picker reads back exactly one colour at the given size.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** the picture grid of the picker (ImageGridActivity) */
    static GridView pickerGrid(Activity picker) {
        // Takes the first child of the content view as the layout root. Only its direct children
        // are searched, so a grid nested deeper is not found.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof GridView) {
                return (GridView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no grid");
    }

    /** Runs the crop screen the page started next: waits for the picture, confirms and hands the result back. */
    static void crop(Activity page) {
        // This call takes the started intent off the queue, so the crop must be the page's next
        // screen started for a result.
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ImageView cropView = cropper.findViewById(com.shop.seller.common.R.id.img_item_cropImage);
        ServerSupport.awaitUntil(() -> cropView.getDrawable() != null);   // the picture is shown before it is cropped
        cropper.findViewById(com.shop.seller.common.R.id.btn_cropImage_confirm).performClick();
        // The result code and intent are read only once the crop screen is finishing, after it has
        // set them.
        ServerSupport.awaitUntil(cropper::isFinishing);
        // Hands the crop result back to the page the way the system would on return.
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
