/*
 * A Robolectric test of EditOwnGoodsPriceActivity for goods 50002 with goodsSellType 2800. It
 * waits for the one spec row, enters 33.00 in its price field and saves. It then checks that this
 * value is stored as currentCost of the first spec on the server db.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditOwnGoodsPriceActivityTest {

    /** The own-goods price editor (GoodsDetail's "2009") loads the spec prices and saves a new price on the server. */
    @Test
    public void savesNewPrice() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOwnGoodsPriceActivity.class)
                .putExtra("id", "50002").putExtra("goodsId", "50002").putExtra("goodsSellType", "2800").putExtra("operationFlag", "0");
        EditOwnGoodsPriceActivity edit = Robolectric.buildActivity(EditOwnGoodsPriceActivity.class, intent).setup().get();
        LinearLayout specs = edit.findViewById(R.id.container_editOwnGoodsPrice_specification);
        // The spec row exists only once the server reply has been handled, so the price field is
        // reached after this wait.
        ServerSupport.awaitUntil(() -> specs.getChildCount() == 1);
        ((EditText) specs.getChildAt(0).findViewById(R.id.edt_goodsSpec_specPrice)).setText("33.00");
        edit.findViewById(R.id.btn_editOwnGoodsPrice_save).performClick();
        // Finishing marks that the save request has completed on the server.
        ServerSupport.awaitUntil(edit::isFinishing);
        assertEquals("33.00", server.db().find("goods", "id", "50002").getAsJsonArray("goodsSpecList").get(0).getAsJsonObject().get("currentCost").getAsString());
    }
}
