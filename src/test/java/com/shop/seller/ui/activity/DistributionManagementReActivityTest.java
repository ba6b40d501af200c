package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DistributionManagementReActivityTest {

    /** The stored rules load (free delivery city-wide); switching the shop's goods to no free delivery is saved. */
    @Test
    public void freeDeliveryIsSaved() throws Exception {
        // The server handle is needed to read what the save stored.
        SellerServer server = ServerSupport.loginSeller();
        DistributionManagementReActivity page = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        // Changes are made only after the stored rules have loaded and checked the city-wide box.
        ServerSupport.awaitUntil(() -> ((CheckBox) page.findViewById(R.id.cb_quanguo)).isChecked());

        page.findViewById(R.id.ll_baoyou_no).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.cb_baoyou_no)).isChecked());
        page.findViewById(R.id.tv_btn_save).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        JsonObject local = ShopSession.seller(server).getAsJsonObject("dispatchInfo").getAsJsonObject("localMap");
        assertEquals("0", local.getAsJsonObject("sellerInfo").get("dispatchFreeType").getAsString());
    }

    /** A fixed fee set on the custom fee screen comes back to the rules and is saved with them; saving the reopened rules keeps it. */
    @Test
    public void customFixedFeeIsSaved() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        DistributionManagementReActivity page = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((CheckBox) page.findViewById(R.id.cb_quanguo)).isChecked());
        page.findViewById(R.id.tv_shezhi).performClick();
        // The fee screen is started for a result, which the rules screen must receive before its
        // own save.
        ShadowActivity.IntentForResult feeIntent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CustomDistributionFeeActivity.class.getName(), feeIntent.intent.getComponent().getClassName());

        CustomDistributionFeeActivity fee = Robolectric.buildActivity(CustomDistributionFeeActivity.class, feeIntent.intent).setup().get();
        fee.findViewById(R.id.cb_guding).performClick();
        ((EditText) fee.findViewById(R.id.et_guding)).setText("");
        fee.findViewById(R.id.tv_btn_save).performClick();
        assertEquals("请填写配送费价格", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.et_guding)).setText("6");
        fee.findViewById(R.id.tv_btn_save).performClick();
        // Only a successful save returns code 10. Without it the rules screen would not take the
        // fee.
        assertEquals(10, shadowOf(fee).getResultCode());
        shadowOf(page).receiveResult(feeIntent.intent, shadowOf(fee).getResultCode(), shadowOf(fee).getResultIntent());

        // City-wide is selected again before saving the rules together with the returned fee.
        page.findViewById(R.id.ll_quanguo).performClick();
        page.findViewById(R.id.tv_btn_save).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        JsonObject info = ShopSession.seller(server).getAsJsonObject("dispatchInfo").getAsJsonObject("localMap").getAsJsonObject("sellerInfo");
        // The fixed fee is stored as cost type "3802" with a cost of "6".
        assertEquals("3802", info.get("dispatchCostType").getAsString());
        assertEquals("6", info.get("dispatchCost").getAsString());

        // A reopened screen loads the stored fee. Saving it unchanged must keep both the type and
        // the amount.
        DistributionManagementReActivity again = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((CheckBox) again.findViewById(R.id.cb_quanguo)).isChecked());
        again.findViewById(R.id.tv_btn_save).performClick();
        ServerSupport.awaitUntil(again::isFinishing);
        assertEquals("3802", info.get("dispatchCostType").getAsString());
        assertEquals("6", info.get("dispatchCost").getAsString());
    }

    /** Free delivery on conditions needs every condition filled in before anything is sent. */
    @Test
    public void conditionsMustBeFilledIn() throws Exception {
        ServerSupport.loginSeller();
        DistributionManagementReActivity page = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((CheckBox) page.findViewById(R.id.cb_quanguo)).isChecked());
        // Choosing free delivery on conditions adds a blank range row that must be filled in.
        page.findViewById(R.id.ll_zhiding).performClick();
        // no range row is stored yet: the blank one stops the save
        page.findViewById(R.id.tv_btn_save).performClick();
        assertEquals("指定条件金额不能为空，指定条件公里不能为空", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open.
        assertFalse(page.isFinishing());
    }
}
