/*
 * Robolectric tests drive the EditDistributionGoodsPrice screen against the SellerServer that
 * ServerSupport.loginSeller returns. Each test opens the screen with the same extras: goodsId
 * 51004, sellerId 10102 and isOnSell true. Where the screen fetches data, the test waits for it
 * with ServerSupport.awaitUntil before touching any views. The test then checks the result either
 * on the server's db or in the views. The third test changes the goods record in place and
 * replaces one route, and its finally block undoes both so that later tests see the server as
 * before.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller.server.StandInRoutes;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EditDistributionGoodsPriceTest {

    /** GoodsDetail's "2000" puts a supplier's goods on sale in the seller's shop at the price entered. */
    @Test
    public void putsSupplierGoodsOnSaleAtOwnPrice() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDistributionGoodsPrice.class)
                .putExtra("goodsId", "51004").putExtra("sellerId", "10102").putExtra("isOnSell", true);
        EditDistributionGoodsPrice edit = Robolectric.buildActivity(EditDistributionGoodsPrice.class, intent).setup().get();
        LinearLayout specs = edit.findViewById(R.id.container_editOwnGoodsPrice_specification);
        // The spec rows are filled from the server after setup, so the test cannot reach the price
        // field until exactly one row, for the goods' single spec, has been added to the
        // container.
        ServerSupport.awaitUntil(() -> specs.getChildCount() == 1);
        ((EditText) specs.getChildAt(0).findViewById(R.id.edt_goodsSpec_myShopPrice)).setText("59.90");
        edit.findViewById(R.id.btn_editOwnGoodsPrice_save).performClick();
        // The screen finishes only after the save call returns, so isFinishing marks that the
        // server has stored the new goods.
        ServerSupport.awaitUntil(edit::isFinishing);
        // The seller's copy is looked up by sourceGoodsId, because it is a new goods record that
        // points back to supplier goods 51004.
        JsonObject sold = server.db().find("goods", "sourceGoodsId", "51004");
        assertEquals("2802", sold.get("goodsSellType").getAsString());
        // The test searches the whole record's JSON for 59.90, so it does not depend on which spec
        // field holds the price.
        assertTrue(sold.toString().contains("59.90"));
    }

    /** The shop category picked from the category row shows in that row. */
    @Test
    public void showsThePickedCategoryInTheTappedRow() {
        ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDistributionGoodsPrice.class)
                .putExtra("goodsId", "51004").putExtra("sellerId", "10102").putExtra("isOnSell", true);
        EditDistributionGoodsPrice edit = Robolectric.buildActivity(EditDistributionGoodsPrice.class, intent).setup().get();
        View row = edit.findViewById(R.id.btn_editDistributionGoods_chooseShopClassification);
        row.performClick();
        // Clicking the category row starts ChooseShopTypeActivity for a result, and the test takes
        // that started intent so it can answer it.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ChooseShopTypeActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result is given with code -111 and the id and name extras that the screen reads back
        // from the category picker.
        shadowOf(edit).receiveResult(started.intent, -111, new Intent().putExtra("chooseClassificationId", "61011").putExtra("chooseClassificationName", "时令水果"));
        // The test searches for the name inside the tapped row itself, so text shown elsewhere on
        // the screen would not pass.
        assertTrue(ServerSupport.withText(row, "时令水果").isShown());
    }

    /** For a spec the supplier gave no suggested price, the notice shown in its place is not sent as that price. */
    @Test
    public void doesNotSendTheNoSuggestedPriceNoticeAsPrice() {
        SellerServer server = ServerSupport.loginSeller();
        // This is the first spec of goods 51004 as the server db holds it, and the test edits that
        // object directly.
        JsonObject spec = server.db().find("goods", "goodsId", "51004").getAsJsonArray("goodsSpecList").get(0).getAsJsonObject();
        // The test keeps the suggested price so that finally can write it back.
        String suggested = spec.get("commendDistributionCost").getAsString();
        AtomicReference<String> sent = new AtomicReference<>();
        try {
            // Blanking the suggested price makes the screen show its notice text in that spec's
            // place.
            spec.addProperty("commendDistributionCost", "");
            // The create call is replaced by a handler that only records the
            // goodsDistributionSpecJson parameter and returns null. The test therefore inspects
            // exactly what was sent.
            server.route("goodsController/createDistributionGoods.do", r -> {
                sent.set(r.param("goodsDistributionSpecJson"));
                return null;
            });
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDistributionGoodsPrice.class)
                    .putExtra("goodsId", "51004").putExtra("sellerId", "10102").putExtra("isOnSell", true);
            EditDistributionGoodsPrice edit = Robolectric.buildActivity(EditDistributionGoodsPrice.class, intent).setup().get();
            LinearLayout specs = edit.findViewById(R.id.container_editOwnGoodsPrice_specification);
            ServerSupport.awaitUntil(() -> specs.getChildCount() == 1);
            ((EditText) specs.getChildAt(0).findViewById(R.id.edt_goodsSpec_myShopPrice)).setText("59.90");
            edit.findViewById(R.id.btn_editOwnGoodsPrice_save).performClick();
            // The test waits for the recorded parameter, which appears only once the save request
            // has reached the server.
            ServerSupport.awaitUntil(() -> sent.get() != null);
            assertTrue(sent.get().contains("59.90"));
            // The JSON that was sent must hold the entered 59.90 and must not hold the notice
            // string.
            assertFalse(sent.get().contains("供货商未设置建议售价"));
        } finally {
            // The finally block restores the suggested price and the goods routes even when an
            // assertion fails, because both changes live on the server object that the tests
            // share.
            spec.addProperty("commendDistributionCost", suggested);
            StandInRoutes.restoreGoodsRoutes(server);
        }
    }
}
