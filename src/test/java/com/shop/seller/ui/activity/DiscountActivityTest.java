/*
 * Opens DiscountActivity with an empty intent, the same way the wallet opens it. The test gathers
 * the visible texts of every list row to find the coupon condition, then checks that clicking the
 * inactive-coupons row reopens the same activity with a different "from" extra.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** DiscountActivity opened the way the wallet opens it: the seller's cash coupons, and the row for the inactive ones. */
@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {

    @Before
    public void login() throws Exception {
        loginSeller();
    }

    @Test
    public void listsTheCashCouponsAndOpensTheInactiveOnes() {
        // The empty intent carries no "from" extra, so the activity takes its default path.
        DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class, new Intent()).setup().get();
        ListView list = discount.findViewById(R.id.listview);
        awaitUntil(() -> list.getAdapter().getCount() > 0);
        List<String> texts = new ArrayList<>();
        // Each row is inflated and its texts are added to one list, so the condition text is found
        // on whichever row holds it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MarketTestSupport.texts(list.getAdapter().getView(i, null, list), texts);
        }
        // The message prints every collected text, so a failure shows what the rows actually held.
        assertTrue(texts.toString(), texts.contains("满10元可用"));
        assertEquals(View.GONE, discount.findViewById(R.id.no_layout).getVisibility());

        discount.findViewById(R.id.Inactive_coupons).performClick();
        Intent next = shadowOf(discount).getNextStartedActivity();
        assertEquals(DiscountActivity.class.getName(), next.getComponent().getClassName());
        // The activity reopens itself, and only the "from" extra of 2 tells that run apart from
        // this default one.
        assertEquals(2, next.getIntExtra("from", 0));
    }
}
