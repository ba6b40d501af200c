package com.shop.seller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.shop.seller.ui.activity.CouponsActivity;
import com.shop.seller.ui.activity.FullReductionActivity;
import com.shop.seller.ui.activity.ShopActivityPartActivity;
import com.shop.seller.ui.activity.SpellGroupListActivity;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The market tab, hosted in a plain FragmentActivity (MainActivity is not in the build yet): each row opens its tool. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    @Test
    public void eachRowOpensItsTool() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MarketFragment market = new MarketFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commitNow();

        int[] rows = {R.id.rl_full_reduction_part, R.id.ly_coupons_part, R.id.rl_spellgroup_part, R.id.ly_shopactivity_part};
        Class<?>[] tools = {FullReductionActivity.class, CouponsActivity.class, SpellGroupListActivity.class, ShopActivityPartActivity.class};
        for (int i = 0; i < rows.length; i++) {
            market.getView().findViewById(rows[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
