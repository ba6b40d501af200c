/*
 * Tests member details and member management against the logged-in seller server. The details test
 * opens VipDetailsActivity for one member id, waits for the statistics, saves a note and checks
 * the server's member row, then checks that cancel restores the saved note. The management test
 * waits for four members, opens the title's explanation dialog, switches to the fans tab found by
 * its text, and checks that the same button now explains fans.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipDetailsActivityTest {
    private SellerServer server;

    @Before
    public void login() {
        // The server is kept so the tests can read its store after the screen acts.
        server = ServerSupport.loginSeller();
    }

    /** One member's statistics show; a note is saved on the server, and cancel puts back the saved note. */
    @Test
    public void memberDetailsAndNote() {
        // The "memberId" extra picks which member the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipDetailsActivity.class).putExtra("memberId", "69401");
        VipDetailsActivity details = Robolectric.buildActivity(VipDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.vip_details_name);
        // The name is empty until the details load, so a non-empty name marks that the statistics
        // are in.
        ServerSupport.awaitUntil(() -> name.getText().length() > 0);
        assertEquals("李明", name.getText().toString());
        // Counts and sums carry their units: "单" for orders and "元" with two decimals for the
        // total.
        assertEquals("6单", ((TextView) details.findViewById(R.id.vip_details_order_count)).getText().toString());
        assertEquals("268.40元", ((TextView) details.findViewById(R.id.vip_details_total)).getText().toString());

        EditText note = details.findViewById(R.id.vip_details_note);
        note.setText("老顾客，送货上门");
        details.findViewById(R.id.vip_details_save).performClick();
        // The save is awaited first in the server's member row, then in a toast that shows once
        // the answer is back.
        ServerSupport.awaitUntil(() -> "老顾客，送货上门".equals(Db.str(server.db().find("members", "memberId", "69401"), "note")));
        ServerSupport.awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        note.setText("改了没保存");
        details.findViewById(R.id.vip_details_cancel).performClick();
        // The expected text is the note saved above, so cancel brings back the last saved note
        // rather than clearing the field or keeping the edit.
        assertEquals("老顾客，送货上门", note.getText().toString());
    }

    /** Member management shows the member counts, lists members and fans in two tabs; the title's note explains the current tab. */
    @Test
    public void manageVipSwitchesTabsAndExplainsThem() {
        ManageVipActivity manage = Robolectric.buildActivity(ManageVipActivity.class).setup().get();
        ListView members = manage.findViewById(R.id.container_manageVip).findViewById(R.id.list_vip);
        // Four members listed must match the "4" shown as the total.
        ServerSupport.awaitUntil(() -> members.getCount() == 4);
        assertEquals("4", ((TextView) manage.findViewById(R.id.vip_total_num)).getText().toString());

        manage.findViewById(R.id.txt_vip_rightBtn).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("会员说明", ((TextView) note.findViewById(R.id.txt_tipsDialog_title)).getText().toString());
        // The note dialog is dismissed so the next latest dialog is the fans explanation.
        note.dismiss();

        ArrayList<View> fansTab = new ArrayList<>();
        // The fans tab is found inside the tab bar by its label text from the string resource.
        manage.findViewById(R.id.tab_manageVip).findViewsWithText(fansTab, manage.getString(R.string.fans), View.FIND_VIEWS_WITH_TEXT);
        fansTab.get(0).performClick();
        manage.findViewById(R.id.txt_vip_rightBtn).performClick();
        assertEquals("粉丝说明", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_tipsDialog_title)).getText().toString());
    }
}
