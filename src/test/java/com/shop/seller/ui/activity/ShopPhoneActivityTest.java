/*
 * Tests the contact number and the login mobile. The contact number is edited in place and saved
 * to the seller row. The login mobile goes through three screens. First, the change screen needs
 * the SMS code sent to the current number; the correct code opens the new-number screen. That
 * screen checks the format and the match of its two entries before saving. Its result is then
 * handed back to the change screen, which closes.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopPhoneActivityTest {

    /** The contact number is edited and kept on the server. */
    @Test
    public void contactNumberIsChanged() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        ShopPhoneActivity page = Robolectric.buildActivity(ShopPhoneActivity.class).setup().get();
        EditText tel = page.findViewById(R.id.edit_phone);
        ServerSupport.awaitUntil(() -> "010-62345678".equals(tel.getText().toString()));
        // ServerSupport.PHONE is the logged-in seller's mobile, shown unmasked on this page.
        assertEquals(ServerSupport.PHONE, ((TextView) page.findViewById(R.id.tv_sellerPhone)).getText().toString());

        // The contact field is editable only after tv_change_tp is tapped.
        page.findViewById(R.id.tv_change_tp).performClick();
        assertTrue(tel.isEnabled());
        tel.setText("010-88886666");
        page.findViewById(R.id.tv_keep_tp).performClick();
        // The save is asynchronous, so the server's sellerTel field is polled.
        ServerSupport.awaitUntil(() -> "010-88886666".equals(ShopSession.seller(server).get("sellerTel").getAsString()));
    }

    /** The login mobile changes after the SMS code sent to the old one is typed and the new number is given twice. */
    @Test
    public void loginMobileIsChangedWithTheSmsCode() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        ShopPhoneActivity page = Robolectric.buildActivity(ShopPhoneActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ServerSupport.PHONE.equals(((TextView) page.findViewById(R.id.tv_sellerPhone)).getText().toString()));
        page.findViewById(R.id.tv_change_phone).performClick();
        Intent changeIntent = shadowOf(page).getNextStartedActivity();
        ShopPhoneChangeActivity change = Robolectric.buildActivity(ShopPhoneChangeActivity.class, changeIntent).setup().get();
        // The hint shows only the first three and last four digits of the mobile.
        assertEquals("短信验证码会发送至138****8000", ((TextView) change.findViewById(R.id.tv_toast_phone)).getText().toString());

        EditText code = change.findViewById(R.id.edit_sms_code);
        // Typing six digits checks the code at once, with no button. Before a code has been
        // requested, the toast asks for one.
        code.setText("123456");
        assertEquals("请获取验证码！", ShadowToast.getTextOfLatestToast());
        code.setText("");

        change.findViewById(R.id.tv_get_smscode).performClick();
        // The get-code button disables itself once sending succeeds, which signals that a code
        // exists.
        ServerSupport.awaitUntil(() -> !change.findViewById(R.id.tv_get_smscode).isEnabled());
        // The code the server sent to PHONE is read from the test server, so the right one can be
        // typed.
        String sent = ServerSupport.smsCode(ServerSupport.PHONE);
        code.setText("abcdef");
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        // A matching code immediately starts the new-number screen for a result.
        code.setText(sent);
        ShadowActivity.IntentForResult next = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(ShopPhoneNewPhoneActivity.class.getName(), next.intent.getComponent().getClassName());

        ShopPhoneNewPhoneActivity newPhone = Robolectric.buildActivity(ShopPhoneNewPhoneActivity.class, next.intent).setup().get();
        ((EditText) newPhone.findViewById(R.id.edit_new_phone)).setText("13900139000");
        ((EditText) newPhone.findViewById(R.id.edit_new_phone_twice)).setText("1390013900");
        // The second entry has only ten digits, so the format check fails before the two entries
        // are compared.
        newPhone.findViewById(R.id.btnSubmit).performClick();
        assertEquals("不合符手机号格式规范", ShadowToast.getTextOfLatestToast());
        ((EditText) newPhone.findViewById(R.id.edit_new_phone_twice)).setText("13900139001");
        // Both entries are now well formed but differ in the last digit, so the mismatch toast
        // appears.
        newPhone.findViewById(R.id.btnSubmit).performClick();
        assertEquals("两次输入手机号不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) newPhone.findViewById(R.id.edit_new_phone_twice)).setText("13900139000");
        newPhone.findViewById(R.id.btnSubmit).performClick();
        // Saving is a server call, so the closing of the screen is awaited.
        ServerSupport.awaitUntil(newPhone::isFinishing);
        assertEquals("13900139000", ShopSession.seller(server).get("sellerPhone").getAsString());

        // The result is delivered by hand, and receiving it makes the change screen finish as
        // well.
        shadowOf(change).receiveResult(next.intent, shadowOf(newPhone).getResultCode(), shadowOf(newPhone).getResultIntent());
        assertTrue(change.isFinishing());
    }
}
