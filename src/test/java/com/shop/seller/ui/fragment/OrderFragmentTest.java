/*
 * Drives the seller app's order tab under Robolectric, checking the tab lists and badge counts,
 * the delivery filter popup, card reuse, the accept and rating buttons, and survival of a
 * recreated main screen. Each test starts from the @Before method, which logs a seller in, resets
 * the fragment's static filter fields, opens the main screen and switches it to the order tab. The
 * helpers list and badge read the ListView of a pager page and the count shown on a tab. Most
 * checks pass a condition on those views to ServerSupport.awaitUntil.
 */
package com.shop.seller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.MainActivityTest;
import com.shop.seller.ui.activity.OrderDetailActivity;
import com.shop.seller.ui.activity.StartedScreens;
import com.shop.seller.ui.evaluate.EvaluateDialog;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The order tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private MainActivity host;
    /**
     * list and badge read this field at call time, so reassigning it points both helpers at the
     * new fragment.
     */
    private OrderFragment orders;

    @Before
    public void openOrderTab() throws Exception {
        ServerSupport.loginSeller();
        // dispatchType and orderType are static, so they outlive the test instance; without this
        // reset, a filter picked in one test would still apply in later tests in the same JVM.
        OrderFragment.dispatchType = "";
        OrderFragment.orderType = "0";
        host = MainActivityTest.start();
        host.findViewById(R.id.btn_mainTab_order).performClick();
        // Runs the tasks the tab click queued on the paused main looper, so the fragment is in
        // place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        orders = (OrderFragment) MainActivityTest.shown(host);
    }

    /**
     * Relies on the adapter's getItem returning the page fragment already shown; a fragment
     * without a built view would make getView() null and the call would throw.
     */
    private ListView list(int page) {
        ViewPager pager = orders.getView().findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lv_listview);
    }

    private String badge(int tab) {
        TabLayout tabs = orders.getView().findViewById(R.id.tabs);
        TextView num = tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_num);
        // A hidden badge reads as "", the same as a visible but empty one.
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    @Test
    public void tabsListTheOrdersOfTheirStateWithWaitingCounts() throws Exception {
        // Page 0 is read without selecting a tab and must reach one order; the badges of tabs 2
        // and 3 then read 3 and 5.
        final ListView unpaid = list(0);
        ServerSupport.awaitUntil(() -> unpaid.getAdapter().getCount() == 1);
        assertEquals("3", badge(2));
        assertEquals("5", badge(3));

        ((TabLayout) orders.getView().findViewById(R.id.tabs)).getTabAt(3).select();
        // Selecting tab 3 fills its list with the 5 orders its badge showed.
        final ListView waitingToShip = list(3);
        ServerSupport.awaitUntil(() -> waitingToShip.getAdapter().getCount() == 5);
    }

    /** The filter popup's delivery type refilters the shown tab. */
    @Test
    public void filterPopupRefiltersTheList() throws Exception {
        ((TabLayout) orders.getView().findViewById(R.id.tabs)).getTabAt(3).select();
        final ListView waitingToShip = list(3);
        ServerSupport.awaitUntil(() -> waitingToShip.getAdapter().getCount() == 5);

        orders.getView().findViewById(R.id.tv_shangpin).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView sendTypes = popup.getContentView().findViewById(R.id.gv_send_type);
        // Picks grid position 2 with a null view and id 0, so the click handler must work from the
        // position alone.
        sendTypes.performItemClick(null, 2, 0);
        // Only this confirm button applies the pick: the list drops from 5 to 2 orders, and the
        // label shows the combined filter text.
        popup.getContentView().findViewById(R.id.tv_btn).performClick();
        ServerSupport.awaitUntil(() -> waitingToShip.getAdapter().getCount() == 2);
        assertEquals("全部商品+商家配送", ((TextView) orders.getView().findViewById(R.id.tv_shangpin)).getText().toString());
    }

    /** A new order tab (e.g. a new main screen after a delivery filter was picked) lists all delivery types again. */
    @Test
    public void newOrderTabForgetsTheOldFilter() throws Exception {
        ((TabLayout) orders.getView().findViewById(R.id.tabs)).getTabAt(3).select();
        // The lambdas call list(3) instead of keeping one ListView, because orders is reassigned
        // below and the last wait must look into the new fragment's page.
        ServerSupport.awaitUntil(() -> list(3).getAdapter().getCount() == 5);
        orders.getView().findViewById(R.id.tv_shangpin).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.gv_send_type)).performItemClick(null, 2, 0);
        popup.getContentView().findViewById(R.id.tv_btn).performClick();
        ServerSupport.awaitUntil(() -> list(3).getAdapter().getCount() == 2);

        // The first tab is still filtered down to 2 orders; the wait for 5 on the new tab shows
        // every delivery type is listed again.
        host = MainActivityTest.start();
        host.findViewById(R.id.btn_mainTab_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        orders = (OrderFragment) MainActivityTest.shown(host);
        ((TabLayout) orders.getView().findViewById(R.id.tabs)).getTabAt(3).select();
        ServerSupport.awaitUntil(() -> list(3).getAdapter().getCount() == 5);
    }

    /** The order tab is shown again with its orders after the main screen is recreated. */
    @Test
    public void orderTabSurvivesTheMainScreenBeingRecreated() throws Exception {
        // Builds its own activity with a launcher intent, instead of using host, so the controller
        // can recreate it; setup takes it through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        controller.get().findViewById(R.id.btn_mainTab_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new instance, which controller.get returns
        // from here on.
        controller.recreate();
        // Advances the main looper clock by two seconds, so work the new instance posted with a
        // delay runs before its shown fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        orders = (OrderFragment) MainActivityTest.shown(controller.get());
        ServerSupport.awaitUntil(() -> list(0).getAdapter().getCount() == 1);
    }

    /** A card recycled from an order without supplier or distributor shows the phone row for an order with a supplier. */
    @Test
    public void recycledCardShowsThePhoneRowOfAnOrderWithASupplier() throws Exception {
        ((TabLayout) orders.getView().findViewById(R.id.tabs)).getTabAt(3).select();
        final ListView waitingToShip = list(3);
        ServerSupport.awaitUntil(() -> waitingToShip.getAdapter().getCount() == 5);
        View card = waitingToShip.getAdapter().getView(1, null, waitingToShip);
        assertEquals(View.GONE, card.findViewById(R.id.ll_phone).getVisibility());
        // Passing the position 1 card, whose phone row is GONE, as convertView for position 0
        // (order 0017) checks that the adapter sets the row back to VISIBLE instead of keeping the
        // reused state.
        card = waitingToShip.getAdapter().getView(0, card, waitingToShip);
        assertEquals("订单编号 #0017", ((TextView) card.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_phone).getVisibility());
    }

    /** A card's accept button moves the order on; tapping a card opens its detail. */
    @Test
    public void cardAcceptsTheOrderAndOpensItsDetail() throws Exception {
        ((TabLayout) orders.getView().findViewById(R.id.tabs)).getTabAt(2).select();
        final ListView waiting = list(2);
        ServerSupport.awaitUntil(() -> waiting.getAdapter().getCount() == 3);
        // Position 1 of tab 2 is order 0004; accepting it cuts the list from 3 to 2 and sets the
        // stored record's orderStatus to 2003.
        View card = waiting.getAdapter().getView(1, null, waiting);
        assertEquals("订单编号 #0004", ((TextView) card.findViewById(R.id.tv_order_id)).getText().toString());
        card.findViewById(R.id.tv_btn_jiedan).performClick();
        ServerSupport.awaitUntil(() -> waiting.getAdapter().getCount() == 2);
        assertEquals("2003", Db.str(ServerSupport.start().db().find("orders", "orderId", "2026121409120004"), "orderStatus"));

        // The new first card opens OrderDetailActivity, passing that order's status, 2002, as the
        // orderStatus extra.
        waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.ll_main).performClick();
        Intent next = StartedScreens.next(host);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("orderStatus"));
    }

    /** Rule: rating a finished 365 order from its card offers the rider's part too. */
    @Test
    public void ratingA365OrderFromItsCardOffersTheRider() {
        ((TabLayout) orders.getView().findViewById(R.id.tabs)).getTabAt(5).select();
        final ListView finished = list(5);
        ServerSupport.awaitUntil(() -> finished.getAdapter().getCount() == 4);
        // Every card is built with a null convertView, and only the card showing order 0013 gets
        // its rating button clicked.
        for (int i = 0; i < finished.getAdapter().getCount(); i++) {
            View card = finished.getAdapter().getView(i, null, finished);
            if ("订单编号 #0013".equals(((TextView) card.findViewById(R.id.tv_order_id)).getText().toString())) {
                card.findViewById(R.id.tv_btn_pingjia).performClick();
            }
        }
        Dialog rating = null;
        // Keeps the last shown EvaluateDialog; if none was shown, rating stays null and
        // findViewById throws, failing the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            rating = d instanceof EvaluateDialog ? d : rating;
        }
        View rider = rating.findViewById(R.id.ll_rider365);
        ServerSupport.awaitUntil(() -> rider.getVisibility() == View.VISIBLE);
    }
}
