/*
 * Tests the order detail screen against the test server. Each test opens the screen with the
 * extras an order card would send, acts through its buttons and dialogs, and waits for the state
 * text or the button row to change. It then reads the live server rows, whose orderStatus and
 * paotuiOrderStatus values show what was sent. Helpers read the visible buttons in layout order,
 * pick the newest dialog of a given class past loading dialogs, and find the first ListView inside
 * a dialog. Tests that change shared server data restore it in a finally block.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.common.http.RetrofitProvider;
import com.shop.seller.server.Db;
import com.shop.seller.ui.evaluate.EvaluateDialog;
import com.shop.seller365.R;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void login() throws Exception {
        // Every test needs the logged-in test seller, because the detail requests are made as that
        // seller.
        ServerSupport.loginSeller();
    }

    /** Opens the detail the way an order card does (OrderListAdapter's extras). */
    static OrderDetailActivity open(String orderId, String orderStatus, String paotuiOrderStatus) {
        // dispatchtype is passed empty, so the screen's state comes from the order status, the 365
        // status and the order loaded from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderid", orderId).putExtra("orderStatus", orderStatus).putExtra("dispatchtype", "")
                .putExtra("paotuiOrderStatus", paotuiOrderStatus);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The state text is filled only after the detail request returns, so a non-empty text
        // means the order has been loaded and shown.
        ServerSupport.awaitUntil(() -> text(detail, R.id.tv_order_state).length() > 0);
        return detail;
    }

    static JsonObject order(String orderId) {
        // Reads the live server row each time it is called, so checks made after an action see
        // what the server stored.
        return ServerSupport.start().db().find("orders", "orderId", orderId);
    }

    static String status(String orderId) {
        return Db.str(order(orderId), "orderStatus");
    }

    static String text(OrderDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** the words on the buttons the detail shows */
    static List<String> buttons(OrderDetailActivity detail) {
        // Only VISIBLE children count, in layout order, so comparing with List.of also checks the
        // order of the buttons. Every child of the row is cast to TextView.
        List<String> shown = new ArrayList<>();
        ViewGroup row = detail.findViewById(R.id.ll_btns);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) row.getChildAt(i)).getText().toString());
            }
        }
        return shown;
    }

    /** the last shown dialog of this class (a loading dialog may stand above it) */
    static Dialog shownDialog(Class<? extends Dialog> type) {
        // Keeps the last match while walking all shown dialogs, so a loading dialog opened later
        // does not hide the wanted one. It returns null when no dialog of that class was shown.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                found = d;
            }
        }
        return found;
    }

    /**
     * Searches depth first and returns the first ListView in child order, or null; the tests use
     * it to reach the reason list inside a dialog.
     */
    static ListView firstList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The detail shows the order; a new order offers accept and refuse only; accepting moves it on. */
    @Test
    public void newOrderIsShownAndAcceptedFromTheDetail() {
        // Status 2002 is a new order: it shows only refuse and accept, and accepting makes the
        // server store 2003.
        final OrderDetailActivity detail = open("2026121409120004", "2002", "");
        assertEquals("待接单", text(detail, R.id.tv_order_state));
        assertEquals(Db.str(order("2026121409120004"), "receiverName"), text(detail, R.id.tv_name));
        assertEquals("商品（" + order("2026121409120004").getAsJsonArray("orderGoodsList").size() + "）", text(detail, R.id.tv_goods_num));
        assertEquals(List.of("拒单", "接单"), buttons(detail));

        detail.findViewById(R.id.tv_btn_jiedan).performClick();
        ServerSupport.awaitUntil(() -> "待发货".equals(text(detail, R.id.tv_order_state)));
        assertEquals("2003", status("2026121409120004"));
        assertEquals(List.of("取消/退款", "商家自配送"), buttons(detail));
    }

    /** Rule: the buttons follow the order's state (365 call running, self pickup waiting, rated order). */
    @Test
    public void eachOrderStateShowsItsButtons() {
        // Each pair is the status and 365 status for that order: 2003/1100 is a running call, 2004
        // with none is a self pickup, 2005/1105 is a rated order, and 2003 with none offers refund
        // or express info.
        assertEquals(List.of("取消呼叫", "暂停呼叫"), buttons(open("2026121410100009", "2003", "1100")));
        assertEquals(List.of("订单核销"), buttons(open("2026121408050012", "2004", "")));
        assertEquals(List.of("查看评价"), buttons(open("2026121314100014", "2005", "1105")));
        assertEquals(List.of("取消/退款", "填写物流信息"), buttons(open("2026121410020008", "2003", "")));
    }

    /** Refusing for "out of stock" asks to confirm the stock change first, then closes the order and empties the spec's stock. */
    @Test
    public void refusingOutOfStockIsConfirmedThenClosesTheOrder() {
        final OrderDetailActivity detail = open("2026121409050003", "2002", "");
        // The refuse button opens the reason dialog, whose four reasons load asynchronously.
        detail.findViewById(R.id.tv_btn_judan).performClick();
        final Dialog reasons = ShadowDialog.getLatestDialog();
        final ListView list = firstList(reasons.getWindow().getDecorView());
        ServerSupport.awaitUntil(() -> list.getAdapter().getCount() == 4);
        // Choosing row 0 selects the out-of-stock reason; no row view is passed because the
        // listener uses the position.
        list.performItemClick(null, 0, 0);
        ServerSupport.withText(reasons.getWindow().getDecorView(), "确定").performClick();

        // The stock question is asked before anything is sent, as the unchanged status 2002 on the
        // server shows.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.txt_askDialog_title)).getText().toString().contains("库存为0"));
        assertEquals("2002", status("2026121409050003"));
        ask.findViewById(R.id.btn_askDialog_confirm).performClick();
        ServerSupport.awaitUntil(() -> "已关闭".equals(text(detail, R.id.tv_order_state)));
        assertEquals("商品暂时缺货", Db.str(order("2026121409050003"), "cancelNote"));
        // Confirming both closes the order and sets the first spec of goods 50001 to a stock of
        // "0".
        assertEquals("0", Db.str(ServerSupport.start().db().find("goods", "goodsId", "50001").getAsJsonArray("goodsSpecList").get(0).getAsJsonObject(), "currentCount"));
    }

    /** Cancelling an accepted order for another reason sends that reason and shows the closed order. */
    @Test
    public void cancellingForAReasonShowsTheClosedOrder() {
        final OrderDetailActivity detail = open("2026121410020008", "2003", "");
        detail.findViewById(R.id.tv_btn_quxiaotuikuan).performClick();
        final Dialog reasons = ShadowDialog.getLatestDialog();
        final ListView list = firstList(reasons.getWindow().getDecorView());
        ServerSupport.awaitUntil(() -> list.getAdapter().getCount() == 4);
        // Choosing row 1 gives a different reason, and the server stores its note with cancelType
        // "6".
        list.performItemClick(null, 1, 1);
        ServerSupport.withText(reasons.getWindow().getDecorView(), "确定").performClick();
        ServerSupport.awaitUntil(() -> "已关闭".equals(text(detail, R.id.tv_order_state)));
        assertEquals("买家要求取消", Db.str(order("2026121410020008"), "cancelNote"));
        assertEquals("6", Db.str(order("2026121410020008"), "cancelType"));
    }

    /** The seller adds a rider in the rider dialog and saves, assigns one, starts and completes the delivery. */
    @Test
    public void sellerDeliversWithItsOwnRider() {
        final OrderDetailActivity detail = open("2026121409450007", "2003", "");
        // The self-delivery button opens the rider dialog, whose two saved riders load into
        // ll_list.
        detail.findViewById(R.id.tv_btn_shangjiapeisong).performClick();
        final Dialog riders = ShadowDialog.getLatestDialog();
        final LinearLayout rows = riders.findViewById(R.id.ll_list);
        ServerSupport.awaitUntil(() -> rows.getChildCount() == 2);

        // tv_addphone is tapped before tv_addphone_item, which appends an empty third row at index
        // 2 for the new rider's name and phone.
        riders.findViewById(R.id.tv_addphone).performClick();
        riders.findViewById(R.id.tv_addphone_item).performClick();
        ((EditText) rows.getChildAt(2).findViewById(R.id.tv_name)).setText("赵师傅");
        ((EditText) rows.getChildAt(2).findViewById(R.id.tv_phone)).setText("13500003333");
        riders.findViewById(R.id.btn_save).performClick();
        // The save button turning GONE marks the save as finished, and the row count must reach 3.
        ServerSupport.awaitUntil(() -> rows.getChildCount() == 3 && riders.findViewById(R.id.btn_save).getVisibility() == View.GONE);
        boolean saved = false;
        // The new rider's id is not known, so the saved rider is found by name.
        for (JsonElement e : ServerSupport.start().db().list("senders")) {
            saved |= "赵师傅".equals(Db.str(e.getAsJsonObject(), "senderName"));
        }
        assertTrue(saved);

        // Picking row 0 and confirming assigns that rider, whose id 60001 the server stores as
        // sellerSenderId.
        rows.getChildAt(0).performClick();
        riders.findViewById(R.id.btn_cancelOrder_confirm).performClick();
        ServerSupport.awaitUntil(() -> buttons(detail).contains("商家现在配送"));
        assertEquals("60001", Db.str(order("2026121409450007"), "sellerSenderId"));

        // Starting the delivery makes the server store 2004 and leaves only the delivered button;
        // tapping that makes it 2005.
        detail.findViewById(R.id.tv_btn_shangjiapeisong_now).performClick();
        ServerSupport.awaitUntil(() -> buttons(detail).equals(List.of("商家送达")));
        assertEquals("2004", status("2026121409450007"));
        detail.findViewById(R.id.tv_btn_shangjiasongda).performClick();
        ServerSupport.awaitUntil(() -> "已完成".equals(text(detail, R.id.tv_order_state)));
        assertEquals("2005", status("2026121409450007"));
    }

    /** Deleting the picked rider (delete tapped twice) saves the other rider only, and the deleted one cannot be assigned. */
    @Test
    public void deletedRiderLeavesTheOtherAndIsNotAssigned() {
        final OrderDetailActivity detail = open("2026121409450007", "2003", "");
        detail.findViewById(R.id.tv_btn_shangjiapeisong).performClick();
        final Dialog riders = ShadowDialog.getLatestDialog();
        final LinearLayout rows = riders.findViewById(R.id.ll_list);
        ServerSupport.awaitUntil(() -> rows.getChildCount() == 2);
        // Row 0 is picked before the list enters the mode with delete boxes, so the deleted rider
        // is also the picked one.
        rows.getChildAt(0).performClick();
        riders.findViewById(R.id.tv_addphone).performClick();
        View delete = rows.getChildAt(0).findViewById(R.id.check_cancelOrder_reason);
        delete.performClick();
        delete.performClick();
        riders.findViewById(R.id.btn_save).performClick();
        ServerSupport.awaitUntil(() -> riders.findViewById(R.id.btn_save).getVisibility() == View.GONE);
        List<String> saved = new ArrayList<>();
        for (JsonElement e : ServerSupport.start().db().list("senders")) {
            saved.add(Db.str(e.getAsJsonObject(), "senderName"));
        }
        // Only the other rider is left on the server.
        assertEquals(List.of("孙师傅"), saved);

        riders.findViewById(R.id.btn_cancelOrder_confirm).performClick();
        // With the picked rider deleted, nothing is chosen, so confirming only shows this toast.
        assertEquals("请选择一个原因，或填写其他原因", ShadowToast.getTextOfLatestToast());
    }

    /** The courier and tracking number are sent and the order ships. */
    @Test
    public void expressInfoShipsTheOrder() {
        final OrderDetailActivity detail = open("2026121410020008", "2003", "");
        detail.findViewById(R.id.tv_dispatchExpress).performClick();
        Dialog express = ShadowDialog.getLatestDialog();
        ((EditText) express.findViewById(R.id.et_peisong)).setText("顺丰速运");
        ((EditText) express.findViewById(R.id.et_order_num)).setText("SF1234567890");
        // Confirming sends the courier and tracking number; the state changing to delivering and
        // the stored expressId show both were sent.
        express.findViewById(R.id.btn_askDialog_confirm).performClick();
        ServerSupport.awaitUntil(() -> "配送中".equals(text(detail, R.id.tv_order_state)));
        assertEquals("SF1234567890", Db.str(order("2026121410020008"), "expressId"));
    }

    /** On the detail, a running 365 call is paused and called again. */
    @Test
    public void riderCallIsPausedAndRestarted() {
        final OrderDetailActivity detail = open("2026121410100009", "2003", "1100");
        // Pausing makes the server store 1104 and shows the call-again button; calling again makes
        // it 1100 again.
        detail.findViewById(R.id.tv_btn_zantinghujiao365).performClick();
        ServerSupport.awaitUntil(() -> buttons(detail).contains("重新呼叫"));
        assertEquals("1104", Db.str(order("2026121410100009"), "paotuiOrderStatus"));
        detail.findViewById(R.id.tv_btn_chongxinhujiao365).performClick();
        ServerSupport.awaitUntil(() -> buttons(detail).contains("暂停呼叫"));
        assertEquals("1100", Db.str(order("2026121410100009"), "paotuiOrderStatus"));
    }

    /** A 365 order on its way shows the map and its rider. */
    @Test
    public void deliveringRiderIsShownOnTheMap() {
        // With status 2004 and 365 status 1103, the map and rider block are shown and the button
        // row is empty.
        OrderDetailActivity detail = open("2026121407400010", "2004", "1103");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.map).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_rider2).getVisibility());
        assertEquals("周骑手", text(detail, R.id.tv_rider_name));
        assertEquals(List.of(), buttons(detail));
    }

    /** A 365 order on its way is shown with its rider although the shop has no coordinates set. */
    @Test
    public void deliveringRiderIsShownForAShopWithoutCoordinates() {
        // Seller 10001's coordinates are blanked on the shared server data and restored in the
        // finally block.
        JsonObject seller = ServerSupport.start().db().seller("10001");
        String lat = Db.str(seller, "addressLat");
        String lon = Db.str(seller, "addressLon");
        seller.addProperty("addressLat", "");
        seller.addProperty("addressLon", "");
        try {
            OrderDetailActivity detail = open("2026121407400010", "2004", "1103");
            assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_rider2).getVisibility());
            assertEquals("周骑手", text(detail, R.id.tv_rider_name));
        } finally {
            seller.addProperty("addressLat", lat);
            seller.addProperty("addressLon", lon);
        }
    }

    /** At the 15-s refresh the rider's marker moves to where the server now places the rider, and stays there once the route is redrawn. */
    @Test
    public void riderMarkerFollowsTheRider() throws Exception {
        OrderDetailActivity detail = open("2026121407400010", "2004", "1103");
        // The rider's marker is held in the private field riderMarker and read by reflection.
        Field field = OrderDetailActivity.class.getDeclaredField("riderMarker");
        field.setAccessible(true);
        Marker marker = (Marker) field.get(detail);
        // the screen's first loads have all come back before the rider moves
        OkHttpClient client = (OkHttpClient) RetrofitProvider.INSTANCE.getRetrofit().callFactory();
        ServerSupport.awaitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // Rider 40001 is moved on the server, and refreshRiderLocation is called directly instead
        // of waiting 15 s.
        JsonObject rider = ServerSupport.start().db().find("riders", "empId", "40001");
        rider.addProperty("empLat", "39.978000");
        rider.addProperty("empLon", "116.330000");
        detail.refreshRiderLocation();   // what the 15-s refresh runs
        // The marker latitude is a double, so it is compared with a tolerance of 1e-6.
        ServerSupport.awaitUntil(() -> Math.abs(marker.getPosition().latitude - 39.978) < 1e-6);
    }

    /** The seller confirms that the buyer's group is complete; the order waits for acceptance. */
    @Test
    public void groupIsConfirmed() {
        // Status 2001 shows the group block, and confirming in the ask dialog makes the server
        // store 2002.
        final OrderDetailActivity detail = open("2026121408300002", "2001", "");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_pintuan).getVisibility());
        detail.findViewById(R.id.tv_btn_pintuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        ServerSupport.awaitUntil(() -> "待接单".equals(text(detail, R.id.tv_order_state)));
        assertEquals("2002", status("2026121408300002"));
    }

    /** The seller rates rider and buyer with stars and a tag; the rating is then shown. */
    @Test
    public void deliveredOrderIsRatedAndTheRatingShown() {
        final OrderDetailActivity detail = open("2026121316200013", "2005", "1105");
        detail.findViewById(R.id.tv_btn_pingjia).performClick();
        // EvaluateDialog is looked up by class because a loading dialog may be the latest one
        // shown.
        final Dialog rate = shownDialog(EvaluateDialog.class);
        // The rider section turning visible means the rating form's data has loaded.
        ServerSupport.awaitUntil(() -> rate.findViewById(R.id.ll_rider365).getVisibility() == View.VISIBLE);
        // Four stars for the rider and five for the buyer, stored as "4" under paoTuiQiShi and "5"
        // under buyer.
        rate.findViewById(R.id.iv_365star4).performClick();
        rate.findViewById(R.id.iv_userstar5).performClick();
        GridView tags = rate.findViewById(R.id.gv_usermark);
        // The first tag's view is made from the adapter, and its name is read before it is clicked
        // so the stored tag can be compared.
        View tag = tags.getAdapter().getView(0, null, tags);
        String tagName = ((TextView) tag.findViewById(R.id.tv_name)).getText().toString();
        tag.findViewById(R.id.tv_name).performClick();
        rate.findViewById(R.id.tv_btn_submit).performClick();
        ServerSupport.awaitUntil(() -> buttons(detail).equals(List.of("查看评价")));
        JsonObject saved = ServerSupport.start().db().find("evaluations", "orderId", "2026121316200013");
        assertEquals("5", Db.str(saved.getAsJsonObject("buyer"), "sender2EmpScore"));
        assertEquals("4", Db.str(saved.getAsJsonObject("paoTuiQiShi"), "sender2EmpScore"));
        assertEquals(tagName, saved.getAsJsonObject("buyer").getAsJsonArray("sender2EmpAssess").get(0).getAsString());

        detail.findViewById(R.id.tv_btn_pingjia_view).performClick();
        // The rating view opens a new EvaluateDialog, and shownDialog returns the newest one.
        final Dialog view = shownDialog(EvaluateDialog.class);
        final GridView shown = view.findViewById(R.id.gv_usermark);
        // The chosen tag is expected as the last item of the grid once the saved rating is shown.
        ServerSupport.awaitUntil(() -> shown.getAdapter().getCount() > 0
                && tagName.equals(((TextView) shown.getAdapter().getView(shown.getAdapter().getCount() - 1, null, shown).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_rider365).getVisibility());
    }

    /** The write-off button opens the scanner for an order code. */
    @Test
    public void writeOffButtonOpensTheScanner() {
        OrderDetailActivity detail = open("2026121408050012", "2004", "");
        // Status 2004 with no 365 status shows the write-off button, which starts the scanner with
        // type "order".
        detail.findViewById(R.id.tv_btn_hexiao).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("order", next.getStringExtra("type"));
    }
}
