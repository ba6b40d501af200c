/*
 * A Robolectric test of EditSupplyGoodsPriceActivity for goods 50007 with goodsSellType 2801. It
 * waits for the one spec row and checks that the loaded price is 72.00. It then enters 65.00,
 * saves, and checks that the first spec's distributionCost on the server db is 65.00.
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
public class EditSupplyGoodsPriceActivityTest {

    /** The supply-goods price editor (GoodsDetail's "2009" for sell type 2801) loads the spec and saves a new supply price on the server. */
    @Test
    public void savesNewSupplyPrice() {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditSupplyGoodsPriceActivity.class)
                .putExtra("id", "50007").putExtra("goodsId", "50007").putExtra("goodsSellType", "2801").putExtra("operationFlag", "0");
        EditSupplyGoodsPriceActivity edit = Robolectric.buildActivity(EditSupplyGoodsPriceActivity.class, intent).setup().get();
        LinearLayout specs = edit.findViewById(R.id.container_editOwnGoodsPrice_specification);
        // The row and its price field exist only after the server's spec reply has been handled.
        ServerSupport.awaitUntil(() -> specs.getChildCount() == 1);
        EditText price = specs.getChildAt(0).findViewById(R.id.edt_goodsSpec_specPrice);
        assertEquals("72.00", price.getText().toString());
        price.setText("65.00");
        edit.findViewById(R.id.btn_editOwnGoodsPrice_save).performClick();
        // The screen finishes after the save returns, so the stored distributionCost can be read.
        ServerSupport.awaitUntil(edit::isFinishing);
        assertEquals("65.00", server.db().find("goods", "id", "50007").getAsJsonArray("goodsSpecList").get(0).getAsJsonObject().get("distributionCost").getAsString());
    }
}
