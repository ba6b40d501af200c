/*
 * Opens the receive-money code screen and the receipt record screen by building them directly
 * after a seller login. The first test drives the amount dialog and the set/clear toggle on the
 * code screen. The second adds two receipts dated today to the server's receipts list and sums
 * every receipt of today itself. It compares that sum with the screen's total, then filters the
 * list by one type.
 */
package com.shop.seller.ui.activity;

import static com.shop.seller.ServerSupport.awaitUntil;
import static com.shop.seller.ServerSupport.loginSeller;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** ReceiveMoneyCodeActivity and ReceiptRecordActivity: nothing in the app opens them, so they are started by Intent (their manifest entries join them). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyCodeActivityTest {

    @Before
    public void login() throws Exception {
        loginSeller();
    }

    /** The code screen shows the QR; an amount typed in the dialog is kept to two decimals and shown, and the button then clears it. */
    @Test
    public void qrCodeWithAnAmountOfTwoDecimals() {
        ReceiveMoneyCodeActivity screen = Robolectric.buildActivity(ReceiveMoneyCodeActivity.class).setup().get();
        // A drawable on the QR view shows the code image was made during setup, with no waiting
        // needed.
        assertNotNull(((ImageView) screen.findViewById(R.id.img_receiveMoney_code)).getDrawable());
        TextView button = screen.findViewById(R.id.btn_receiveMoneyCode_setMoney);
        TextView amount = screen.findViewById(R.id.txt_receiveMoneyCode_setMoney);

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_inputMoney_money)).setText("12.345");
        // Input 12.345 must come out as 12.34, with only two decimals kept.
        dialog.findViewById(R.id.btn_inputMoney_confirm).performClick();
        // The amount label shows only after the confirm has been handled, so its visibility is
        // awaited before any text is read.
        awaitUntil(() -> amount.getVisibility() == View.VISIBLE);
        assertEquals("12.34", amount.getText().toString());
        assertEquals("清除金额", button.getText().toString());

        // A second press on the same button, now labelled for clearing, hides the amount and
        // restores the set label.
        button.performClick();
        assertEquals(View.GONE, amount.getVisibility());
        assertEquals("设置金额", button.getText().toString());
    }

    /** The records of today are listed with their total; choosing a type lists only that type. */
    @Test
    public void recordsOfTodayAndByType() {
        // Today's date as yyyy-MM-dd is the prefix the receipt times are matched against, taken in
        // the default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        receipt("79001", "1001", "孙女士", "20.00", today + " 08:00:00");
        receipt("79002", "1000", "周先生", "5.50", today + " 08:30:00");
        // The expected total covers every receipt in the list whose time starts with today, not
        // only the two added here. For example, with no other receipts today, 20.00 + 5.50 gives
        // 25.50.
        double todays = 0;
        for (com.google.gson.JsonElement e : MarketTestSupport.db().list("receipts")) {
            if (com.shop.seller.server.Db.str(e.getAsJsonObject(), "time").startsWith(today)) {
                todays += Double.parseDouble(com.shop.seller.server.Db.str(e.getAsJsonObject(), "cost"));
            }
        }
        ReceiptRecordActivity records = Robolectric.buildActivity(ReceiptRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv_listview);
        TextView total = records.findViewById(R.id.tv_money);
        // Formatted with %.2f so that it compares as text with the total label.
        String expected = String.format("%.2f", todays);
        try {
            awaitUntil(() -> expected.equals(total.getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("total " + total.getText() + " rows " + list.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast(), e);
        }
        java.util.List<String> rows = new java.util.ArrayList<>();
        // Each row view is built by the adapter and its texts collected, so the check sees what a
        // row would display.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MarketTestSupport.texts(list.getAdapter().getView(i, null, list), rows);
        }
        assertTrue(rows.toString(), rows.contains("周先生") && rows.contains("5.50"));

        // Opening the type picker and choosing tv_365 must leave one row, the 5.50 receipt, as the
        // total, and must close the picker.
        records.findViewById(R.id.tv_type).performClick();
        records.findViewById(R.id.tv_365).performClick();
        awaitUntil(() -> "5.50".equals(total.getText().toString()));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("晨光买单", ((TextView) records.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.ll_select_type).getVisibility());
    }

    /**
     * Adds a receipt for seller 10001 straight into the server's receipts list, with an empty
     * remark; no request is sent.
     */
    private static void receipt(String id, String type, String buyer, String cost, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("receiptId", id);
        r.addProperty("sellerId", "10001");
        r.addProperty("type", type);
        r.addProperty("buyerName", buyer);
        r.addProperty("cost", cost);
        r.addProperty("time", time);
        r.addProperty("remark", "");
        MarketTestSupport.db().list("receipts").add(r);
    }
}
