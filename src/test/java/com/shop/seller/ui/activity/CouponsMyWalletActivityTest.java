package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
     * Each test starts with the seller logged in, because the wallet and discount screens load
     * their lists from the server as that seller.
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
        // The list fills only after the server answers, so the test waits for rows instead of
        // reading the list right after setup.
        ServerSupport.awaitUntil(() -> list.getCount() > 0);
        // The row is built through the adapter with no recycled view, so its texts can be read
        // without the ListView laying out children.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("共2张", ((TextView) first.findViewById(R.id.type2)).getText().toString());
        assertEquals("3", ((TextView) first.findViewById(R.id.money_text)).getText().toString());

        // Clicking the first row, which holds two coupons, starts the group list for a result
        // instead of picking a coupon.
        list.performItemClick(null, 0, 0);
        Intent group = shadowOf(coupons).getNextStartedActivityForResult().intent;
        // The default of 0 makes a missing "from" extra fail here, as well as a wrong value.
        assertEquals(8, group.getIntExtra("from", 0));
        // The same activity is built again from the started intent, and it must list exactly the
        // two coupons the first row counted.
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
}
