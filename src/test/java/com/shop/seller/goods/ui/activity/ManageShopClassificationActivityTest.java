/*
 * Robolectric tests of the shop-category screen, driven through the add dialog and the list's row
 * buttons. One test checks the row the server stores for a new first-level category. The other
 * adds a row, deletes it again, and checks the move-down button on the row that is now last. Rows
 * are read from view holders, so the list is laid out by hand first.
 */
package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageShopClassificationActivityTest {

    /** A first-level shop category added through its dialog is held by the server. */
    @Test
    public void addsPrimaryCategory() {
        SellerServer server = ServerSupport.loginSeller();
        ManageShopClassificationActivity manage = Robolectric.buildActivity(ManageShopClassificationActivity.class).setup().get();
        manage.findViewById(R.id.btn_shopType_addPrimaryClassification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_addPrimaryClassification_content)).setText("干果");
        dialog.findViewById(R.id.btn_addPrimaryClassification_confirm).performClick();
        ServerSupport.awaitUntil(() -> !dialog.isShowing());
        // The new category is looked up on the server by its name, and its stored parentId must
        // read as an empty string.
        assertEquals("", server.db().find("shopClassifications", "classifyName", "干果").get("parentId").getAsString());
    }

    /** After the last category row is deleted, the row that is now last offers no move-down. */
    @Test
    public void deletingLastRowTakesMoveDownOffTheNewLastRow() {
        ServerSupport.loginSeller();
        ManageShopClassificationActivity manage = Robolectric.buildActivity(ManageShopClassificationActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.list_manageShopClassification);
        // Waiting for the existing rows gives before a real count, so the added category lands at
        // index before, the last position.
        ServerSupport.awaitUntil(() -> list.getAdapter().getItemCount() > 0);
        int before = list.getAdapter().getItemCount();
        manage.findViewById(R.id.btn_shopType_addPrimaryClassification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_addPrimaryClassification_content)).setText("干果");
        dialog.findViewById(R.id.btn_addPrimaryClassification_confirm).performClick();
        ServerSupport.awaitUntil(() -> list.getAdapter().getItemCount() == before + 1);

        layOut(list);
        // Index before is the category just added; its delete button removes it, and the count
        // drops back to before.
        list.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.btn_shopClassification_delete).performClick();
        ServerSupport.awaitUntil(() -> list.getAdapter().getItemCount() == before);
        layOut(list);
        // before - 1 is now the last row. Laying out again rebinds its holder, so the visibility
        // read here reflects the shorter list.
        View moveDown = list.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.btn_shopClassification_moveDown);
        assertEquals(View.GONE, moveDown.getVisibility());
    }

    /**
     * RecyclerView creates view holders only during layout, and this host gives it no size. So it
     * is measured and laid out at 1080 by 2000 pixels; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }
}
