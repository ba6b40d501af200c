/*
 * Robolectric tests drive GoodsDetailActivity through the open helper, which builds its intent.
 * Page actions are fired by calling onJsMethod directly with an action code, an empty JSONObject
 * and an empty string, as the page would. The results are then read from the activity's shadow,
 * from dialogs and from the server's db. The collect test instead uses the native title button,
 * which open shows only when showCollection is true.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /** On a warehouse goods page, "2012" opens the own-goods editor after the server's check, "2002" deletes it after the confirm dialog. */
    @Test
    public void pageActionsEditAndDeleteGoods() {
        SellerServer server = ServerSupport.loginSeller();
        GoodsDetailActivity detail = open("50004", "2800", "1503", false);
        // Action 2012 waits on a server check before it starts the editor. The test therefore
        // waits for the started activity instead of reading it at once.
        detail.onJsMethod("2012", new JSONObject(), "");
        // peek leaves the started intent in the queue, so the next line can take it with getNext.
        ServerSupport.awaitUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        assertEquals(AddOwnGoodsActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());

        detail.onJsMethod("2002", new JSONObject(), "");
        // Waiting for a dialog that has the confirm button makes sure the click hits the delete
        // dialog, not an earlier dialog or none at all.
        ServerSupport.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        // The delete is done once goods 50004 can no longer be found on the server db.
        ServerSupport.awaitUntil(() -> server.db().find("goods", "id", "50004") == null);
    }

    /** The title's collect button collects a supplier's goods on the server and turns selected. */
    @Test
    public void collectButtonCollectsSupplierGoods() {
        SellerServer server = ServerSupport.loginSeller();
        GoodsDetailActivity detail = open("51004", "2801", "1500", true);
        detail.findViewById(R.id.btn_webView_collection).performClick();
        // The button turns selected only after the collect call has returned, and the server's
        // collectedGoods then has to hold 51004.
        ServerSupport.awaitUntil(() -> detail.findViewById(R.id.btn_webView_collection).isSelected());
        assertNotNull(server.db().find("collectedGoods", "id", "51004"));
    }

    /**
     * Builds and fully sets up the detail screen for one goods. The same value is used for both id
     * and goodsId, with operationFlag 0 and sellerId 10001.
     */
    private static GoodsDetailActivity open(String id, String sellType, String status, boolean showCollection) {
        // The page URL keeps the literal *goodsId* marker and points at the base URL of the server
        // that ServerSupport.start returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("url", ServerSupport.start().baseUrl() + "/goods/detail.html?goodsId=*goodsId*")
                .putExtra("id", id).putExtra("goodsId", id).putExtra("goodsSellType", sellType)
                .putExtra("goodsStatus", status).putExtra("operationFlag", "0").putExtra("sellerId", "10001")
                .putExtra("showCollection", showCollection);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }
}
