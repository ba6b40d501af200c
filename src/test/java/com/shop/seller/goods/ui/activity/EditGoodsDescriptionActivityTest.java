/*
 * Robolectric tests drive EditGoodsDescriptionActivity, whose editor is a ShopRichEditor WebView,
 * for goods 50002 and for 59999. The goods 59999 is one whose detail load fails. The tests never
 * run real JavaScript. They read what the editor last evaluated through its shadow, and they play
 * the page's part by calling the JsBridge registered under "app". Image picks are answered by
 * handing the started picker intent a result that carries ImageItem entries under
 * extra_result_items. Server effects are checked on the server's db, and user-facing outcomes
 * through toasts and isFinishing.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.ServerSupport;
import com.shop.seller.goods.ui.view.ShopRichEditor;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class EditGoodsDescriptionActivityTest {

    /** The description editor (GoodsDetail's description action) puts the stored HTML into the editor page, sets a picked text colour, and saves the page's new HTML on the server. */
    @Test
    public void savesNewDescription() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsDescriptionActivity.class)
                .putExtra("goodsId", "50002").putExtra("id", "50002").putExtra("operationFlag", "0").putExtra("goodsSellType", "2800");
        EditGoodsDescriptionActivity edit = Robolectric.buildActivity(EditGoodsDescriptionActivity.class, intent).setup().get();
        ShopRichEditor editor = edit.findViewById(R.id.edt_editGoodsDescription);
        // The main looper is idled on each poll so that posted work, including the editor's
        // evaluateJavascript, can run. String.valueOf turns a null before the first evaluation
        // into "null", so startsWith does not throw.
        ServerSupport.awaitUntil(() -> {
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            return String.valueOf(shadowOf(editor).getLastEvaluatedJavascript()).startsWith("javascript:setHtml(");
        });
        // The stored description must reach the page wrapped in setHtml unchanged.
        assertEquals("javascript:setHtml('<p>赣南脐橙，产地直发，新鲜到家。</p>')", shadowOf(editor).getLastEvaluatedJavascript());

        // Picking the colour opens a PopupWindow, which is taken from the application shadow as
        // the latest one shown.
        edit.findViewById(R.id.btn_editGoodsDescription_chooseTextColor).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_choose_color3).performClick();
        // The popup click posts its effect, so the looper is idled before the evaluated script is
        // read.
        ShadowLooper.idleMainLooper();
        // The third colour button has to produce this exact setTextColor call.
        assertEquals("javascript:setTextColor('#FF4757')", shadowOf(editor).getLastEvaluatedJavascript());

        ArrayList<View> save = new ArrayList<>();
        // The save action is found by its text 保存 inside the title bar, because the test uses no
        // id for it.
        edit.findViewById(R.id.bar_editGoodsDescription).findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        // Save does not send at once. It first asks the page for its HTML with getHtml().
        assertEquals("javascript:getHtml()", shadowOf(editor).getLastEvaluatedJavascript());
        ((ShopRichEditor.JsBridge) shadowOf(editor).getJavascriptInterface("app")).getHtml("<p>赣南脐橙，<b>当天发货</b>。</p>");
        // The bridge callback hands work to the main thread, which has to run before the request
        // goes out.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        ServerSupport.awaitUntil(edit::isFinishing);
        // The stored description must be exactly the HTML that the bridge returned.
        assertEquals("<p>赣南脐橙，<b>当天发货</b>。</p>", server.db().find("goods", "id", "50002").get("description").getAsString());
    }

    /** A picture picked for the description is uploaded and put into the page from the image store's address. */
    @Test
    public void pickedPictureIsInsertedFromTheImageStore() throws Exception {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsDescriptionActivity.class)
                .putExtra("goodsId", "50002").putExtra("id", "50002").putExtra("operationFlag", "0").putExtra("goodsSellType", "2800");
        EditGoodsDescriptionActivity edit = Robolectric.buildActivity(EditGoodsDescriptionActivity.class, intent).setup().get();
        ShopRichEditor editor = edit.findViewById(R.id.edt_editGoodsDescription);
        edit.findViewById(R.id.btn_editGoodsDescription_insertImage).performClick();
        // Tapping insert image starts the picker for a result, and its intent is the one that must
        // be answered.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("description", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 40x40 PNG is written so that the screen's image handling has a valid file to
            // work on.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(png.getPath()));
        // The pick is delivered with code -111 and the ImageItem list under extra_result_items.
        shadowOf(edit).receiveResult(picker, -111, new Intent().putExtra("extra_result_items", items));
        // The inserted image must point at the server's /app/shop/goods/ path and not at the local
        // file. This shows that the upload finished before the insert.
        ServerSupport.awaitUntil(() -> String.valueOf(shadowOf(editor).getLastEvaluatedJavascript())
                .startsWith("javascript:insertImage('" + ServerSupport.start().baseUrl() + "/app/shop/goods/"));
    }

    /** Saving when the goods detail could not be loaded tells the seller so and keeps the editor open. */
    @Test
    public void saveWithoutLoadedDetailIsRefused() {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsDescriptionActivity.class)
                .putExtra("goodsId", "59999").putExtra("id", "59999").putExtra("operationFlag", "0").putExtra("goodsSellType", "2800");
        EditGoodsDescriptionActivity edit = Robolectric.buildActivity(EditGoodsDescriptionActivity.class, intent).setup().get();
        ShopRichEditor editor = edit.findViewById(R.id.edt_editGoodsDescription);
        // The screen shows the 商品不存在 toast when loading 59999 fails. Waiting for it makes sure the
        // failed load is over before saving.
        ServerSupport.awaitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<View> save = new ArrayList<>();
        edit.findViewById(R.id.bar_editGoodsDescription).findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        ((ShopRichEditor.JsBridge) shadowOf(editor).getJavascriptInterface("app")).getHtml("<p>当天发货</p>");
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The refusal must show as the 商品详情未加载 toast, and the screen must stay open.
        assertEquals("商品详情未加载", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** On the leave dialog, 继续编辑 keeps the editor open and 放弃编辑 closes it. */
    @Test
    public void leaveDialogKeepsOrDiscardsEditing() {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsDescriptionActivity.class)
                .putExtra("goodsId", "50002").putExtra("id", "50002").putExtra("operationFlag", "0").putExtra("goodsSellType", "2800");
        EditGoodsDescriptionActivity edit = Robolectric.buildActivity(EditGoodsDescriptionActivity.class, intent).setup().get();
        // The first back press opens the ask dialog. Its cancel button must leave the activity
        // running.
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_cancel).performClick();
        assertFalse(edit.isFinishing());
        // A second back press opens a fresh dialog, and its confirm button must finish the
        // activity.
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        assertTrue(edit.isFinishing());
    }

    /** A picked file that is not a picture is reported as 处理图片失败. */
    @Test
    public void pickedFileThatIsNoPictureIsReported() throws Exception {
        ServerSupport.loginSeller();
        // the decoder refuses what is no image, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsDescriptionActivity.class)
                .putExtra("goodsId", "50002").putExtra("id", "50002").putExtra("operationFlag", "0").putExtra("goodsSellType", "2800");
        EditGoodsDescriptionActivity edit = Robolectric.buildActivity(EditGoodsDescriptionActivity.class, intent).setup().get();
        edit.findViewById(R.id.btn_editGoodsDescription_insertImage).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The file has a .png name but holds plain text, so only decoding can reject it.
        File notPng = File.createTempFile("description", ".png");
        Files.write(notPng.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(notPng.getPath()));
        shadowOf(edit).receiveResult(picker, -111, new Intent().putExtra("extra_result_items", items));
        // The failure must show as the 处理图片失败 toast.
        ServerSupport.awaitUntil(() -> "处理图片失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
