/*
 * Drives the forgotten-password flow end to end: the login screen's link leads to the code screen,
 * the account and code typed there lead to the reset screen, and on the reset screen a mismatched
 * repeat is refused before a matching one logs the seller in. Each screen is built from the intent
 * its predecessor started, taken through StartedScreens.next, so the steps must run in this order.
 * The final checks read the new password from the server's seller row and the seller id from
 * SellerSession.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.SellerSession;
import com.shop.seller.server.Db;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A seller who forgot the password gets a code, sets a new password (two different ones are refused) and is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void resetServer() throws Exception {
        // Runs before each test, so the test starts from the reloaded server data and not from a
        // password an earlier run set.
        ServerSupport.start().db().reload();
    }

    @Test
    public void passwordIsResetAndTheSellerLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_password).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                StartedScreens.next(login)).setup().get();
        ((EditText) forget.findViewById(R.id.forget_account)).setText("13800138000");
        TextView getCode = forget.findViewById(R.id.forget_get_code);
        // requestCode gets the same view for both of its arguments. It returns the code for the
        // account typed above, and a null result fails the next assertion.
        String code = RegisterActivityTest.requestCode(getCode, getCode);
        assertNotNull(code);
        ((EditText) forget.findViewById(R.id.forget_code)).setText(code);
        forget.findViewById(R.id.forget_next_btn).performClick();
        Intent next = StartedScreens.next(forget);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.reset_password_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.reset_password_password_r)).setText("654320");
        reset.findViewById(R.id.reset_password_btn).performClick();
        // The two entries differ only in their last digit (654321 against 654320), so the screen
        // writes its mismatch message into reset_password_message.
        assertEquals("密码输入不一致，请重新输入！", ((TextView) reset.findViewById(R.id.reset_password_message)).getText().toString());

        ((EditText) reset.findViewById(R.id.reset_password_password_r)).setText("654321");
        reset.findViewById(R.id.reset_password_btn).performClick();
        // The reset is answered asynchronously, so the test polls until MainActivity has been
        // started before it reads the database and the session.
        ServerSupport.awaitUntil(() -> StartedScreens.started(reset, MainActivity.class));
        assertEquals("654321", Db.str(ServerSupport.start().db().seller("10001"), "sellerPwd"));
        assertEquals("10001", SellerSession.sellerId);
    }
}
