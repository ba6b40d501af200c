/*
 * Loads the system category tree from the local server into ChooseSystemTypeActivity's two lists.
 * It picks the second first-level entry, then that entry's second child, presses 确定, and checks
 * the returned id, parent id and name.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseSystemTypeActivityTest {

    /** Picking a first level shows its children; the picked second level goes back to the goods editor with 确定. */
    @Test
    public void returnsThePickedCategory() {
        ServerSupport.loginSeller();
        ChooseSystemTypeActivity choose = Robolectric.buildActivity(ChooseSystemTypeActivity.class).setup().get();
        ListView first = choose.findViewById(R.id.list_systemType_firsType);
        ListView second = choose.findViewById(R.id.list_systemType_secondType);
        // The first-level adapter is null until the load answers; the reloaded server data gives
        // three first-level entries.
        ServerSupport.awaitUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 3);
        // Clicking position 1 with a null view selects the second first-level entry, and the
        // second list shows its two children without idling the looper.
        first.performItemClick(null, 1, 1);
        assertEquals(2, second.getAdapter().getCount());
        second.performItemClick(null, 1, 1);
        // 确定 is found by its text and pressed; the result is then read from the activity's shadow.
        ServerSupport.withText(choose.getWindow().getDecorView(), "确定").performClick();
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(-111, shadowOf(choose).getResultCode());
        assertEquals("62022", result.getStringExtra("chooseClassificationId"));
        assertEquals("62002", result.getStringExtra("chooseClassificationParentId"));
        assertEquals("食用油", result.getStringExtra("chooseClassificationName"));
    }
}
