/*
 * Robolectric tests of the goods management screen, run against the seller server that
 * ServerSupport.loginSeller prepares. The first test waits for the on-sale list, then switches the
 * pager and checks the companion flag and the search intent that the page change sets. It then
 * works the filter drawer, whose slide settle advances by hand. The second test opens the screen
 * through its ARouter path instead of building it directly.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ManageGoodsActivityTest {

    /** The three goods lists load, the warehouse page marks goods as warehouse goods and searches them, and the filter drawer opens and closes. */
    @Test
    public void listsGoodsByPageAndOpensTheFilter() {
        ServerSupport.loginSeller();
        ManageGoodsActivity manage = Robolectric.buildActivity(ManageGoodsActivity.class).setup().get();
        ViewPager pager = manage.findViewById(R.id.pager_manageGoods);
        ListView onSale = pager.getChildAt(0).findViewById(R.id.list_manageGoods_goods);
        // The adapter is only set once the first page's goods arrive, so it must be non-null and
        // non-empty before the flag is read.
        ServerSupport.awaitUntil(() -> onSale.getAdapter() != null && onSale.getAdapter().getCount() > 0);
        assertFalse(ManageGoodsActivity.Companion.isEntrepotGoods());

        pager.setCurrentItem(1);
        // Moving to page 1 flips the companion's isEntrepotGoods flag, and the search intent below
        // carries that page as pageType 2.
        assertTrue(ManageGoodsActivity.Companion.isEntrepotGoods());
        manage.findViewById(R.id.btn_manageGoods_search).performClick();
        // The search is started for a result, so it is taken from the for-result queue rather than
        // from getNextStartedActivity.
        Intent search = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(SearchGoodsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("pageType", 0));

        DrawerLayout drawer = manage.findViewById(R.id.drawer_manageGoods);
        manage.onRightBtnClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        manage.findViewById(R.id.btn_goodsFilter_confirm).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
    }

    /** Runs the drawer's slide to its end: this host draws nothing, so the scroll that draw would drive is stepped here. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms move the main looper on by one second in all, and computeScroll after
        // each step moves the drawer's drag on. The final idle runs whatever the slide posted when
        // it ended.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The homepage, Mine and the 4802 push open the screen by its route. */
    @Test
    public void routeOpensTheScreen() {
        ServerSupport.loginSeller();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter must be initialised before build. A navigation without a context starts the
        // activity from the application, so the started intent is read from the application's
        // shadow.
        ARouter.init(app);
        ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").navigation();
        ServerSupport.awaitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ManageGoodsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
