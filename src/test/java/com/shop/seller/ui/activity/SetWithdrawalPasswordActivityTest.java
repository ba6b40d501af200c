/*
 * Exercises the two-step withdrawal password setup. The @Before step logs in, types six digits on
 * the first screen and captures the Intent it starts for the confirmation screen. Each test builds
 * that second screen from the captured Intent, types digits, and reads withdrawPwd from the wallet
 * row of seller 10001 on the server.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetWithdrawalPasswordActivityTest {
    /**
     * The test server returned by login; its database shows whether withdrawPwd changed.
     */
    private SellerServer server;
    /**
     * The Intent the first screen started. It is reused so the second screen receives whatever the
     * first one passed on.
     */
    private Intent again;

    @Before
    public void firstEntry() {
        server = ServerSupport.loginSeller();
        SetWithdrawalPasswordActivity first = Robolectric.buildActivity(SetWithdrawalPasswordActivity.class).setup().get();
        type(first, "246810");
        // No button is pressed, so the first screen must start the next one as soon as the digits
        // are set.
        again = shadowOf(first).getNextStartedActivity();
        assertEquals(SetWithdrawalPasswordAgainActivity.class.getName(), again.getComponent().getClassName());
    }

    /** The same six digits twice set the withdrawal password on the server, then the bank cards open. */
    @Test
    public void sameEntryTwiceSetsThePassword() {
        SetWithdrawalPasswordAgainActivity second = Robolectric.buildActivity(SetWithdrawalPasswordAgainActivity.class, again).setup().get();
        type(second, "246810");
        ServerSupport.awaitUntil(() -> "提现密码设置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server stores exactly the digits typed on both screens.
        assertEquals("246810", Db.str(server.db().find("wallets", "sellerId", "10001"), "withdrawPwd"));
        assertEquals(BankCardActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two different entries are refused: nothing is sent and the second screen closes back to the first. */
    @Test
    public void twoDifferentEntriesAreRefused() {
        SetWithdrawalPasswordAgainActivity second = Robolectric.buildActivity(SetWithdrawalPasswordAgainActivity.class, again).setup().get();
        type(second, "135790");
        // This is checked right after typing, without waiting, because the mismatch is caught on
        // the device before any request.
        assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isFinishing());
        // The wallet still holds 888888, the value it had before, because nothing was sent.
        assertEquals("888888", Db.str(server.db().find("wallets", "sellerId", "10001"), "withdrawPwd"));
    }

    /**
     * The digit entry is the second child of itemPasswordLayout, and both screens react to its
     * text. Changing the layout's child order would break this helper.
     */
    private static void type(Activity screen, String digits) {
        ViewGroup passwordLayout = screen.findViewById(R.id.itemPasswordLayout);
        ((EditText) passwordLayout.getChildAt(1)).setText(digits);
    }
}
