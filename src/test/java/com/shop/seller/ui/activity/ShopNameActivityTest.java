/*
 * Tests renaming the shop through review. The page takes the current name from its Intent. The
 * button label goes through 修改, 提交审核 and 撤回 as the seller edits, submits and withdraws. The
 * server's sellerChecks table records the pending name. A second test submits an empty name.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopNameActivityTest {

    /** A new name goes to review (shown as pending, read-only) and the review can be withdrawn; then the name can be edited again, and a refused name leaves the button at 提交审核. */
    @Test
    public void newNameIsSubmittedForReviewAndWithdrawn() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopNameActivity.class).putExtra("shop_name", "鲜果时光水果店");
        ShopNameActivity page = Robolectric.buildActivity(ShopNameActivity.class, intent).setup().get();
        TextView button = page.findViewById(R.id.tv_button);
        // The button reads 修改 once the page has loaded, and that is awaited before any click.
        ServerSupport.awaitUntil(() -> "修改".equals(button.getText().toString()));
        assertEquals("鲜果时光水果店", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        // The first click only unlocks editing and relabels the button; nothing is sent.
        button.performClick();
        assertEquals("提交审核", button.getText().toString());
        EditText name = page.findViewById(R.id.edit_new_name);
        name.setText("鲜果时光");
        button.performClick();
        // After the submit, the message, the read-only field and the 撤回 label together show the
        // pending state.
        ServerSupport.awaitUntil(() -> "审核中，预计3个工作日".equals(((TextView) page.findViewById(R.id.tv_meaaage)).getText().toString()));
        assertFalse(name.isEnabled());
        assertEquals("撤回", button.getText().toString());
        // The pending check holds the new name in otherName.
        JsonObject check = ShopSession.pending(server);
        assertEquals("鲜果时光", check.get("otherName").getAsString());

        button.performClick();
        // The label and the toast are both awaited, because withdrawing is a server call.
        ServerSupport.awaitUntil(() -> "修改".equals(button.getText().toString()) && "已撤回".equals(ShadowToast.getTextOfLatestToast()));
        // After the withdrawal, the check's status reads 3.
        assertEquals("3", check.get("status").getAsString());

        button.performClick();
        assertTrue(name.isEnabled());
        // Typing the current name again is refused with a toast. The button stays at 提交审核, so the
        // seller can correct the name and submit again.
        name.setText("鲜果时光水果店");
        button.performClick();
        ServerSupport.awaitUntil(() -> "新名称与当前名称相同".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交审核", button.getText().toString());
    }

    /** An empty new name is refused before anything is sent. */
    @Test
    public void emptyNameIsRefused() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopNameActivity.class).putExtra("shop_name", "鲜果时光水果店");
        ShopNameActivity page = Robolectric.buildActivity(ShopNameActivity.class, intent).setup().get();
        TextView button = page.findViewById(R.id.tv_button);
        ServerSupport.awaitUntil(() -> "修改".equals(button.getText().toString()));
        // The first click unlocks the field, and the second submits it empty.
        button.performClick();
        button.performClick();
        // This is checked without waiting, because the empty name is caught before any request.
        assertEquals("请输入新店铺名称", ShadowToast.getTextOfLatestToast());
        // sellerChecks stays empty, so nothing reached the server.
        assertEquals(0, server.db().list("sellerChecks").size());
    }
}
