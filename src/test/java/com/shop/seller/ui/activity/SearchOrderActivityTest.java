/*
 * Checks the order search screen against the test server. A seller is logged in before each test,
 * and the helper types a code and taps search. The test then waits for the list to fill and reads
 * the views of its single row.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orders are found by order number or the buyer's phone. */
@RunWith(RobolectricTestRunner.class)
public class SearchOrderActivityTest {

    @Before
    public void login() throws Exception {
        ServerSupport.loginSeller();
    }

    /**
     * The screen is built from an explicit Intent and fully set up before typing, so the search
     * button's handler is wired when it is clicked. The screen is returned for the caller to
     * inspect.
     */
    private static SearchOrderActivity search(String code) {
        final SearchOrderActivity screen = Robolectric.buildActivity(SearchOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchOrderActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.edt_searchOrder_input)).setText(code);
        screen.findViewById(R.id.btn_searchOrder_search).performClick();
        return screen;
    }

    @Test
    public void orderIsFoundByItsNumber() {
        final SearchOrderActivity screen = search("0007");
        final ListView list = screen.findViewById(R.id.lv_listview);
        // The search answer arrives asynchronously, so the count is polled instead of read right
        // after the click.
        ServerSupport.awaitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // Searching 0007 must match order 2026121409450007. The row shows the typed code after a #
        // prefix, and the name shown must equal that order's receiverName in the server database.
        assertEquals("订单编号 #0007", ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals(Db.str(OrderDetailActivityTest.order("2026121409450007"), "receiverName"),
                ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // With one hit, the empty-state layout stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_searchOrder_emptyView).getVisibility());
    }
}
