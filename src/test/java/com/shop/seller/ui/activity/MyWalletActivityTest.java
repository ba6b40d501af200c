/*
 * Checks that the wallet screen shows the server's amounts for the logged-in seller and that each
 * of its rows starts the matching screen. Rows and expected screens are paired by position in two
 * arrays.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Before
    public void login() {
        ServerSupport.loginSeller();
    }

    /** The wallet shows the server's balance, withdrawable part, run coins and card state, and its rows open the wallet screens. */
    @Test
    public void walletShowsBalancesAndOpensItsScreens() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView amount = wallet.findViewById(R.id.tv_mywallet_amount);
        // The texts are filled only when the wallet request returns, so the test waits for the
        // amount before reading any field.
        ServerSupport.awaitUntil(() -> amount.getText().length() > 0);

        assertEquals("3268.50", amount.getText().toString());
        assertEquals("可提现金额￥3148.50", ((TextView) wallet.findViewById(R.id.tv_can_withdraw)).getText().toString());
        assertEquals("剩余跑币30", ((TextView) wallet.findViewById(R.id.tv_paobi)).getText().toString());
        assertEquals("已设置", ((TextView) wallet.findViewById(R.id.tv_bankcard_set)).getText().toString());

        // rows[i] must start screens[i], so both arrays have to stay in the same order and the
        // same length.
        int[] rows = {R.id.rl_recharge, R.id.rl_withdrawal, R.id.rl_bankcard, R.id.rl_paobi, R.id.rl_coupons, R.id.rl_discount, R.id.tv_accountflow};
        Class<?>[] screens = {RechargeActivity.class, WithdrawalActivity.class, BankCardActivity.class, PaoBiActivity.class,
                CouponsMyWalletActivity.class, DiscountActivity.class, AccountFlowActivity.class};
        for (int i = 0; i < rows.length; i++) {
            wallet.findViewById(rows[i]).performClick();
            // Each click's started intent is taken right away, so a row that starts nothing would
            // fail here instead of shifting the later checks.
            assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
