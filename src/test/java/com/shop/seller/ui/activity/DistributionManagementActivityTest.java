/*
 * Checks DistributionManagementActivity, the older delivery-rules screen. It waits for the stored
 * rules to load, with the city-wide box ticked as the signal, then picks no free delivery and
 * saves. Finally it reads dispatchFreeType from the seller's stored sellerInfo.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DistributionManagementActivityTest {

    /** The older delivery-rules screen (joined by its manifest entry) loads the rules and saves a change. */
    @Test
    public void olderScreenSavesNoFreeDelivery() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        DistributionManagementActivity page = Robolectric.buildActivity(DistributionManagementActivity.class).setup().get();
        // The city-wide box is ticked only once the stored rules have loaded, so this wait keeps
        // the clicks from acting on a blank form.
        ServerSupport.awaitUntil(() -> ((CheckBox) page.findViewById(R.id.cb_quanguo)).isChecked());
        page.findViewById(R.id.ll_baoyou_no).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.cb_baoyou_no)).isChecked());
        page.findViewById(R.id.tv_btn_save).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        // After picking no free delivery and saving, dispatchFreeType is stored as "0".
        assertEquals("0", ShopSession.seller(server).getAsJsonObject("dispatchInfo").getAsJsonObject("localMap")
                .getAsJsonObject("sellerInfo").get("dispatchFreeType").getAsString());
    }
}
