/*
 * Drives the shop activity list and its creation form through the test server. The main test fills
 * the form with a name, two dates from the CouponsActivityTest helper, one product from the
 * MarketTestSupport goods picker, and one coupon from the coupon screen. It then submits twice,
 * first with a price that is too high and then with one that is accepted. The second test submits
 * without goods. MarketTestSupport also reads the server tables the checks compare against.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityPartActivityTest {

    @Before
    public void login() throws Exception {
        loginSeller();
    }

    /**
     * The list shows the shop activities; "+" opens the form, goods come from the pickers with their specs, and an
     * activity price above the original price is refused until it is lowered; then the activity is saved.
     */
    @Test
    public void listShowsActivitiesAndTheFormCreatesOneWithItsPriceChecked() {
        ShopActivityPartActivity list = Robolectric.buildActivity(ShopActivityPartActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The list is complete when its adapter holds one item per row of the shopActivities
        // table.
        awaitUntil(() -> recycler.getAdapter().getItemCount() == MarketTestSupport.db().list("shopActivities").size());

        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreatShopActivityPartActivity.class.getName(), next.getComponent().getClassName());
        // The form is built from the exact Intent the list started, so any extras it carries reach
        // the form.
        CreatShopActivityPartActivity form = Robolectric.buildActivity(CreatShopActivityPartActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("周末特价");
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        form.findViewById(R.id.choice_goods).performClick();
        // The picked product is added to ly_goods as a row with its own price field.
        // edit_activity_price exists only after this step, which is why the wait below checks for
        // it.
        MarketTestSupport.pickGoods(form, 1);
        ViewGroup goods = form.findViewById(R.id.ly_goods);
        // On timeout the failure message lists the goods count, every text inside ly_goods and the
        // latest toast, so a failure shows what the form actually rendered.
        try {
            awaitUntil(() -> goods.getChildCount() == 1 && form.findViewById(R.id.edit_activity_price) != null);
        } catch (AssertionError e) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            MarketTestSupport.texts(goods, texts);
            throw new AssertionError("goods " + goods.getChildCount() + " " + texts + " toast " + ShadowToast.getTextOfLatestToast(), e);
        }
        EditText price = form.findViewById(R.id.edit_activity_price);

        form.findViewById(R.id.choice_coupon).performClick();
        // The coupon screen is started for a result. Robolectric does not deliver results between
        // activities, so the test hands the coupon screen's result back to the form itself.
        ShadowActivity.IntentForResult toCoupons = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ShopActivitySelectCouponsActivity.class.getName(), toCoupons.intent.getComponent().getClassName());
        ShopActivitySelectCouponsActivity coupons = Robolectric.buildActivity(ShopActivitySelectCouponsActivity.class, toCoupons.intent).setup().get();
        ListView couponList = coupons.findViewById(R.id.lv_listview);
        awaitUntil(() -> couponList.getAdapter() != null && couponList.getAdapter().getCount() > 0);
        // Tapping the first coupon both chooses it and closes the coupon screen.
        couponList.performItemClick(couponList.getAdapter().getView(0, null, couponList), 0, 0);
        assertTrue(coupons.isFinishing());
        shadowOf(form).receiveResult(toCoupons.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.ly_coupons)).getChildCount());

        // 99999 is above the product's original price. The form refuses it with a toast and stays
        // open.
        price.setText("99999");
        form.findViewById(R.id.btn_submit).performClick();
        // Only part of the toast text is matched.
        awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("不高于原价"));
        assertFalse(form.isFinishing());

        // 0.5 is accepted. The saved row must contain 0.50, which is the typed value written with
        // two decimals.
        price.setText("0.5");
        form.findViewById(R.id.btn_submit).performClick();
        awaitUntil(form::isFinishing);
        // The saved activity is found by its name.
        JsonObject saved = MarketTestSupport.row("shopActivities", "activityName", "周末特价");
        assertNotNull(saved);
        assertTrue(saved.toString(), saved.toString().contains("0.50"));
        // The single coupon chosen earlier is sent in couponList.
        assertEquals(1, saved.getAsJsonArray("couponList").size());
    }

    /** No goods chosen: the form says so and sends nothing. */
    @Test
    public void activityWithoutGoodsIsRefused() {
        // The form is built without any Intent from the list and must still open.
        CreatShopActivityPartActivity form = Robolectric.buildActivity(CreatShopActivityPartActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("无商品");
        CouponsActivityTest.pickDate(form, R.id.starttime, 0);
        CouponsActivityTest.pickDate(form, R.id.endtime, 1);
        form.findViewById(R.id.btn_submit).performClick();
        // This is checked right after the click, without waiting, because the missing goods are
        // caught before any request.
        assertEquals("至少选择一个商品", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
