package com.shop.seller.goods.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
        // The server is read only after the dialog has closed, so the save must have finished by
        // the time the dialog is gone.
        ServerSupport.awaitUntil(() -> !dialog.isShowing());
        // A first-level category is stored with an empty parentId; a sub-category would carry its
        // parent's id there.
        assertEquals("", server.db().find("shopClassifications", "classifyName", "干果").get("parentId").getAsString());
    }
}
