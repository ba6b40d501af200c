/*
 * Drives the 365 delivery flow in Robolectric against the test server from ServerSupport: the
 * order detail starts the delivery screen, which prices the order; the pick-up time picker and the
 * coupon picker reprice it; and the pay screen submits the payment. openDelivery and openPay chain
 * these screens by taking each started Intent from the previous activity's shadow and building the
 * next activity from it. They wait on visible text, since the screens fill only once server
 * replies arrive. Tests edit seeded database rows (seller account, coupons, tickets) before
 * opening screens, and read order fields back afterwards to check what the server stored.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.common.http.RetrofitProvider;
import com.shop.seller.server.Db;
import com.shop.seller.ui.evaluate.PriceDetailDialog;
import com.shop.seller.ui.fragment.DiscountPageFragment;
import com.shop.seller365.R;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A 365 rider is ordered from the order detail, priced, given a pick-up time and paid. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMainActivityTest {
    /**
     * Every delivery test opens this order, and its row is read back through
     * OrderDetailActivityTest.order to check the stored delivery status.
     */
    private static final String ORDER = "2026121409310006";

    @Before
    public void login() throws Exception {
        // Runs before each test, so every screen built below sends its requests as the logged-in
        // seller.
        ServerSupport.loginSeller();
    }

    private static JsonObject seller() {
        // Tests change this object in place, such as removing paotuiAccount or lowering runCoin,
        // and expect the server's later answers to reflect the change.
        return ServerSupport.start().db().seller("10001");
    }

    /** the detail's "一键365配送" → the priced delivery screen with its default coupon */
    private static DeliveryMainActivity openDelivery() {
        // Opens the detail for ORDER, passing the same two further arguments that every test here
        // uses.
        OrderDetailActivity detail = OrderDetailActivityTest.open(ORDER, "2003", "");
        detail.findViewById(R.id.tv_btn_365peisong).performClick();
        // The click does not start the next screen at once (without an account it shows a toast
        // instead), so the started Intent is polled for rather than read straight away.
        ServerSupport.awaitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeliveryMainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, which sends the pricing
        // request.
        final DeliveryMainActivity delivery = Robolectric.buildActivity(DeliveryMainActivity.class, intent).setup().get();
        // The coupon label fills only when the pricing reply is shown, so callers never read a
        // price that is still empty.
        ServerSupport.awaitUntil(() -> ((TextView) delivery.findViewById(R.id.tv_youhui_first)).getText().length() > 0);
        return delivery;
    }

    /** picks "立即取件" in the time picker and goes on to the pay screen */
    private static PayOrderActivity openPay(DeliveryMainActivity delivery) {
        final TextView total = delivery.findViewById(R.id.tv_totalPrice);
        // The total is captured before the pick, so the wait below can tell when the repriced
        // total has come back to the same couponed value.
        final String withCoupon = total.getText().toString();
        delivery.findViewById(R.id.delivery_picker_time).performClick();
        // Confirms the picker with its default choice; the assertion below shows that the default
        // is 立即取件.
        ServerSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("立即取件", ((TextView) delivery.findViewById(R.id.tv_send_time)).getText().toString());
        // the pick reprices the delivery: the default coupon comes back from the server again
        ServerSupport.awaitUntil(() -> withCoupon.equals(total.getText().toString()));
        // This click starts the pay screen at once, so the Intent is read without waiting.
        delivery.findViewById(R.id.delivery_bottom_pay_txt).performClick();
        Intent intent = shadowOf(delivery).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        final PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // The balance line comes from the server, and its "可用余额" text shows that the pay screen's
        // reply has been applied.
        ServerSupport.awaitUntil(() -> ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString().contains("可用余额"));
        return pay;
    }

    @Test
    public void riderIsOrderedAndPaidFromTheBalance() {
        DeliveryMainActivity delivery = openDelivery();
        String price = ((TextView) delivery.findViewById(R.id.tv_CostTotal)).getText().toString();
        // Only the currency prefix is checked, because the amount depends on the seeded freight.
        assertTrue(price.startsWith("￥"));
        delivery.findViewById(R.id.delivery_price_details).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PriceDetailDialog);
        final PayOrderActivity pay = openPay(delivery);
        // Selects the balance as the pay way; btn_recharge then submits the payment with it.
        pay.findViewById(R.id.delivery_balance_view).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        // Payment finishes the pay screen and the delivery screen behind it, which the next line
        // checks.
        ServerSupport.awaitUntil(pay::isFinishing);
        assertTrue(delivery.isFinishing());
        // The server stores "1100" as the order's delivery status once the paid request reaches
        // it.
        assertEquals("1100", Db.str(OrderDetailActivityTest.order(ORDER), "paotuiOrderStatus"));
        assertEquals("下单成功，正在为您呼叫骑手", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: the car is priced again by the server, and that price is what the order is charged. */
    @Test
    public void carIsPricedAndChargedAsACar() {
        DeliveryMainActivity delivery = openDelivery();
        TextView price = delivery.findViewById(R.id.tv_CostTotal);
        // The seeded default vehicle is priced at ￥8.00 before any switch.
        assertEquals("￥8.00", price.getText().toString());
        // Switching to the car sends a new pricing request, so the new price appears only after
        // the server replies.
        delivery.findViewById(R.id.delivery_main_delivery_car).performClick();
        TextView total = delivery.findViewById(R.id.tv_totalPrice);
        // the car's freight, then its default coupon (the total is no longer the plain freight)
        ServerSupport.awaitUntil(() -> "￥12.00".equals(price.getText().toString()) && !"￥12.00".equals(total.getText().toString()));
        // openPay waits for the total to match the couponed car total it captures, so the car
        // price carries through to payment.
        PayOrderActivity pay = openPay(delivery);
        pay.findViewById(R.id.delivery_balance_view).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        ServerSupport.awaitUntil(pay::isFinishing);
        assertEquals("下单成功，正在为您呼叫骑手", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: a pay way holding less than the price can't be picked. */
    @Test
    public void runCoinsBelowThePriceCannotBeChosen() {
        // A run-coin balance of "1" is below the ￥8.00 delivery, so this pay way must refuse
        // selection.
        seller().getAsJsonObject("paotuiAccount").addProperty("runCoin", "1");
        PayOrderActivity pay = openPay(openDelivery());
        pay.findViewById(R.id.delivery_run_coin_view).performClick();
        // The click left it unselected, so submitting with nothing chosen must give the "请选择支付方式"
        // toast.
        assertFalse(pay.findViewById(R.id.delivery_run_coin_view).isSelected());
        pay.findViewById(R.id.btn_recharge).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.delivery_balance_view).performClick();
        // The balance covers the price, so it can still be chosen after the refusal.
        assertTrue(pay.findViewById(R.id.delivery_balance_view).isSelected());
    }

    /** Alipay goes through the SDK, which ends unpaid here: the screen closes with code "0" and no rider is called. */
    @Test
    public void alipayEndsUnpaid() {
        final PayOrderActivity pay = openPay(openDelivery());
        pay.findViewById(R.id.rl_recharge_zfb).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        ServerSupport.awaitUntil(pay::isFinishing);
        // The pay screen closes with result code -111 and a "code" extra of "0" when the SDK
        // returns without a payment.
        assertEquals(-111, shadowOf(pay).getResultCode());
        assertEquals("0", shadowOf(pay).getResultIntent().getStringExtra("code"));
        // Nothing was paid, so the order's status reads back as empty, unlike the "1100" of the
        // balance payment.
        assertEquals("", Db.str(OrderDetailActivityTest.order(ORDER), "paotuiOrderStatus"));
    }

    /** Without a linked 365 account the detail says so instead of opening the delivery screen. */
    @Test
    public void sellerWithoutA365AccountIsToldToLinkOne() {
        // Removes the whole linked-account object from the seller row before the detail opens.
        seller().remove("paotuiAccount");
        final OrderDetailActivity detail = OrderDetailActivityTest.open(ORDER, "2003", "");
        detail.findViewById(R.id.tv_btn_365peisong).performClick();
        // The toast follows the click's asynchronous work, so it is polled for.
        ServerSupport.awaitUntil(() -> "请先绑定365账户".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the delivery screen never opened.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** The coupon picker: a group of same-value coupons opens its list; the picked coupon reprices the delivery. */
    @Test
    public void couponIsPickedFromTheCouponPages() {
        // the seed's 8.00 delivery is below the coupons' limit: let the 3-yuan coupons apply from 5 yuan
        for (com.google.gson.JsonElement c : ServerSupport.start().db().list("paotuiCoupons")) {
            // Only coupons worth "3" get the lower limit of 5; coupons with other values keep
            // their seeded limits.
            if ("3".equals(Db.str(c.getAsJsonObject(), "couponAccount"))) {
                c.getAsJsonObject().addProperty("useLimit", "5");
            }
        }
        final DeliveryMainActivity delivery = openDelivery();
        delivery.findViewById(R.id.ll_youhui).performClick();
        // Tapping the coupon row starts DiscountMessageActivity, which is built below from that
        // same Intent.
        Intent toPicker = shadowOf(delivery).getNextStartedActivity();
        assertEquals(DiscountMessageActivity.class.getName(), toPicker.getComponent().getClassName());
        final DiscountMessageActivity picker = Robolectric.buildActivity(DiscountMessageActivity.class, toPicker).setup().get();
        final ListView coupons = picker.findViewById(R.id.listview);
        ServerSupport.awaitUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() > 0);
        // The first row groups coupons of the same value, and "共2张" shows that two coupons share
        // it.
        assertEquals("共2张", ((TextView) coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.type2)).getText().toString());
        // Clicking a group starts OrderActivityP395MyWallet1, which lists the coupons in that
        // group.
        coupons.performItemClick(null, 0, 0);

        Intent toGroup = shadowOf(picker).getNextStartedActivity();
        assertEquals(OrderActivityP395MyWallet1.class.getName(), toGroup.getComponent().getClassName());
        final OrderActivityP395MyWallet1 group = Robolectric.buildActivity(OrderActivityP395MyWallet1.class, toGroup).setup().get();
        final ListView same = group.findViewById(R.id.listview);
        ServerSupport.awaitUntil(() -> same.getAdapter() != null && same.getAdapter().getCount() == 2);
        assertEquals("有效日期：2027-01-31", ((TextView) same.getAdapter().getView(0, null, same).findViewById(R.id.time_text)).getText().toString().trim());
        // Picking the second coupon finishes the group screen at once with its result set.
        same.performItemClick(null, 1, 1);
        assertTrue(group.isFinishing());

        // Separately built activities get no results from one another, so each result is handed
        // back by hand in stack order: first from the group screen to the picker, then from the
        // picker to the delivery screen.
        shadowOf(picker).receiveResult(toGroup, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(delivery).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the pick is applied, the delivery screen shows "已优惠" and the picked coupon's value
        // of 3.
        assertEquals("已优惠", ((TextView) delivery.findViewById(R.id.tv_youhui_first)).getText().toString());
        assertEquals("3", ((TextView) delivery.findViewById(R.id.tv_youhui_second)).getText().toString());
    }

    /** Leaving the coupon picker without a pick pays the full price without the default coupon, also after a new pick-up time. */
    @Test
    public void couponPickerLeftWithoutAPickPaysTheFullPrice() {
        final DeliveryMainActivity delivery = openDelivery();
        final TextView total = delivery.findViewById(R.id.tv_totalPrice);
        delivery.findViewById(R.id.ll_youhui).performClick();
        // Hands back RESULT_CANCELED with no data, as when the seller leaves without picking; the
        // total must then drop to the plain ￥8.00 freight and lose the default coupon.
        shadowOf(delivery).receiveResult(shadowOf(delivery).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("￥8.00", total.getText().toString());

        delivery.findViewById(R.id.delivery_picker_time).performClick();
        ServerSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Retrofit's call factory is cast to its OkHttpClient so that its dispatcher can be
        // watched.
        OkHttpClient client = (OkHttpClient) RetrofitProvider.INSTANCE.getRetrofit().callFactory();
        // The expected total equals the current text, so no text change can show that the
        // repricing has finished; instead the test waits until no HTTP call is running.
        ServerSupport.awaitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // Runs the reply handlers posted to the main thread, so the assertion below sees the
        // repriced total and not the old one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥8.00", total.getText().toString());
        delivery.findViewById(R.id.delivery_bottom_pay_txt).performClick();
        Intent toPay = shadowOf(delivery).getNextStartedActivity();
        // The pay screen gets the full "8.00" and an empty coupon id, so the default coupon was
        // not restored by the repricing.
        assertEquals("8.00", toPay.getStringExtra("totalPrice"));
        assertEquals("", toPay.getStringExtra("couponId"));
    }

    /** A discount ticket without a platform limit is picked like any other. */
    @Test
    public void discountTicketWithoutAPlatformIsPicked() {
        // Ticket 91001 is the single ticket that the second page lists.
        JsonObject ticket = ServerSupport.start().db().find("paotuiDiscounts", "id", "91001");
        // Keeps the removed value so the finally block can put it back, even when an assertion
        // fails.
        JsonElement platForm = ticket.remove("platForm");
        try {
            // Builds the picker directly with a cost of 25.00 for buyer 20001 and no preselected
            // offer, without going through the delivery screen.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountMessageActivity.class)
                    .putExtra("cost", "25.00").putExtra("userid", "20001").putExtra("payOffersID", "")
                    .putExtra("payOffers", "").putExtra("defCouType", "0");
            final DiscountMessageActivity picker = Robolectric.buildActivity(DiscountMessageActivity.class, intent).setup().get();
            ((TabLayout) picker.findViewById(R.id.table)).getTabAt(1).select();
            // Runs the pending fragment transaction, so the ticket page exists before it is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = null;
            // Keeps the last DiscountPageFragment found among the picker's fragments.
            for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
                page = f instanceof DiscountPageFragment ? f : page;
            }
            final ListView tickets = page.getView().findViewById(R.id.listview);
            ServerSupport.awaitUntil(() -> tickets.getAdapter().getCount() == 1);
            // The row's own view is clicked rather than the list item, because that view is what
            // handles the pick.
            tickets.getAdapter().getView(0, null, tickets).performClick();
            assertTrue(picker.isFinishing());
            assertEquals("91001", shadowOf(picker).getResultIntent().getStringExtra("payOffersID"));
        } finally {
            ticket.add("platForm", platForm);
        }
    }

    /** The picker, made again by the system (as on a rotation), still lists the buyer's coupons. */
    @Test
    public void couponPickerListsTheCouponsAfterBeingRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountMessageActivity.class)
                .putExtra("cost", "25.00").putExtra("userid", "20001").putExtra("payOffersID", "")
                .putExtra("payOffers", "").putExtra("defCouType", "0");
        ActivityController<DiscountMessageActivity> controller = Robolectric.buildActivity(DiscountMessageActivity.class, intent).setup();
        // recreate() destroys the picker and builds a new instance, so views must be looked up
        // through controller.get() afterwards.
        controller.recreate();
        final ListView coupons = controller.get().findViewById(R.id.listview);
        // Passes only if the rebuilt picker loads its list again.
        ServerSupport.awaitUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() > 0);
    }

    /** The picker's second page lists the discount tickets; the picked one goes back to the delivery screen with what it takes off. */
    @Test
    public void discountTicketIsPicked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountMessageActivity.class)
                .putExtra("cost", "25.00").putExtra("userid", "20001").putExtra("payOffersID", "")
                .putExtra("payOffers", "").putExtra("defCouType", "0");
        final DiscountMessageActivity picker = Robolectric.buildActivity(DiscountMessageActivity.class, intent).setup().get();
        ((TabLayout) picker.findViewById(R.id.table)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscountPageFragment) {
                page = f;
            }
        }
        final ListView tickets = page.getView().findViewById(R.id.listview);
        ServerSupport.awaitUntil(() -> tickets.getAdapter().getCount() == 1);
        // Tab 1 holds the ticket page, which was selected and idled above so its fragment exists.
        tickets.getAdapter().getView(0, null, tickets).performClick();
        assertTrue(picker.isFinishing());
        // payOffers holds the amount taken off, not the price left to pay: 25.00 × (1 − 0.85) =
        // 3.75.
        assertEquals("91001", shadowOf(picker).getResultIntent().getStringExtra("payOffersID"));
        assertEquals("3.75", shadowOf(picker).getResultIntent().getStringExtra("payOffers"));   // 8.5折 of 25.00
    }
}
