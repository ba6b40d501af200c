/*
 * Opens the market tab of MainActivity for a logged-in seller and clicks each tool row in turn.
 * After each click it checks which screen the main activity recorded as started.
 */
package com.shop.seller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.shop.seller.ServerSupport;
import com.shop.seller.ui.activity.CouponsActivity;
import com.shop.seller.ui.activity.FullReductionActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.MainActivityTest;
import com.shop.seller.ui.activity.ShopActivityPartActivity;
import com.shop.seller.ui.activity.SpellGroupListActivity;
import com.shop.seller.ui.activity.StartedScreens;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market tab of the main screen: each row opens its tool. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    @Test
    public void eachRowOpensItsTool() {
        ServerSupport.loginSeller();
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.btn_mainTab_market).performClick();
        // The tab switch is posted to the main looper, so it is idled before the shown fragment's
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View market = MainActivityTest.shown(main).getView();

        // rows and tools are parallel arrays, where index i pairs a row with the screen it must
        // open. A new row needs its class at the same index in tools.
        int[] rows = {R.id.rl_full_reduction_part, R.id.ly_coupons_part, R.id.rl_spellgroup_part, R.id.ly_shopactivity_part};
        Class<?>[] tools = {FullReductionActivity.class, CouponsActivity.class, SpellGroupListActivity.class, ShopActivityPartActivity.class};
        for (int i = 0; i < rows.length; i++) {
            market.findViewById(rows[i]).performClick();
            // Each row is checked right after its click, so a row that opens the wrong screen
            // fails at its own index.
            assertEquals(tools[i].getName(), StartedScreens.next(main).getComponent().getClassName());
        }
    }
}
