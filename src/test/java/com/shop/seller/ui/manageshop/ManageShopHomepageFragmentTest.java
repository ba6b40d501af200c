/*
 * Tests the shop decoration editor, ManageShopActivity, against the test server. Each test opens
 * the editor through openEditor and waits for the shop data to load. It then drives a module in
 * one of three ways: an EventBus message, a module view built from the adapter, or a picture
 * result played back into the activity. Afterwards it saves and reads the stored seller from the
 * server db. Pickers never run: their started Intents are taken from the shadow and answered with
 * receiveResult and result code -111. After each test the editor is closed through the controller
 * kept in a field.
 */
package com.shop.seller.ui.manageshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.ServerSupport;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.server.SellerServer;
import com.shop.seller.ui.activity.AllGoodsActivity;
import com.shop.seller365.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ManageShopHomepageFragmentTest {
    /**
     * This is set only by openEditor, so every test must call it. Otherwise closeEditor finds null
     * here.
     */
    private ActivityController<ManageShopActivity> editor;

    /** the decoration editor; it is closed after each test, as leaving it stops its modules listening on EventBus */
    private ManageShopActivity openEditor() {
        editor = Robolectric.buildActivity(ManageShopActivity.class).setup();
        return editor.get();
    }

    @After
    public void closeEditor() {
        editor.close();
    }

    /** The decoration editor loads the shop, takes a hot goods item from the goods picker, previews, and saving stores it and closes the editor. */
    @Test
    public void picksAHotGoodsPreviewsAndSaves() {
        SellerServer server = ServerSupport.loginSeller();
        ManageShopActivity shop = openEditor();
        RecyclerView models = shop.findViewById(R.id.list_manageShop_model);
        TextView shopName = shop.findViewById(R.id.txt_manageShop_shopName);
        // The adapter and the shop name are both waited for, because a module can only be used
        // once the shop's decoration has loaded.
        ServerSupport.awaitUntil(() -> models.getAdapter() != null && shopName.getText().length() > 0);

        // the hot goods module asks for the goods picker (as HotGoodsAdapter2 does), the picker answers -111
        Intent pick = new Intent(shop, AllGoodsActivity.class).putExtra("choosePosition", 0);
        // The editor starts the picker for result, and the shadow records that start for the next
        // lines to inspect and answer.
        EventBus.getDefault().post(new ManageShopHomepageFragment.EventMessage(1, pick, 11));
        ShadowActivity shadow = shadowOf(shop);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(AllGoodsActivity.class.getName(), started.intent.getComponent().getClassName());
        ChooseGoodsBean.GoodsListBean goods = new ChooseGoodsBean.GoodsListBean();
        goods.goodsId = "50001";
        goods.goodsName = "红富士苹果";
        goods.goodsSellType = "2800";
        // The answer carries the same choosePosition as the request, 0, along with the chosen
        // goods.
        shadow.receiveResult(started.intent, -111, new Intent().putExtra("choosePosition", 0).putExtra("chooseGoodsData", goods));

        shop.findViewById(R.id.btn_manageShop_preview).performClick();
        Intent preview = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ManageShopPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the whole decoration as "data", with the picked goods as the first
        // hot commend entry.
        assertEquals("50001", ((ShopFitUpInfoBean) preview.getSerializableExtra("data")).hotCommendGoodsList.get(0).goodsId);

        shop.findViewById(R.id.btn_manageShop_confirm).performClick();
        ServerSupport.awaitUntil(shop::isFinishing);
        JsonObject seller = server.db().find("sellers", "sellerId", "10001");
        // The stored field is compared as JSON text, so the check holds whether the ids are kept
        // as an array or as a string.
        assertTrue(seller.getAsJsonObject("shopDecorate").get("hotCommendGoodsIds").toString().contains("50001"));
    }

    /** A picture picked for the first ad is uploaded, and saving stores its address at the image store. */
    @Test
    public void adPictureIsUploadedAndSaved() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        ManageShopActivity shop = openEditor();
        RecyclerView models = shop.findViewById(R.id.list_manageShop_model);
        TextView shopName = shop.findViewById(R.id.txt_manageShop_shopName);
        ServerSupport.awaitUntil(() -> models.getAdapter() != null && shopName.getText().length() > 0);
        // The module view is built straight from the adapter and never attached, yet clicks on it
        // still reach the activity.
        View module = models.getAdapter().createViewHolder(models, 3).itemView;   // view type 3: the first ad module (built once, with its listeners)
        module.findViewById(R.id.image_manageShop_ad).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(shop).getNextStartedActivityForResult();
        // A fresh temp file serves as the picked picture, and only its path travels in the picker
        // result, as an ImageItem.
        File png = File.createTempFile("advert", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(png.getPath()));
        // extra_result_items is the key under which the result carries the picked items.
        shadowOf(shop).receiveResult(pick.intent, -111, new Intent().putExtra("extra_result_items", items));
        View progress = module.findViewById(R.id.progress_ad_image);
        // The upload is asynchronous, and the progress view going GONE marks its end. Saving
        // before that would store no address.
        ServerSupport.awaitUntil(() -> progress.getVisibility() == View.GONE);

        shop.findViewById(R.id.btn_manageShop_confirm).performClick();
        ServerSupport.awaitUntil(shop::isFinishing);
        String image = server.db().seller("10001").getAsJsonObject("shopDecorate").getAsJsonObject("firstImageMap").get("image").getAsString();
        // The value is passed as the message, so a failure shows the address that was stored.
        assertTrue(image, image.startsWith(server.baseUrl() + "/app/shop/goods/"));
    }

    /** A banner picture left without a link is saved, once the seller confirms the prompt, as not linked. */
    @Test
    public void bannerWithoutLinkIsSavedAsNotLinked() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        ManageShopActivity shop = openEditor();
        RecyclerView models = shop.findViewById(R.id.list_manageShop_model);
        TextView shopName = shop.findViewById(R.id.txt_manageShop_shopName);
        ServerSupport.awaitUntil(() -> models.getAdapter() != null && shopName.getText().length() > 0);
        View top = models.getAdapter().createViewHolder(models, 100).itemView;   // view type 100: the top with the banners
        top.findViewById(R.id.btn_manageShop_controlBannerImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(shop).getNextStartedActivityForResult();
        File png = File.createTempFile("banner", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(png.getPath()));
        shadowOf(shop).receiveResult(pick.intent, -111, new Intent().putExtra("extra_result_items", items));

        // saving waits for the upload, then asks about the missing link
        ServerSupport.awaitUntil(() -> {
            shop.findViewById(R.id.btn_manageShop_confirm).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            return ask != null && ask.isShowing() && ServerSupport.withText(ask.getWindow().getDecorView(), "第1张轮播图有未添加关联") != null;
        });
        // Confirming the prompt lets the save go ahead with the banner left unlinked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        ServerSupport.awaitUntil(shop::isFinishing);
        JsonObject banner = server.db().seller("10001").getAsJsonObject("shopDecorate").getAsJsonArray("carouselImageList").get(0).getAsJsonObject();
        // The first stored banner must have relevanceFlag 0.
        assertEquals(0, banner.get("relevanceFlag").getAsInt());
    }

    /** The editor binds every module when the seller scrolls to it (the hot goods tiles draw on rounded image views). */
    @Test
    public void bindsEveryModule() {
        ServerSupport.loginSeller();
        ManageShopActivity shop = openEditor();
        RecyclerView models = shop.findViewById(R.id.list_manageShop_model);
        ServerSupport.awaitUntil(() -> models.getAdapter() != null);
        // The list is measured at 540 by 8000 pixels and laid out so that every module fits at
        // once. If the modules need more than 8000 pixels, fewer views are bound and the count
        // check fails.
        models.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        models.layout(0, 0, 540, 8000);
        assertEquals(models.getAdapter().getItemCount(), models.getChildCount());
        // The hot goods heading must be found in the bound views and shown.
        assertTrue(ServerSupport.withText(models, "热销推荐").isShown());
    }
}
