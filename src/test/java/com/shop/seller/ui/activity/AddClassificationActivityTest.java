/*
 * Robolectric tests of the category editor in shop decoration. The editor starts each helper
 * screen for a result, and the test builds that screen from the recorded intent and hands its
 * result back with receiveResult. One test picks a built-in icon and a linked category and reads
 * the category returned on confirm. The other two take a camera photo through the image picker:
 * one checks that the uploaded image loads back, and one deletes the icon during its upload and
 * expects saving to be refused.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.ServerSupport;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AddClassificationActivityTest {

    /** On the decoration side, a new shop-page category gets a built-in icon from ChooseIconActivity and a linked category from LinkClassificationActivity, both listed by the server, and is handed back to the editor. */
    @Test
    public void buildsCategoryFromIconAndLinkedCategory() {
        ServerSupport.loginSeller();
        // choosePosition -1 with no data extra opens the editor for a new category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassificationActivity.class).putExtra("choosePosition", -1);
        AddClassificationActivity add = Robolectric.buildActivity(AddClassificationActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.edt_linClassification_name)).setText("鲜果礼盒");

        add.findViewById(R.id.img_linkClassification_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The icon image opens a popup of icon sources, and its chooseIcon button starts
        // ChooseIconActivity for a result.
        popup.getContentView().findViewById(R.id.btn_chooseImagePop_chooseIcon).performClick();
        ShadowActivity.IntentForResult toIcons = shadowOf(add).getNextStartedActivityForResult();
        // Robolectric does not start the next activity itself, so it is built from the recorded
        // intent.
        ChooseIconActivity icons = Robolectric.buildActivity(ChooseIconActivity.class, toIcons.intent).setup().get();
        GridView grid = icons.findViewById(R.id.gv_goods_icon);
        ServerSupport.awaitUntil(() -> grid.getAdapter().getCount() == 3);
        // Position 2 is the third of the three icons. Picking it sets the result intent, whose
        // chooseIconUrl later becomes the category's typeLogo.
        grid.performItemClick(null, 2, 2);
        Intent icon = shadowOf(icons).getResultIntent();
        assertEquals("83003", icon.getStringExtra("chooseIconId"));
        shadowOf(add).receiveResult(toIcons.intent, shadowOf(icons).getResultCode(), icon);

        // Tapping the category name starts LinkClassificationActivity for a result in the same
        // way.
        add.findViewById(R.id.txt_linClassification_classificationName).performClick();
        ShadowActivity.IntentForResult toLink = shadowOf(add).getNextStartedActivityForResult();
        LinkClassificationActivity link = Robolectric.buildActivity(LinkClassificationActivity.class, toLink.intent).setup().get();
        RecyclerView list = link.findViewById(R.id.list_shopType);
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The list is given an exact size and laid out so that findViewHolderForAdapterPosition
        // finds the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("粮油", ((TextView) row.findViewById(R.id.txt_shopClassification_name)).getText().toString());
        // Row 1's primary-category button sets the link screen's result, which is then passed back
        // to the editor.
        row.findViewById(R.id.btn_item_primaryClassification).performClick();
        shadowOf(add).receiveResult(toLink.intent, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        assertEquals("一级分类: 粮油", ((TextView) add.findViewById(R.id.txt_linClassification_classificationName)).getText().toString());

        add.findViewById(R.id.btn_linkClassification_confirm).performClick();
        // Confirm ends with result code -111 and the category in the data extra. Its
        // relevanceTypeId 61002 is the linked 粮油 row's id.
        assertEquals(-111, shadowOf(add).getResultCode());
        ShopFitUpInfoBean.ShopDecorationPartBean part = (ShopFitUpInfoBean.ShopDecorationPartBean) shadowOf(add).getResultIntent().getSerializableExtra("data");
        assertEquals("鲜果礼盒", part.typeName);
        assertEquals("61002", part.relevanceTypeId);
        assertEquals(icon.getStringExtra("chooseIconUrl"), part.typeLogo);
    }

    /** 拍照 for a category's icon: the camera's photo comes back through the picker, is uploaded and loads back from the image store. */
    @Test
    public void cameraPhotoBecomesTheIcon() throws Exception {
        ServerSupport.loginSeller();
        ShopFitUpInfoBean.ShopDecorationPartBean part = new ShopFitUpInfoBean.ShopDecorationPartBean();
        part.typeName = "鲜果礼盒";
        part.relevanceTypeId = "61002";
        // The data extra and choosePosition 0 open the editor on an existing category that already
        // has a name and a linked category but no typeLogo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassificationActivity.class).putExtra("data", part).putExtra("choosePosition", 0);
        AddClassificationActivity add = Robolectric.buildActivity(AddClassificationActivity.class, intent).setup().get();
        add.findViewById(R.id.img_linkClassification_icon).performClick();
        // The camera button starts the image picker for a result rather than the camera itself.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_chooseImagePop_camera).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(add).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).setup().get();
        // The picker in turn starts the camera intent for a result.
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G'};
        // A camera writes its photo into the file the picker handed it, so the test writes a few
        // bytes there before reporting success.
        Files.write(ImagePicker.getInstance().getTakeImageFile().toPath(), photo);
        // RESULT_OK with null data stands for a capture that wrote its output to that file.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        // The picker's result is passed on to the editor, which then asks whether to crop.
        shadowOf(add).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_cancel).performClick();   // no crop
        // The progress bar hiding marks the end of the upload.
        ServerSupport.awaitUntil(() -> add.findViewById(R.id.progress_classification_icon).getVisibility() == View.GONE);

        add.findViewById(R.id.btn_linkClassification_confirm).performClick();
        String logo = ((ShopFitUpInfoBean.ShopDecorationPartBean) shadowOf(add).getResultIntent().getSerializableExtra("data")).typeLogo;
        // The logo must be a URL under the test server's goods image path; the message argument
        // shows the actual logo if it is not.
        assertTrue(logo, logo.startsWith(ServerSupport.start().baseUrl() + "/app/shop/goods/"));
        // Reading that URL back must give exactly the bytes written as the photo.
        try (InputStream in = new URL(logo).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    /** An icon photo deleted while it is still uploading stays deleted: saving asks for an icon. */
    @Test
    public void iconDeletedDuringItsUploadStaysDeleted() throws Exception {
        ServerSupport.loginSeller();
        ShopFitUpInfoBean.ShopDecorationPartBean part = new ShopFitUpInfoBean.ShopDecorationPartBean();
        part.typeName = "鲜果礼盒";
        part.relevanceTypeId = "61002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassificationActivity.class).putExtra("data", part).putExtra("choosePosition", 0);
        AddClassificationActivity add = Robolectric.buildActivity(AddClassificationActivity.class, intent).setup().get();
        add.findViewById(R.id.img_linkClassification_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_chooseImagePop_camera).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(add).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).setup().get();
        // Same capture steps as the camera test, in fewer lines.
        Files.write(ImagePicker.getInstance().getTakeImageFile().toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(add).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_cancel).performClick();   // no crop, the upload starts
        // Delete is pressed while the upload started by the cancel above is still running.
        add.findViewById(R.id.btn_linkClassification_delImage).performClick();
        // Waiting for the progress bar to hide lets the upload's answer arrive after the delete.
        ServerSupport.awaitUntil(() -> add.findViewById(R.id.progress_classification_icon).getVisibility() == View.GONE);

        add.findViewById(R.id.btn_linkClassification_confirm).performClick();
        // The upload's answer must not bring the deleted icon back, so saving shows the prompt for
        // an icon; the message argument lists every dialog text.
        assertTrue(MarketTestSupport.dialogTexts().toString(), MarketTestSupport.dialogTexts().contains("请设置分类图标"));
        // The editor stays open because saving was refused.
        assertFalse(add.isFinishing());
    }
}
