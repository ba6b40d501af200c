/*
 * Runs the own-goods flow against AddSupplyGoodsActivity, reusing pickImage and chooseCategories
 * from AddOwnGoodsActivityTest with this screen's view ids. A full form saved into the warehouse
 * is stored with sell type 2801. A warehouse press with no stock stores nothing. A later submit of
 * the same form stores the goods with checkFlag 2.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddSupplyGoodsActivityTest {

    /** A new supply goods with a picked image, both categories, supply price and stock goes into the warehouse on the server. */
    @Test
    public void savesNewSupplyGoodsToWarehouse() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        AddSupplyGoodsActivity add = Robolectric.buildActivity(AddSupplyGoodsActivity.class).setup().get();
        // Unlike the own-goods form, no group size or team price is filled here; only the supply
        // price and stock are.
        AddOwnGoodsActivityTest.pickImage(add, R.id.list_addSupplyGoods_photo);
        ((EditText) add.findViewById(R.id.edt_addSupplyGoods_goodsName)).setText("测试小米");
        AddOwnGoodsActivityTest.chooseCategories(add, R.id.btn_addSupplyGoods_chooseSystemType, R.id.btn_addSupplyGoods_chooseShopClassification);
        ((EditText) add.findViewById(R.id.edt_goodsSpec_specPrice)).setText("8.80");
        ((EditText) add.findViewById(R.id.edt_goodsSpec_goodsCount)).setText("300");
        add.findViewById(R.id.btn_addSupplyGoods_putIntoWarehouse).performClick();
        // Waiting on isFinishing keeps the main looper running until the save's answer has been
        // handled.
        ServerSupport.awaitUntil(add::isFinishing);
        JsonObject saved = server.db().find("goods", "goodsName", "测试小米");
        // The stored sell type 2801 differs from the 2800 asserted for own goods, which is how the
        // two kinds differ in the stored record.
        assertEquals("2801", saved.get("goodsSellType").getAsString());
        assertTrue(saved.toString().contains("8.80"));
    }

    /** Submitting after the warehouse button was refused for a missing stock sends the goods for review, not into the warehouse. */
    @Test
    public void submitAfterRefusedWarehouseSendsForReview() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        AddSupplyGoodsActivity add = Robolectric.buildActivity(AddSupplyGoodsActivity.class).setup().get();
        AddOwnGoodsActivityTest.pickImage(add, R.id.list_addSupplyGoods_photo);
        ((EditText) add.findViewById(R.id.edt_addSupplyGoods_goodsName)).setText("审核小米");
        AddOwnGoodsActivityTest.chooseCategories(add, R.id.btn_addSupplyGoods_chooseSystemType, R.id.btn_addSupplyGoods_chooseShopClassification);
        ((EditText) add.findViewById(R.id.edt_goodsSpec_specPrice)).setText("8.80");
        // The stock field is still empty when the warehouse button is pressed.
        add.findViewById(R.id.btn_addSupplyGoods_putIntoWarehouse).performClick();
        // No goods named 审核小米 is stored after the refused press.
        assertNull(server.db().find("goods", "goodsName", "审核小米"));

        ((EditText) add.findViewById(R.id.edt_goodsSpec_goodsCount)).setText("300");
        add.findViewById(R.id.btn_addSupplyGoods_submit).performClick();
        ServerSupport.awaitUntil(add::isFinishing);
        // Once the stock is filled and submit is pressed, the stored goods carries checkFlag 2.
        assertEquals("2", server.db().find("goods", "goodsName", "审核小米").get("checkFlag").getAsString());
    }
}
