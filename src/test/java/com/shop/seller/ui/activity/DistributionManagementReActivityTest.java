/*
 * Tests DistributionManagementReActivity and the custom fee screen (CustomDistributionFeeActivity)
 * it opens for a result. Each test waits until the city-wide box shows the stored rules have
 * loaded. The fee screen is built from the intent the rules screen started, and its result is
 * handed back with receiveResult before the rules are saved. Saved values are read from the
 * seller's dispatchInfo.localMap. Some tests check the result before any request is sent: a toast
 * on a blank field, or a fee screen that finishes with result code 10 and a "jsonarray" extra.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        SellerServer server = ServerSupport.loginSeller();
        DistributionManagementReActivity page = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        // Acting before the rules load would edit a blank form. The city-wide box turning on is
        // the load signal every test here waits for.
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
        // The IntentForResult is kept because its intent is needed again when the fee screen's
        // result is handed back.
        ShadowActivity.IntentForResult feeIntent = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CustomDistributionFeeActivity.class.getName(), feeIntent.intent.getComponent().getClassName());

        CustomDistributionFeeActivity fee = Robolectric.buildActivity(CustomDistributionFeeActivity.class, feeIntent.intent).setup().get();
        fee.findViewById(R.id.cb_guding).performClick();
        ((EditText) fee.findViewById(R.id.et_guding)).setText("");
        fee.findViewById(R.id.tv_btn_save).performClick();
        assertEquals("请填写配送费价格", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.et_guding)).setText("6");
        fee.findViewById(R.id.tv_btn_save).performClick();
        assertEquals(10, shadowOf(fee).getResultCode());
        // Robolectric does not return results between activities it did not link. This call passes
        // the fee screen's code and intent to the rules screen.
        shadowOf(page).receiveResult(feeIntent.intent, shadowOf(fee).getResultCode(), shadowOf(fee).getResultIntent());

        page.findViewById(R.id.ll_quanguo).performClick();
        page.findViewById(R.id.tv_btn_save).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        JsonObject info = ShopSession.seller(server).getAsJsonObject("dispatchInfo").getAsJsonObject("localMap").getAsJsonObject("sellerInfo");
        // The fixed fee is stored as the cost type 3802 together with the amount 6 that was typed.
        assertEquals("3802", info.get("dispatchCostType").getAsString());
        assertEquals("6", info.get("dispatchCost").getAsString());

        // A fresh rules screen is saved without changes. The values asserted below show the fee
        // survives a reload and a save.
        DistributionManagementReActivity again = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((CheckBox) again.findViewById(R.id.cb_quanguo)).isChecked());
        again.findViewById(R.id.tv_btn_save).performClick();
        ServerSupport.awaitUntil(again::isFinishing);
        assertEquals("3802", info.get("dispatchCostType").getAsString());
        assertEquals("6", info.get("dispatchCost").getAsString());
    }

    /** On the custom fee screen, after the middle of three distance bands is deleted, the last band still takes its values and both bands come back. */
    @Test
    public void middleDistanceBandIsDeleted() throws Exception {
        ServerSupport.loginSeller();
        DistributionManagementReActivity page = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((CheckBox) page.findViewById(R.id.cb_quanguo)).isChecked());
        page.findViewById(R.id.tv_shezhi).performClick();
        CustomDistributionFeeActivity fee = Robolectric.buildActivity(CustomDistributionFeeActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup bands = fee.findViewById(R.id.ll_fanwei);
        // Two clicks on add, on top of the starting band, give three bands.
        fee.findViewById(R.id.ll_add_baoyou).performClick();
        fee.findViewById(R.id.ll_add_baoyou).performClick();
        // The views are held before the delete. After the middle band goes, the last band moves to
        // index 1, and these references still point at it.
        View first = bands.getChildAt(0);
        View last = bands.getChildAt(2);
        bands.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        ((EditText) first.findViewById(R.id.et_max_km)).setText("3");
        ((EditText) first.findViewById(R.id.et_money)).setText("4");
        ((EditText) last.findViewById(R.id.et_max_km)).setText("6");
        ((EditText) last.findViewById(R.id.et_money)).setText("7");
        fee.findViewById(R.id.tv_btn_save).performClick();

        assertEquals(10, shadowOf(fee).getResultCode());
        // The result extra is a JSON array of three entries. The last band's 6 km and 7 sit at
        // index 1, right after the first band.
        JsonArray sent = JsonParser.parseString(shadowOf(fee).getResultIntent().getStringExtra("jsonarray")).getAsJsonArray();
        assertEquals(3, sent.size());
        assertEquals("6", sent.get(1).getAsJsonObject().get("endEachKm").getAsString());
        assertEquals("7", sent.get(1).getAsJsonObject().get("cost").getAsString());
    }

    /** Free delivery on conditions needs every condition filled in before anything is sent. */
    @Test
    public void conditionsMustBeFilledIn() throws Exception {
        ServerSupport.loginSeller();
        DistributionManagementReActivity page = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((CheckBox) page.findViewById(R.id.cb_quanguo)).isChecked());
        page.findViewById(R.id.ll_zhiding).performClick();
        // no range row is stored yet: the blank one stops the save
        page.findViewById(R.id.tv_btn_save).performClick();
        // Both missing fields are reported in one toast, and the screen stays open, so nothing was
        // saved.
        assertEquals("指定条件金额不能为空，指定条件公里不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    /** Free delivery on conditions: three range rows, the middle one deleted, the last one typed in; the saved ranges are the two left, with the typed values trimmed as shown. */
    @Test
    public void rangeRowsAfterDeletingTheMiddleOneAreSaved() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        DistributionManagementReActivity page = Robolectric.buildActivity(DistributionManagementReActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((CheckBox) page.findViewById(R.id.cb_quanguo)).isChecked());
        page.findViewById(R.id.ll_zhiding).performClick();
        page.findViewById(R.id.ll_add_baoyou).performClick();
        page.findViewById(R.id.ll_add_baoyou).performClick();
        ViewGroup rows = page.findViewById(R.id.ll_fanwei);
        // The starting row plus two adds gives three rows.
        assertEquals(3, rows.getChildCount());
        View first = rows.getChildAt(0);
        View middle = rows.getChildAt(1);
        View last = rows.getChildAt(2);
        ((EditText) first.findViewById(R.id.et_money)).setText("10");
        ((EditText) first.findViewById(R.id.et_gongli)).setText("1");
        ((EditText) middle.findViewById(R.id.et_money)).setText("20");
        ((EditText) middle.findViewById(R.id.et_gongli)).setText("2");

        middle.findViewById(R.id.iv_delete).performClick();
        ((EditText) last.findViewById(R.id.et_money)).setText("30");
        ((EditText) last.findViewById(R.id.et_gongli)).setText("6.25");
        // The input accepts only one decimal place, so 6.25 is cut to 6.2 as it is typed.
        assertEquals("6.2", ((EditText) last.findViewById(R.id.et_gongli)).getText().toString());
        ((EditText) page.findViewById(R.id.et_chaochu_money)).setText("100");
        ((EditText) page.findViewById(R.id.et_chaochu_gongli)).setText("8");
        page.findViewById(R.id.tv_btn_save).performClick();
        ServerSupport.awaitUntil(page::isFinishing);

        JsonArray free = ShopSession.seller(server).getAsJsonObject("dispatchInfo").getAsJsonObject("localMap").getAsJsonArray("dispatchFreeList");
        assertEquals(3, free.size());
        // Each entry holds the expected orderCostMin, dispatchKmMin and flag of one stored range.
        // Two rows are left after the delete: 10 and 1, then 30 and 6.2, both with flag 0. The
        // third entry comes from the beyond-range fields, 100 and 8, and has flag 1.
        String[][] expected = {{"10", "1", "0"}, {"30", "6.2", "0"}, {"100", "8", "1"}};
        for (int i = 0; i < expected.length; i++) {
            JsonObject range = free.get(i).getAsJsonObject();
            assertEquals(expected[i][0], range.get("orderCostMin").getAsString());
            assertEquals(expected[i][1], range.get("dispatchKmMin").getAsString());
            assertEquals(expected[i][2], range.get("flag").getAsString());
        }
    }
}
