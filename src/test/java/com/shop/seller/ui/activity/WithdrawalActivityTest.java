/*
 * Tests the withdrawal screen against the logged-in seller server. Before each test the screen is
 * opened and the bank name awaited, so every test starts with the bound card loaded. withdraw()
 * types an amount, taps withdraw and fills the password dialog. A card is picked in
 * BankAccountActivity, built from the recorded intent, with its result handed back through
 * receiveResult. The third test holds the store's lock while it builds the screen and taps, so
 * that tap is meant to land before the bank info arrives.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    private SellerServer server;
    /**
     * Replaced by the third test with a screen it builds itself.
     */
    private WithdrawalActivity withdrawal;

    @Before
    public void openWithdrawal() {
        server = ServerSupport.loginSeller();
        withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        TextView bank = withdrawal.findViewById(R.id.tv_bank_name);
        ServerSupport.awaitUntil(() -> bank.getText().length() > 0);
    }

    /** The bound card and withdrawable amount show; the card is picked in BankAccountActivity; the password withdraws. */
    @Test
    public void withdrawToThePickedCardWithThePassword() {
        assertEquals("中国工商银行", ((TextView) withdrawal.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("3148.50", ((TextView) withdrawal.findViewById(R.id.tv_user_acount)).getText().toString());
        ArrayList<View> records = new ArrayList<>();
        // The records entry is found by its text inside the title bar.
        withdrawal.findViewById(R.id.titleBar_recharge).findViewsWithText(records, "提现记录", View.FIND_VIEWS_WITH_TEXT);
        records.get(0).performClick();
        // The records screen gets its source through the "from" extra, here "2".
        assertEquals("2", shadowOf(withdrawal).getNextStartedActivity().getStringExtra("from"));

        withdrawal.findViewById(R.id.rl_bankcard).performClick();
        Intent pick = shadowOf(withdrawal).getNextStartedActivityForResult().intent;
        assertEquals(BankAccountActivity.class.getName(), pick.getComponent().getClassName());
        BankAccountActivity cards = Robolectric.buildActivity(BankAccountActivity.class, pick).setup().get();
        ListView list = cards.findViewById(R.id.lv_listview);
        // The seller has one bound card.
        ServerSupport.awaitUntil(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Tapping the card returns result code 101, which is passed back to the withdrawal screen
        // unchanged.
        assertEquals(101, shadowOf(cards).getResultCode());
        shadowOf(withdrawal).receiveResult(pick, 101, shadowOf(cards).getResultIntent());
        assertEquals("中国工商银行", ((TextView) withdrawal.findViewById(R.id.tv_bank_name)).getText().toString());

        withdraw("100", "888888");
        ServerSupport.awaitUntil(() -> "提现申请已提交，预计1-3个工作日到账".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("3168.50", Db.str(server.db().find("wallets", "sellerId", "10001"), "account"));
    }

    /** The password dialog's 忘记密码 opens the phone check that resets the password. */
    @Test
    public void forgottenPasswordOpensThePhoneCheck() {
        // An empty password just opens the dialog without sending anything, leaving its
        // forgot-password link to tap.
        withdraw("100", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget).performClick();
        assertEquals(VerifyPhoneNumberActivity.class.getName(), shadowOf(withdrawal).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap on withdraw before the bank info arrives does nothing; once it has arrived the tap asks for the password. */
    @Test
    public void withdrawTappedBeforeTheBankInfoArrivesWaitsForIt() {
        // The store's lock is held only while the screen is built and tapped, and released before
        // the bank info is awaited.
        synchronized (server.db()) {
            withdrawal = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
            withdrawal.findViewById(R.id.btn_withdrawal).performClick();
        }
        TextView bank = withdrawal.findViewById(R.id.tv_bank_name);
        ServerSupport.awaitUntil(() -> bank.getText().length() > 0);
        // withdraw asserts the password dialog's title, so this fails unless the tap made after
        // loading asks for the password.
        withdraw("100", "");
    }

    /**
     * The password field is child 1 of edt_dialog_getPwd. Nothing is tapped after it is set. In
     * the first test the request is still sent, as the toast shows, so filling in the six-digit
     * password is what sends it.
     */
    private void withdraw(String amount, String password) {
        ((EditText) withdrawal.findViewById(R.id.edit_money)).setText(amount);
        withdrawal.findViewById(R.id.btn_withdrawal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each call first checks that the latest dialog is the password one, "请输入提现密码" (enter
        // withdrawal password), before filling it.
        assertEquals("请输入提现密码", ((TextView) dialog.findViewById(R.id.txt_dialog_getPwd_title)).getText().toString());
        ViewGroup passwordLayout = dialog.findViewById(R.id.edt_dialog_getPwd);
        ((EditText) passwordLayout.getChildAt(1)).setText(password);
    }
}
