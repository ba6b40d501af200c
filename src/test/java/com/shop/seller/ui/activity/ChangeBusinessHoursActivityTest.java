/*
 * Exercises the business-hours screen against the seller record kept by the test server. It covers
 * the weekday picker, the note field, the time picker of a shown row, and the whole-day default
 * row. Each test builds the screen, waits for the stored hours to load, and acts on dialogs found
 * through their button labels. Every test then saves and reads the result back through
 * ShopSession.seller. The last test empties the stored hours and restores them in a finally block,
 * so the seller data shared with other tests is put back even if an assertion fails.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeBusinessHoursActivityTest {

    /** The stored hours are shown; a weekday unticked in the picker and a new note are saved. */
    @Test
    public void changedDaysAndNoteAreSaved() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        ChangeBusinessHoursActivity page = Robolectric.buildActivity(ChangeBusinessHoursActivity.class).setup().get();
        TextView week = page.findViewById(R.id.tv_week);
        // The weekday text is filled in only after the asynchronous load. This wait is also what
        // makes the first hours row exist for the next assertion.
        ServerSupport.awaitUntil(() -> "周一,周二,周三,周四,周五,周六,周日".equals(week.getText().toString()));
        LinearLayout rows = page.findViewById(R.id.ly_addview);
        assertEquals("08:00", ((TextView) rows.getChildAt(0).findViewById(R.id.starttime)).getText().toString());

        page.findViewById(R.id.layout_week).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((CheckBox) ServerSupport.withText(days.getWindow().getDecorView(), "周日")).setChecked(false);
        ServerSupport.withText(days.getWindow().getDecorView(), "确定").performClick();
        // Confirming rewrites the text right away, with no server call: the seven days drop to
        // six, and Sunday is gone.
        assertEquals("周一,周二,周三,周四,周五,周六", week.getText().toString());
        ((EditText) page.findViewById(R.id.edit_explain)).setText("周日休息");

        ServerSupport.withText(page.getWindow().getDecorView(), "保存").performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        JsonObject seller = ShopSession.seller(server);
        // With six weekdays ticked the saved value is the six numbers 1 to 6. The end time
        // asserted below shows that the untouched row keeps its stored 22:00.
        assertEquals("1,2,3,4,5,6", seller.get("openingDate").getAsString());
        assertEquals("周日休息", seller.get("specialDescription").getAsString());
        assertEquals("22:00", seller.getAsJsonArray("shopOpenTimeList").get(0).getAsJsonObject().get("endTime").getAsString());
    }

    /** Reopening a stored time in the picker and confirming keeps it (the picker's minutes are ten-minute slots). */
    @Test
    public void reopenedTimeIsKept() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        // The stored end time is changed before the screen is built, so the picker opens on 21:30
        // rather than on the seed's value.
        ShopSession.seller(server).getAsJsonArray("shopOpenTimeList").get(0).getAsJsonObject().addProperty("endTime", "21:30");
        ChangeBusinessHoursActivity page = Robolectric.buildActivity(ChangeBusinessHoursActivity.class).setup().get();
        LinearLayout rows = page.findViewById(R.id.ly_addview);
        ServerSupport.awaitUntil(() -> rows.getChildCount() == 1);
        TextView end = rows.getChildAt(0).findViewById(R.id.endtime);
        end.performClick();
        // Confirming without turning any wheel must write back the time the picker opened on. The
        // assertion below shows 21:30 survives the round trip unchanged.
        ServerSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("21:30", end.getText().toString());

        ServerSupport.withText(page.getWindow().getDecorView(), "保存").performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        assertEquals("21:30", ShopSession.seller(server).getAsJsonArray("shopOpenTimeList").get(0).getAsJsonObject().get("endTime").getAsString());
    }

    /** With no stored hours the whole-day row is shown, and its end time can be picked and saved. */
    @Test
    public void defaultWholeDayRowCanBeChanged() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        // The stored list is kept so that the finally block can put it back after the test empties
        // it.
        JsonElement stored = ShopSession.seller(server).get("shopOpenTimeList");
        ShopSession.seller(server).add("shopOpenTimeList", new JsonArray());
        try {
            ChangeBusinessHoursActivity page = Robolectric.buildActivity(ChangeBusinessHoursActivity.class).setup().get();
            LinearLayout rows = page.findViewById(R.id.ly_addview);
            ServerSupport.awaitUntil(() -> rows.getChildCount() == 1);
            TextView end = rows.getChildAt(0).findViewById(R.id.endtime);
            // With an empty stored list the screen makes its own single row, which ends at 24:00.
            assertEquals("24:00", end.getText().toString());
            end.performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue("no time picker", picker != null && picker.isShowing());
            // The first NumberPicker in the dialog is set to 22. The resulting 22:00 shows that
            // this first wheel is the hour.
            CouponsActivityTest.firstNumberPicker(picker.getWindow().getDecorView()).setValue(22);
            ServerSupport.withText(picker.getWindow().getDecorView(), "确定").performClick();
            assertEquals("22:00", end.getText().toString());

            ServerSupport.withText(page.getWindow().getDecorView(), "保存").performClick();
            ServerSupport.awaitUntil(page::isFinishing);
            assertEquals("22:00", ShopSession.seller(server).getAsJsonArray("shopOpenTimeList").get(0).getAsJsonObject().get("endTime").getAsString());
        } finally {
            // Restoring here rather than at the end means a failed assertion cannot leave the
            // shared seller without stored hours.
            ShopSession.seller(server).add("shopOpenTimeList", stored);
        }
    }
}
