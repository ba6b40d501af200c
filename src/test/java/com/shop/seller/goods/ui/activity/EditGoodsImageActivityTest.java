/*
 * Robolectric tests drive EditGoodsImageActivity, whose photos live in a RecyclerView backed by
 * PhotoAdapter. The adapter's uploaded URL list stands for the photos that are stored, and its
 * item count also includes the add place while a slot is free. Because a RecyclerView makes no
 * child views until it is measured and laid out, the tests do both before reaching into a row.
 * Goods 59999 is used where the detail load must fail. The last test puts extra images on goods
 * 50002 and clears them again in finally.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.ServerSupport;
import com.shop.seller.goods.ui.category.PhotoAdapter;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditGoodsImageActivityTest {

    /** The image editor (GoodsDetail's image action) shows the goods' main image; a picked and uploaded second image is saved as img2 on the server. */
    @Test
    public void addsSecondImage() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsImageActivity.class)
                .putExtra("id", "50002").putExtra("goodsId", "50002").putExtra("goodsSellType", "2800")
                .putExtra("goodsStatus", "1500").putExtra("operationFlag", "0");
        EditGoodsImageActivity edit = Robolectric.buildActivity(EditGoodsImageActivity.class, intent).setup().get();
        RecyclerView list = edit.findViewById(R.id.list_editImage_photo);
        PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
        // The goods' main image arrives from the server after setup, as one uploaded URL.
        ServerSupport.awaitUntil(() -> adapter.getUploadedUrls().size() == 1);

        // The list is measured and laid out at a fixed size so that its rows exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // The last child is the add place, and its image opens the picker.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.img_addGoods_item).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("goods", ".png");
        // The picked file needs only a .png path and a few bytes. The test checks where the upload
        // ends up, not how it looks.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(edit).receiveResult(picker, -111, new Intent().putExtra("extra_result_items", items));
        // After a pick the screen opens an ask dialog, which the test answers with its cancel
        // button before the upload goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_cancel).performClick();
        // Both conditions are needed. The URL count can reach 2 while an upload is still pending,
        // and the submit must not run until everything is uploaded.
        ServerSupport.awaitUntil(() -> adapter.isAllUploaded() && adapter.getUploadedUrls().size() == 2);

        edit.findViewById(R.id.btn_editGoodsImage_submit).performClick();
        ServerSupport.awaitUntil(edit::isFinishing);
        // The second uploaded URL must be saved as img2 and must point at the server's
        // /app/shop/goods/ path.
        assertEquals(adapter.getUploadedUrls().get(1), server.db().find("goods", "id", "50002").get("img2").getAsString());
        assertTrue(adapter.getUploadedUrls().get(1).startsWith(server.baseUrl() + "/app/shop/goods/"));
    }

    /** Submitting a picked photo when the goods detail could not be loaded asks the seller to try again. */
    @Test
    public void submitWithoutLoadedDetailAsksToRetry() throws Exception {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsImageActivity.class)
                .putExtra("id", "59999").putExtra("goodsId", "59999").putExtra("goodsSellType", "2800")
                .putExtra("goodsStatus", "1500").putExtra("operationFlag", "0");
        EditGoodsImageActivity edit = Robolectric.buildActivity(EditGoodsImageActivity.class, intent).setup().get();
        // The 商品不存在 toast marks that loading 59999 has failed, so the submit below runs with no
        // detail.
        ServerSupport.awaitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The photo pick is shared with AddOwnGoodsActivityTest, which gives it the list id to
        // use.
        AddOwnGoodsActivityTest.pickImage(edit, R.id.list_editImage_photo);
        edit.findViewById(R.id.btn_editGoodsImage_submit).performClick();
        // The refusal appears as a tips dialog and not as a toast, so its content text is read.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content);
        assertEquals("商品信息未加载，请稍后重试", tip.getText().toString());
    }

    /** With all five photo places taken by stored photos, each delete brings the add place back, down to the last photo. */
    @Test
    public void deletingStoredPhotosBringsBackTheAddPlace() {
        SellerServer server = ServerSupport.loginSeller();
        JsonObject goods = server.db().find("goods", "id", "50002");
        String[] more = {"img2", "img3", "img4", "img5"};
        try {
            for (String img : more) {
                // Copying goodsLogo into img2 to img5 gives the goods five stored photos, which
                // fill every slot and leave no add place.
                goods.addProperty(img, goods.get("goodsLogo").getAsString());
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsImageActivity.class)
                    .putExtra("id", "50002").putExtra("goodsId", "50002").putExtra("goodsSellType", "2800")
                    .putExtra("goodsStatus", "1500").putExtra("operationFlag", "0");
            EditGoodsImageActivity edit = Robolectric.buildActivity(EditGoodsImageActivity.class, intent).setup().get();
            RecyclerView list = edit.findViewById(R.id.list_editImage_photo);
            PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
            // With five photos the adapter has five items and no add place.
            ServerSupport.awaitUntil(() -> adapter.getItemCount() == 5);
            for (int photos = 5; photos > 0; photos--) {
                // Deleting changes the adapter, so the list is measured and laid out again each
                // time to bind the view holders for the current positions.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1200);
                // The loop always deletes the last photo. For example, with photos at 5 it clicks
                // position 4, leaving 4 URLs and 5 items once the add place returns. With photos
                // at 1 it clicks position 0, leaving 0 URLs and 1 item, which is the add place
                // alone.
                list.findViewHolderForAdapterPosition(photos - 1).itemView.findViewById(R.id.btn_addGoods_delete).performClick();
                assertEquals(photos - 1, adapter.getUploadedUrls().size());
                assertEquals(photos, adapter.getItemCount());
            }
        } finally {
            // The goods record was changed in place on the server db, so its extra image fields
            // are reset here even if an assertion failed.
            for (String img : more) {
                goods.addProperty(img, "");
            }
        }
    }
}
