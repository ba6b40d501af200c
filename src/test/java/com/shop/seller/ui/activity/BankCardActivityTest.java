/*
 * Drives the seller's bank-card flow end to end against the test server, from the card list
 * through bank lookup and SMS verification. Robolectric never launches the activities itself. Each
 * step takes the intent the current screen started and builds the next activity from it, so the
 * steps must run in this order. The server's database is the shared state: the test reads the SMS
 * code from it, counts stored cards in it, and clears the wallet's withdrawal password so the flow
 * ends on the password screen.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    /** The card list explains failed cards and opens add-card, the bank is looked up, the SMS code verifies the phone, the new card is listed, and a seller without a withdrawal password is sent to set one. */
    @Test
    public void addACardVerifiedByTheSmsCode() {
        SellerServer server = ServerSupport.loginSeller();
        // Clearing the wallet's withdrawPwd is what makes the flow end by starting
        // SetWithdrawalPasswordActivity, which is asserted further down.
        server.db().find("wallets", "sellerId", "10001").addProperty("withdrawPwd", "");
        ActivityController<BankCardActivity> controller = Robolectric.buildActivity(BankCardActivity.class).setup();
        BankCardActivity bankCards = controller.get();
        ListView list = bankCards.findViewById(R.id.lv_listview);
        // The card list loads asynchronously. One row means the seeded card has arrived, which the
        // note click and the final count of two both depend on.
        ServerSupport.awaitUntil(() -> list.getCount() == 1);
        bankCards.findViewById(R.id.tv_note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("银行卡添加失败", ((TextView) note.findViewById(R.id.txt_tipsDialog_content)).getText().toString());
        note.findViewById(R.id.btn_tipsDialog_confirm).performClick();

        bankCards.findViewById(R.id.btn_add_bankcard).performClick();
        // getNextStartedActivity removes the intent from the queue. The add-card screen is then
        // built by hand from that intent, because nothing starts it automatically.
        Intent add = shadowOf(bankCards).getNextStartedActivity();
        assertEquals(AddBankCardAcitvity.class.getName(), add.getComponent().getClassName());
        AddBankCardAcitvity addCard = Robolectric.buildActivity(AddBankCardAcitvity.class, add).setup().get();
        ((EditText) addCard.findViewById(R.id.edit_user_name)).setText("王建国");
        ((EditText) addCard.findViewById(R.id.edit_bank_number)).setText("6217001234567890123");
        TextView bankName = addCard.findViewById(R.id.tv_bank_name);
        // The bank name is filled in asynchronously from the typed card number. Waiting for it
        // keeps the next-step click from racing the lookup.
        ServerSupport.awaitUntil(() -> "中国建设银行".equals(bankName.getText().toString()));
        ((CheckBox) addCard.findViewById(R.id.cb_check)).setChecked(true);
        addCard.findViewById(R.id.btn_next_stept).performClick();

        Intent verify = shadowOf(addCard).getNextStartedActivity();
        assertEquals(VerifyPhoneNumberActivity.class.getName(), verify.getComponent().getClassName());
        VerifyPhoneNumberActivity verifyPhone = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, verify).setup().get();
        verifyPhone.findViewById(R.id.btn_dialog_getPwd).performClick();
        // The disabled button shows the code request has been handled, so the code can then be
        // read back from the server for the same phone.
        ServerSupport.awaitUntil(() -> !verifyPhone.findViewById(R.id.btn_dialog_getPwd).isEnabled());
        ((EditText) verifyPhone.findViewById(R.id.et_verifycode)).setText(ServerSupport.smsCode(ServerSupport.PHONE));
        verifyPhone.findViewById(R.id.btn_submit).performClick();
        // Two stored cards means the seeded one plus the new one. The new card is read at index 1,
        // so the check relies on it being appended after the seeded card.
        ServerSupport.awaitUntil(() -> server.db().list("bankCards").size() == 2);
        assertEquals("中国建设银行", Db.str(server.db().list("bankCards").get(1).getAsJsonObject(), "bankName"));
        // no withdrawal password yet: setting one comes next
        ServerSupport.awaitUntil(() -> shadowOf(verifyPhone).peekNextStartedActivity() != null);
        assertEquals(SetWithdrawalPasswordActivity.class.getName(), shadowOf(verifyPhone).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming the original list screen is what prompts it to fetch again. Without
        // this step the count would stay at the one card loaded at start.
        controller.pause().resume();
        ServerSupport.awaitUntil(() -> list.getCount() == 2);
    }
}
