/*
 * Robolectric tests drive EditGoodsInfoActivity. Each test waits for the goods name or for the
 * failure toast before acting, then checks the server's db or the tips dialog. The empty-name test
 * uses goods 50004, a different goods from the one the rename test changes. Goods 59999 is used
 * where the detail load must fail.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditGoodsInfoActivityTest {

    /** The info editor (GoodsDetail's info action) shows the goods' name and saves a new one on the server. */
    @Test
    public void savesNewName() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsInfoActivity.class)
                .putExtra("id", "50002").putExtra("goodsId", "50002").putExtra("goodsSellType", "2800").putExtra("operationFlag", "0");
        EditGoodsInfoActivity edit = Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.edt_editGoodsInfo_goodsName);
        // The name field is filled from the server after setup. A non-empty text shows that the
        // load has finished.
        ServerSupport.awaitUntil(() -> name.getText().length() > 0);
        assertEquals("赣南脐橙", name.getText().toString());
        name.setText("赣南脐橙 5斤装");
        // The screen finishes only once the save has returned, and after that the stored name is
        // read back.
        edit.findViewById(R.id.btn_editGoodsInfo_save).performClick();
        ServerSupport.awaitUntil(edit::isFinishing);
        assertEquals("赣南脐橙 5斤装", server.db().find("goods", "id", "50002").get("goodsName").getAsString());
    }

    /** An emptied name is refused with the screen's tip and nothing is sent. */
    @Test
    public void refusesEmptyName() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsInfoActivity.class)
                .putExtra("id", "50004").putExtra("goodsId", "50004").putExtra("goodsSellType", "2800").putExtra("operationFlag", "0");
        EditGoodsInfoActivity edit = Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.edt_editGoodsInfo_goodsName);
        ServerSupport.awaitUntil(() -> name.getText().length() > 0);
        name.setText("");
        edit.findViewById(R.id.btn_editGoodsInfo_save).performClick();
        // The check against an empty name shows a tips dialog, and its content text is compared.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content);
        assertEquals("请填写商品名称", tip.getText().toString());
        // The stored name is still the loaded 海南香蕉, which shows that no save request changed it.
        assertEquals("海南香蕉", server.db().find("goods", "id", "50004").get("goodsName").getAsString());
    }

    /** Saving a typed name and both chosen categories when the goods detail could not be loaded asks the seller to try again. */
    @Test
    public void saveWithoutLoadedDetailAsksToRetry() {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGoodsInfoActivity.class)
                .putExtra("id", "59999").putExtra("goodsId", "59999").putExtra("goodsSellType", "2800").putExtra("operationFlag", "0");
        EditGoodsInfoActivity edit = Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
        // The 商品不存在 toast marks that the detail load for 59999 has failed.
        ServerSupport.awaitUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.edt_editGoodsInfo_goodsName)).setText("赣南脐橙 5斤装");
        // Both categories are chosen through the helper from AddOwnGoodsActivityTest, so the only
        // thing missing on save is the loaded detail.
        AddOwnGoodsActivityTest.chooseCategories(edit, R.id.btn_editGoodsInfo_chooseSystemClassification, R.id.btn_editGoodsInfo_chooseShopClassification);
        edit.findViewById(R.id.btn_editGoodsInfo_save).performClick();
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_content);
        assertEquals("商品信息未加载，请稍后重试", tip.getText().toString());
        // The retry message comes from a dialog, and the screen itself stays open.
        assertFalse(edit.isFinishing());
    }
}
