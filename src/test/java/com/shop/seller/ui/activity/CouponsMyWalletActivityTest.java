/*
 * Exercises the wallet coupon screens against the test server's data for the logged-in seller. The
 * tests cover the grouped wallet list and its per-group list, the discount tickets list, and the
 * inactive-coupons entry. A follow-up screen is reached by building the activity class again from
 * the intent the first one started, with the "from" extra that intent carries. The
 * inactive-coupons test changes one stored coupon and sets it back in a finally block, so other
 * tests see the seed unchanged.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsMyWalletActivityTest {

    /**
     * Every screen here loads the logged-in seller's data, so each test needs the login first.
     */
    @Before
    public void login() {
        ServerSupport.loginSeller();
    }

    /** The wallet coupons of the linked account come grouped; a group of several opens its own list. */
    @Test
    public void couponGroupsOpenTheirCoupons() {
        CouponsMyWalletActivity coupons = Robolectric.buildActivity(CouponsMyWalletActivity.class).setup().get();
        ListView list = coupons.findViewById(R.id.listview);
        ServerSupport.awaitUntil(() -> list.getCount() > 0);
        // The first row is inflated straight from the adapter, which reads its texts without
        // depending on the list having been laid out.
        View first = list.getAdapter().getView(0, null, list);
        // The first group shows a count of two, and its own list below is expected to hold exactly
        // those two coupons.
        assertEquals("共2张", ((TextView) first.findViewById(R.id.type2)).getText().toString());
        assertEquals("3", ((TextView) first.findViewById(R.id.money_text)).getText().toString());

        list.performItemClick(null, 0, 0);
        // The group screen is started for a result, so the intent is taken from the for-result
        // queue.
        Intent group = shadowOf(coupons).getNextStartedActivityForResult().intent;
        assertEquals(8, group.getIntExtra("from", 0));
        CouponsMyWalletActivity groupList = Robolectric.buildActivity(CouponsMyWalletActivity.class, group).setup().get();
        ListView list2 = groupList.findViewById(R.id.listview);
        ServerSupport.awaitUntil(() -> list2.getCount() == 2);
    }

    /** The discount tickets list shows the usable tickets. */
    @Test
    public void discountTicketsAreListed() {
        DiscountActivity discounts = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        ListView list = discounts.findViewById(R.id.listview);
        ServerSupport.awaitUntil(() -> list.getCount() > 0);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("剩余2张", ((TextView) first.findViewById(R.id.sale_number_tv)).getText().toString());
    }

    /** The wallet coupons show the entry to the inactive coupons, and it opens their list. */
    @Test
    public void inactiveCouponsEntryOpensTheirList() {
        // Setting activate to "0" on this stored coupon is what makes the inactive entry appear.
        // The finally block sets it back to "1" for other tests.
        JsonObject coupon = ServerSupport.start().db().find("paotuiCoupons", "id", "90001");
        try {
            coupon.addProperty("activate", "0");
            CouponsMyWalletActivity coupons = Robolectric.buildActivity(CouponsMyWalletActivity.class).setup().get();
            View entry = coupons.findViewById(R.id.Inactive_coupons);
            assertEquals(View.VISIBLE, entry.getVisibility());
            entry.performClick();
            Intent inactive = shadowOf(coupons).getNextStartedActivity();
            assertEquals(5, inactive.getIntExtra("from", 0));
            CouponsMyWalletActivity inactiveList = Robolectric.buildActivity(CouponsMyWalletActivity.class, inactive).setup().get();
            ListView list = inactiveList.findViewById(R.id.listview);
            // The inactive list holds the one coupon switched off above.
            ServerSupport.awaitUntil(() -> list.getCount() == 1);
        } finally {
            coupon.addProperty("activate", "1");
        }
    }
}
