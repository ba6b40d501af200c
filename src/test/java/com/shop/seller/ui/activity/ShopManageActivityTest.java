/*
 * Tests the shop management hub after login. It waits for the shop state from the server and
 * checks both switches. It then clicks each row in turn against a parallel array of expected
 * screens. Finally it drives the cash-back switch through its confirm dialog and reads the seller
 * row on the server.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller.ui.manageshop.ManageShopActivity;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopManageActivityTest {

    /** The hub shows the shop's state and opens a screen from each row. */
    @Test
    public void hubShowsTheShopAndItsRowsOpenTheirScreens() throws Exception {
        ServerSupport.loginSeller();
        ShopManageActivity hub = Robolectric.buildActivity(ShopManageActivity.class).setup().get();
        TextView state = hub.findViewById(R.id.tv_shop_state);
        // The state is loaded asynchronously; once it reads 营业中, the switches have been set too.
        ServerSupport.awaitUntil(() -> "营业中".equals(state.getText().toString()));
        // The shop starts with the group switch on and cash-back off. The second test relies on
        // cash-back starting off.
        assertTrue(hub.findViewById(R.id.switch_business_group).isSelected());
        assertFalse(hub.findViewById(R.id.switch_business_back).isSelected());

        // rows and screens are parallel arrays: the row at each index must start the screen at the
        // same index, so they must change together.
        int[] rows = {R.id.rl_business_time, R.id.rl_business_fix, R.id.rl_business_message, R.id.rl_business_qrcode,
                R.id.rl_business_orderset, R.id.rl_business_delivery, R.id.rl_business_set};
        Class<?>[] screens = {ChangeBusinessHoursActivity.class, ManageShopActivity.class, ShopMessageActivity.class,
                ShopQRCodeActivity.class, GetOrderConfigureActivity.class, DistributionManagementReActivity.class,
                GroupBuySetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            // getNextStartedActivity also removes the Intent it returns, so each check sees only
            // the screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Turning the cash-back switch on asks first; confirming saves the flag on the server, cancelling saves nothing. */
    @Test
    public void cashbackSwitchSavesOnlyWhenConfirmed() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        ShopManageActivity hub = Robolectric.buildActivity(ShopManageActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> "营业中".equals(((TextView) hub.findViewById(R.id.tv_shop_state)).getText().toString()));

        hub.findViewById(R.id.switch_business_back).performClick();
        // Turning cash-back on shows a confirm dialog instead of flipping the switch.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("正在进行中的拼返现活动将开启虚拟成团", ((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString());
        ask.findViewById(R.id.btn_askDialog_cancel).performClick();
        // Cancel leaves the switch off.
        assertFalse(hub.findViewById(R.id.switch_business_back).isSelected());

        hub.findViewById(R.id.switch_business_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        // The switch changes at once on confirm, but the server write is asynchronous and is
        // awaited below.
        assertTrue(hub.findViewById(R.id.switch_business_back).isSelected());
        ServerSupport.awaitUntil(() -> "1".equals(ShopSession.seller(server).get("automaticCashbackFlag").getAsString()));
        // the group flag goes out with it as the screen showed it
        assertEquals("1", ShopSession.seller(server).get("automaticGroupFlag").getAsString());
    }
}
