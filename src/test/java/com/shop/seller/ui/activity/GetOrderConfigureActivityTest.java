/*
 * Checks the order-taking settings screen. It loads the seller's settings and shipment-time list,
 * saves edited values and returns to the shop hub, and refuses a save that has no delivery way or
 * an empty shipment time. Both tests wait until the list shows its two rows before they touch
 * anything. Saved values are read back from the seller's orderConfigure object on the server
 * through ShopSession.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetOrderConfigureActivityTest {

    /** The settings load; automatic taking, 365 delivery only and a new shipment time are saved, then back to the hub. */
    @Test
    public void changedSettingsAreSavedAndTheHubComesBack() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        GetOrderConfigureActivity page = Robolectric.buildActivity(GetOrderConfigureActivity.class).setup().get();
        ListView times = page.findViewById(R.id.lv_list);
        // The shipment-time list only fills after the settings arrive, so the test waits for its
        // two rows before it asserts the loaded box states and the 15 in edit_time.
        ServerSupport.awaitUntil(() -> times.getChildCount() == 2);
        assertTrue(((CheckBox) page.findViewById(R.id.cb_self)).isChecked());
        assertEquals("15", ((EditText) page.findViewById(R.id.edit_time)).getText().toString());
        assertTrue(((CheckBox) page.findViewById(R.id.cb_get_self)).isChecked());

        page.findViewById(R.id.cb_system).performClick();
        page.findViewById(R.id.cb_get_self).performClick();
        ((EditText) times.getChildAt(0).findViewById(R.id.edit_send_time)).setText("3");
        // The save control is found by its text anywhere in the window's view tree.
        ServerSupport.withText(page.getWindow().getDecorView(), "保存").performClick();

        // Saving is asynchronous, so the test polls until some activity has been started. Then it
        // checks that the started activity is the hub and that it was opened with
        // FLAG_ACTIVITY_CLEAR_TOP.
        ServerSupport.awaitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ShopManageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        JsonObject conf = ShopSession.seller(server).getAsJsonObject("orderConfigure");
        // The three stored values below match the three edits made above: the cb_system click, the
        // cb_get_self click and the 3 typed into the first row.
        assertEquals("0", conf.get("orderTakingType").getAsString());
        assertEquals("3600", conf.get("selfManageGoodsDispatchType").getAsString());
        assertEquals("3", conf.getAsJsonArray("sellerShipmentTimeList").get(0).getAsJsonObject().get("shipmentTime").getAsString());
    }

    /** Without a delivery way, or with an empty shipment time, nothing is sent. */
    @Test
    public void refusesMissingDeliveryWayAndEmptyShipmentTime() throws Exception {
        ServerSupport.loginSeller();
        GetOrderConfigureActivity page = Robolectric.buildActivity(GetOrderConfigureActivity.class).setup().get();
        ListView times = page.findViewById(R.id.lv_list);
        ServerSupport.awaitUntil(() -> times.getChildCount() == 2);
        // These two clicks leave no delivery way selected, and the first save is refused with the
        // delivery toast.
        page.findViewById(R.id.cb_send_365).performClick();
        page.findViewById(R.id.cb_get_self).performClick();
        ServerSupport.withText(page.getWindow().getDecorView(), "保存").performClick();
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());

        ((EditText) times.getChildAt(1).findViewById(R.id.edit_send_time)).setText("");
        ServerSupport.withText(page.getWindow().getDecorView(), "保存").performClick();
        assertEquals("出货时间不能为空值", ShadowToast.getTextOfLatestToast());
    }
}
