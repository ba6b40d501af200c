/*
 * Tests the shop-notice screen: each test waits for the saved notice to load into the edit field.
 * One test saves new text and checks it on the server's seller record and in the success toast.
 * The other sends text past the limit and checks the refusal toast, with the screen left open.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarmTipsActivityTest {

    /** The shop's notice is shown for editing; the new text is saved and the screen closes. */
    @Test
    public void editedTipsAreSaved() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        WarmTipsActivity page = Robolectric.buildActivity(WarmTipsActivity.class).setup().get();
        EditText tips = page.findViewById(R.id.edit_warm_tips);
        // The field is filled from the seller's stored notice, so this exact text marks that
        // loading is done.
        ServerSupport.awaitUntil(() -> "本店水果当天到货，坏果包赔。".equals(tips.getText().toString()));
        tips.setText("周末满99元送果盘");
        page.findViewById(R.id.btnSubmit).performClick();
        ServerSupport.awaitUntil(page::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved text lands in the seller record's "friendlyTips" field.
        assertEquals("周末满99元送果盘", ShopSession.seller(server).get("friendlyTips").getAsString());
    }

    /** Text past the server's limit is refused with its message, and the screen stays for another try. */
    @Test
    public void tooLongTipsAreRefused() throws Exception {
        ServerSupport.loginSeller();
        WarmTipsActivity page = Robolectric.buildActivity(WarmTipsActivity.class).setup().get();
        EditText tips = page.findViewById(R.id.edit_warm_tips);
        ServerSupport.awaitUntil(() -> tips.getText().length() > 0);
        // new char[201] holds 201 NUL chars; replacing them gives 201 copies of one character, one
        // more than the 200 named in the refusal.
        tips.setText(new String(new char[201]).replace('\0', '果'));
        page.findViewById(R.id.btnSubmit).performClick();
        // Awaited rather than read at once, since the refusal toast shows only after the server
        // answers.
        ServerSupport.awaitUntil(() -> "温馨提示最多200字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}
