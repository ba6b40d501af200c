package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen loads its lists from the test server after setup returns, so each test waits with
 * awaitUntil before reading rows instead of reading views straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuySetActivityTest {

    /** Shielding a whole category: its switch on, submitted, and the server keeps it out of platform group-buy. */
    @Test
    public void shieldedCategoryIsSaved() throws Exception {
        ServerSupport.loginSeller();
        GroupBuySetActivity page = Robolectric.buildActivity(GroupBuySetActivity.class).setup().get();
        RecyclerView types = page.findViewById(R.id.list_shopType);
        // Rows exist only once the category list has come back and been bound; getChildAt(0)
        // before that returns null.
        ServerSupport.awaitUntil(() -> types.getChildCount() > 0);
        assertEquals("水果", ((TextView) types.getChildAt(0).findViewById(R.id.txt_shopClassification_name)).getText().toString());

        types.getChildAt(0).findViewById(R.id.check_firstClassification).performClick();
        page.findViewById(R.id.btn_submit).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        // Switching on one category stores more than one closedGoodsTypes row, so both ids must be
        // present.
        assertNotNull(MarketTestSupport.row("closedGoodsTypes", "id", "62001"));
        assertNotNull(MarketTestSupport.row("closedGoodsTypes", "id", "62011"));
    }

    /** A category row tapped right after its switch, before the list is laid out again, leaves the screen working and the category is shielded. */
    @Test
    public void categoryRowTappedRightAfterItsSwitch() throws Exception {
        ServerSupport.loginSeller();
        GroupBuySetActivity page = Robolectric.buildActivity(GroupBuySetActivity.class).setup().get();
        RecyclerView types = page.findViewById(R.id.list_shopType);
        ServerSupport.awaitUntil(() -> types.getChildCount() > 0);

        // The same row view is used for both taps, with no wait for a new layout in between; that
        // is the case under test.
        View row = types.getChildAt(0);
        row.findViewById(R.id.check_firstClassification).performClick();
        row.findViewById(R.id.btn_item_primaryClassification).performClick();
        page.findViewById(R.id.btn_submit).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        assertNotNull(MarketTestSupport.row("closedGoodsTypes", "id", "62001"));
    }

    /** On the goods tab the shielded goods come checked; with none checked the screen asks for one; a checked item is shielded. */
    @Test
    public void checkedGoodsAreShielded() throws Exception {
        ServerSupport.loginSeller();
        GroupBuySetActivity page = Robolectric.buildActivity(GroupBuySetActivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.viewpage)).setCurrentItem(1);
        ListView goods = page.findViewById(R.id.listview);
        ServerSupport.awaitUntil(() -> goods.getChildCount() > 0);

        // A null convertView makes the adapter build a fresh row, so the checkbox shows the
        // adapter's own state and not a recycled view's.
        View shielded = goods.getAdapter().getView(1, null, goods);
        assertTrue(((CheckBox) shielded.findViewById(R.id.cb_check)).isChecked());   // 64002 is shielded
        // Unchecking the only shielded item leaves nothing checked, so confirm shows the toast and
        // sends nothing.
        shielded.performClick();
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());

        View first = goods.getAdapter().getView(0, null, goods);
        first.performClick();
        assertTrue(((CheckBox) first.findViewById(R.id.cb_check)).isChecked());
        page.findViewById(R.id.btn_confirm).performClick();
        ServerSupport.awaitUntil(() -> MarketTestSupport.row("closedGroupGoods", "id", "64001") != null);
    }

    /** A tap on submit before the category list has arrived asks for a category and sends nothing. */
    @Test
    public void submitBeforeTheCategoriesArriveAsksForOne() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        GroupBuySetActivity page;
        // The page is built and submit is clicked while this thread holds the lock on server.db(),
        // so the click lands before any answer that reads the data under that lock.
        synchronized (server.db()) {
            page = Robolectric.buildActivity(GroupBuySetActivity.class).setup().get();
            page.findViewById(R.id.btn_submit).performClick();
        }
        assertEquals("请选择一个类别", ShadowToast.getTextOfLatestToast());
        // The page stays open because nothing was submitted.
        assertFalse(page.isFinishing());
    }
}
