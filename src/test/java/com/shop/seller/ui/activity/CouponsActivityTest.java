/*
 * Covers the coupon list and the coupon form (CreatCouponsActivity) against the market data the
 * server holds. The tests create a coupon, refuse one whose goods range has no goods, delete or
 * invalidate coupons by status, and limit quantity edits. Checks read the stored rows through
 * MarketTestSupport. open() reaches an existing coupon the way a list row does, by clicking the
 * row and building the form from the intent the list started. pickDate and firstNumberPicker drive
 * the date dialogs. firstNumberPicker is package-visible, and the business-hours tests also use it
 * to reach the hour wheel.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static com.shop.seller.ServerSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller.server.Db;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    /**
     * Each test starts from a logged-in seller, because every screen here loads through the server
     * session.
     */
    @Before
    public void login() throws Exception {
        loginSeller();
    }

    /** The list shows the shop's coupons; "+" opens the form, which creates a coupon for all goods with dates from the pickers; back on the list it is listed. */
    @Test
    public void listShowsCouponsAndTheFormCreatesOne() {
        ActivityController<CouponsActivity> screen = Robolectric.buildActivity(CouponsActivity.class).setup();
        CouponsActivity list = screen.get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The adapter is compared with the stored coupon count, not a fixed number, so the check
        // holds whatever coupons the seed or earlier tests leave behind.
        awaitUntil(() -> recycler.getAdapter().getItemCount() == MarketTestSupport.db().list("coupons").size());

        list.findViewById(R.id.tv_creat_spellgroup).performClick();
        // The list is moved to the stopped state so that restart().resume() can later be applied
        // to it legally, the way it happens when returning from the form.
        screen.pause().stop();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreatCouponsActivity.class.getName(), next.getComponent().getClassName());
        CreatCouponsActivity form = Robolectric.buildActivity(CreatCouponsActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("周末满50减5");
        ((EditText) form.findViewById(R.id.edit_cost)).setText("5");
        // Ticking the condition box is what makes the 50 typed below count as the spending
        // threshold, which is stored as buyCostLimit.
        form.findViewById(R.id.cb_condition).performClick();
        ((EditText) form.findViewById(R.id.edit_yuan)).setText("50");
        ((EditText) form.findViewById(R.id.edit_send_no)).setText("100");
        // Start date is today (0 years on) and end date is one year later, so the range is valid
        // for the submit.
        pickDate(form, R.id.starttime, 0);
        pickDate(form, R.id.endtime, 1);
        form.findViewById(R.id.btn_submit).performClick();

        awaitUntil(form::isFinishing);
        JsonObject saved = MarketTestSupport.row("coupons", "couponName", "周末满50减5");
        assertNotNull(saved);
        // The amounts typed as whole numbers, 5 and 50, are stored with two decimals, while the
        // count of 100 is stored as typed.
        assertEquals("5.00", Db.str(saved, "cost"));
        assertEquals("50.00", Db.str(saved, "buyCostLimit"));
        assertEquals("100", Db.str(saved, "totalCount"));
        assertEquals("3100", Db.str(saved, "goodsUseRang"));

        // Bringing the stopped list back to the front is what makes it reload. The wait then
        // expects it to include the new coupon.
        screen.restart().resume();
        awaitUntil(() -> recycler.getAdapter().getItemCount() == MarketTestSupport.db().list("coupons").size());
    }

    /** A range of chosen goods with no goods chosen is refused before anything is sent. */
    @Test
    public void chosenGoodsRangeWithoutGoodsIsRefused() {
        CreatCouponsActivity form = Robolectric.buildActivity(CreatCouponsActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_activity_name)).setText("指定商品券");
        pickDate(form, R.id.starttime, 0);
        pickDate(form, R.id.endtime, 1);
        MarketTestSupport.tap(form.findViewById(R.id.radio_choicegoods));
        // The toast is read right after the click, with no wait. This shows the refusal happens on
        // the screen before any request is sent.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    /** An ended coupon opened from the list is deleted by its button; a coupon not yet started is made invalid after confirming. */
    @Test
    public void endedCouponIsDeletedAndPendingOneInvalidated() {
        JsonObject ended = first("3002");
        CreatCouponsActivity view = open(ended);
        // For this coupon the submit button performs the delete directly, with no confirmation
        // dialog.
        view.findViewById(R.id.btn_submit).performClick();
        awaitUntil(view::isFinishing);
        assertNull(MarketTestSupport.row("coupons", "couponId", Db.str(ended, "couponId")));

        JsonObject pending = first("3000");
        CreatCouponsActivity pendingView = open(pending);
        // For a coupon with this status the same button first asks for confirmation. The change is
        // made only after the dialog's confirm button is clicked.
        pendingView.findViewById(R.id.btn_submit).performClick();
        assertTrue(MarketTestSupport.dialogTexts().contains("是否使优惠券失效？"));
        MarketTestSupport.clickInDialog("确认");
        awaitUntil(pendingView::isFinishing);
        // The check reads the JsonObject fetched before the change, so it passes only if the
        // server updates that stored object in place.
        assertEquals("3002", Db.str(pending, "couponStatus"));
    }

    /** Editing a coupon in progress: its quantity may only grow; a smaller one is refused and put back, a larger one is saved. */
    @Test
    public void editedQuantityMayOnlyGrow() {
        JsonObject running = first("3001");
        String total = Db.str(running, "totalCount");
        CreatCouponsActivity view = open(running);
        // Edit mode opens only the quantity field. The name field stays disabled, as the next
        // assertions check.
        withText(view.getWindow().getDecorView(), "编辑").performClick();
        EditText quantity = view.findViewById(R.id.edit_send_no);
        assertTrue(quantity.isEnabled());
        assertFalse(view.findViewById(R.id.edit_activity_name).isEnabled());

        // One below the stored total is refused. The refusal puts the field back to the stored
        // total, which is checked right after the toast.
        quantity.setText(String.valueOf(Integer.parseInt(total) - 1));
        view.findViewById(R.id.btn_submit).performClick();
        assertEquals("修改发行量只能增加不能减少", ShadowToast.getTextOfLatestToast());
        assertEquals(total, quantity.getText().toString());

        String more = String.valueOf(Integer.parseInt(total) + 50);
        quantity.setText(more);
        view.findViewById(R.id.btn_submit).performClick();
        awaitUntil(view::isFinishing);
        assertEquals(more, Db.str(running, "totalCount"));
    }

    /**
     * Finds the seed coupon with the given status. If the seed has none, it fails with a message
     * naming that status.
     */
    private static JsonObject first(String status) {
        JsonObject c = MarketTestSupport.row("coupons", "couponStatus", status);
        assertNotNull("seed has a coupon with status " + status, c);
        return c;
    }

    /** Opens a coupon the way its list row does. */
    private static CreatCouponsActivity open(JsonObject coupon) {
        CouponsActivity list = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        awaitUntil(() -> recycler.getAdapter().getItemCount() > 0);
        MarketTestSupport.clickRow(recycler, Db.str(coupon, "couponName"));
        Intent next = shadowOf(list).getNextStartedActivity();
        CreatCouponsActivity view = Robolectric.buildActivity(CreatCouponsActivity.class, next).setup().get();
        awaitUntil(() -> Db.str(coupon, "couponName").equals(((TextView) view.findViewById(R.id.edit_activity_name)).getText().toString()));
        return view;
    }

    /** Opens the date picker of that field and confirms today, or today a year on. */
    static void pickDate(android.app.Activity activity, int field, int yearsOn) {
        activity.findViewById(field).performClick();
        // When yearsOn is 0 the dialog is confirmed on its default date. When it is positive, the
        // first wheel, which is taken to be the year, goes from v to v plus yearsOn.
        if (yearsOn > 0) {
            NumberPicker year = firstNumberPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            year.setValue(year.getValue() + yearsOn);
        }
        MarketTestSupport.clickInDialog("确定");
    }

    /**
     * Searches the view tree depth-first, checking each view before its children and the children
     * in order. It returns the first NumberPicker found, or null when the tree has none.
     */
    static NumberPicker firstNumberPicker(android.view.View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstNumberPicker(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
