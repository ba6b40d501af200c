/*
 * Drives AddOwnGoodsActivity against the local server in three tests. One saves a complete form
 * into the warehouse. One checks the validation tips in the order the form raises them. One
 * submits after a refused warehouse press. The helpers pickImage and chooseCategories fill the
 * image list and both category fields by answering the activities the screen starts for result;
 * AddSupplyGoodsActivityTest reuses them with its own view ids. Each test begins with loginSeller,
 * which reloads the server data, so goods saved in one test are gone in the next.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddOwnGoodsActivityTest {

    /** A new own goods with a picked image, both categories, price and stock goes into the warehouse on the server. */
    @Test
    public void savesNewOwnGoodsToWarehouse() throws Exception {
        // The returned server is kept so the test can read what the app stored through it.
        SellerServer server = ServerSupport.loginSeller();
        AddOwnGoodsActivity add = Robolectric.buildActivity(AddOwnGoodsActivity.class).setup().get();
        pickImage(add, R.id.list_addGoods_photo);
        ((EditText) add.findViewById(R.id.edt_addOwnGoods_goodsName)).setText("测试青苹果");
        chooseCategories(add, R.id.btn_addGoods_chooseSystemType, R.id.btn_addGoods_chooseShopClassification);
        ((EditText) add.findViewById(R.id.edt_addOwnGoods_teamNum)).setText("2");
        ((EditText) add.findViewById(R.id.edt_goodsSpec_specPrice)).setText("12.50");
        ((EditText) add.findViewById(R.id.edt_goodsSpec_teamPrice)).setText("11.00");
        ((EditText) add.findViewById(R.id.edt_goodsSpec_goodsCount)).setText("30");
        add.findViewById(R.id.btn_addOwnGoods_putIntoWarehouse).performClick();
        // Waiting on isFinishing keeps running the main looper, so the HTTP answer from OkHttp's
        // threads can be delivered and act on the activity.
        ServerSupport.awaitUntil(add::isFinishing);
        JsonObject saved = server.db().find("goods", "goodsName", "测试青苹果");
        // The sell type 2800 is stored together with the system category 62011 that
        // chooseCategories answered. The price is only looked for as text anywhere in the stored
        // record.
        assertEquals("2800", saved.get("goodsSellType").getAsString());
        assertEquals("62011", saved.get("goodsType").getAsString());
        assertTrue(saved.toString().contains("12.50"));
    }

    /** What the form refuses, in the order it checks: no image, no name, no group size (group buying is on for new goods), no price. */
    @Test
    public void refusesMissingImageNameGroupSizeAndPrice() throws Exception {
        ServerSupport.loginSeller();
        AddOwnGoodsActivity add = Robolectric.buildActivity(AddOwnGoodsActivity.class).setup().get();
        View submit = add.findViewById(R.id.btn_addOwnGoods_submit);
        // Each refused press shows a tips dialog. Checks and presses alternate, so each tip is
        // tied to the field filled just before it.
        submit.performClick();
        assertTips("请至少添加一张商品图片");
        pickImage(add, R.id.list_addGoods_photo);
        submit.performClick();
        assertTips("请填写商品名称");
        ((EditText) add.findViewById(R.id.edt_addOwnGoods_goodsName)).setText("测试青苹果");
        chooseCategories(add, R.id.btn_addGoods_chooseSystemType, R.id.btn_addGoods_chooseShopClassification);
        submit.performClick();
        assertTips("请填写拼团人数");
        ((EditText) add.findViewById(R.id.edt_addOwnGoods_teamNum)).setText("2");
        submit.performClick();
        assertTips("请填写价格");
    }

    /**
     * Reads the content view of the most recently shown dialog; a press that shows no new tip
     * leaves the previous text there and fails the comparison.
     */
    private static void assertTips(String text) {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content);
        assertEquals(text, content.getText().toString());
    }

    /** Presses the photo list's add slot, answers the picker with one image, declines the crop and waits for its upload to the image store. */
    static void pickImage(Activity add, int listId) throws Exception {
        RecyclerView list = add.findViewById(listId);
        PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
        // The RecyclerView is measured and laid out by hand at 1080 by 300. Before that it has no
        // child rows for getChildAt to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // The last child row is the add slot; pressing its image view starts the picker for a
        // result.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.img_addGoods_item).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // A temporary file of four bytes with a .png name is enough to give the picker answer a
        // real, non-empty path.
        File png = File.createTempFile("goods", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The picker's answer is delivered with result code -111 and the picked items under
        // "extra_result_items", the same shape CameraActivity returns in PhotoActivitiesTest.
        shadowOf(add).receiveResult(picker, -111, new Intent().putExtra("extra_result_items", items));
        // The crop question is answered with its cancel button so the picked file itself goes on
        // to upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_cancel).performClick();
        // The upload finishes off the main thread, so the wait holds until the adapter reports
        // everything uploaded and exactly one URL.
        ServerSupport.awaitUntil(() -> adapter.isAllUploaded() && adapter.getUploadedUrls().size() == 1);
        // The uploaded URL has to sit under the local server's /app/shop/goods/ path, which shows
        // the image went to that server.
        assertTrue(adapter.getUploadedUrls().get(0).startsWith(ServerSupport.start().baseUrl() + "/app/shop/goods/"));
    }

    /** Opens both category pickers and answers them as they answer: system 62011 (苹果), shop 61011. */
    static void chooseCategories(Activity add, int systemButton, int shopButton) {
        // The system picker is checked to be ChooseSystemTypeActivity; its answer carries an id, a
        // parent id and a name.
        add.findViewById(systemButton).performClick();
        Intent system = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ChooseSystemTypeActivity.class.getName(), system.getComponent().getClassName());
        shadowOf(add).receiveResult(system, -111, new Intent().putExtra("chooseClassificationId", "62011")
                .putExtra("chooseClassificationParentId", "62001").putExtra("chooseClassificationName", "苹果"));
        // The shop picker's answer carries only an id and a name, with no parent id.
        add.findViewById(shopButton).performClick();
        Intent shop = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(shop, -111, new Intent().putExtra("chooseClassificationId", "61011").putExtra("chooseClassificationName", "苹果"));
    }

    /** Submitting after a refused press of 加入仓库 submits the goods for sale, not into the warehouse. */
    @Test
    public void submitAfterRefusedWarehousePressSubmits() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        AddOwnGoodsActivity add = Robolectric.buildActivity(AddOwnGoodsActivity.class).setup().get();
        pickImage(add, R.id.list_addGoods_photo);
        ((EditText) add.findViewById(R.id.edt_addOwnGoods_goodsName)).setText("测试青苹果");
        chooseCategories(add, R.id.btn_addGoods_chooseSystemType, R.id.btn_addGoods_chooseShopClassification);
        ((EditText) add.findViewById(R.id.edt_addOwnGoods_teamNum)).setText("2");
        // The warehouse press is refused for the missing price, and the price tip shows.
        add.findViewById(R.id.btn_addOwnGoods_putIntoWarehouse).performClick();
        assertTips("请填写价格");
        ((EditText) add.findViewById(R.id.edt_goodsSpec_specPrice)).setText("12.50");
        ((EditText) add.findViewById(R.id.edt_goodsSpec_teamPrice)).setText("11.00");
        ((EditText) add.findViewById(R.id.edt_goodsSpec_goodsCount)).setText("30");
        // After the refusal the price, team price and stock are filled in, and submit is pressed
        // rather than the warehouse button.
        add.findViewById(R.id.btn_addOwnGoods_submit).performClick();
        // Either outcome counts as done: the activity finishing, or the success text appearing in
        // the latest dialog. Until that text shows, the latest dialog is the earlier tip, and
        // withText returns null for it.
        ServerSupport.awaitUntil(() -> add.isFinishing()
                || ServerSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "商品发布成功!") != null);
        JsonObject saved = server.db().find("goods", "goodsName", "测试青苹果");
        // These are the checkFlag and goodsStatus values the server stored for this submit.
        assertEquals("2", saved.get("checkFlag").getAsString());
        assertEquals("1500", saved.get("goodsStatus").getAsString());
    }
}
