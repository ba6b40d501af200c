/*
 * Robolectric tests drive the login screen the way a seller reaches it. The chooser's login button
 * is clicked, the intent it started is read with StartedScreens.next, and that intent builds
 * LoginActivity. Phone and password are then typed and the login button is clicked. Before each
 * test the server's data is reloaded, so nothing one test changed is seen by the next. Results are
 * read from the activity's result code, the next started screen, the static SellerSession fields,
 * the stored preferences and the latest toast.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.SellerSession;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The README's seller logs in from the chooser and reaches the main screen; a wrong password gets the server's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void resetServer() throws Exception {
        // Reloading the server's data here undoes any change an earlier test made to the seller or
        // its rows.
        ServerSupport.start().db().reload();
    }

    /**
     * Checks the enabling rule on every call: the button stays disabled with only the account
     * filled and turns enabled once the password is typed. It returns right after the click
     * without waiting for the login request, so callers wait for its outcome themselves.
     */
    private static LoginActivity typeAndLogin(String phone, String password) {
        LoginRegisterActivity chooser = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        chooser.findViewById(R.id.login_register_loginBtn).performClick();
        // Building LoginActivity from the intent the chooser started keeps any extras the chooser
        // put on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StartedScreens.next(chooser)).setup().get();
        EditText account = login.findViewById(R.id.login_account);
        account.setText(phone);
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void sellerLogsInAndReachesTheMainScreen() {
        final LoginActivity login = typeAndLogin("13800138000", "123456");
        // The field groups an 11-digit number as 3-4-4 with spaces, so "13800138000" reads back as
        // "138 0013 8000", which is 13 characters.
        assertEquals("138 0013 8000", ((EditText) login.findViewById(R.id.login_account)).getText().toString());
        // The login answer arrives asynchronously, so the test polls until the screen sets result
        // code 100, which only a successful login sets.
        ServerSupport.awaitUntil(() -> shadowOf(login).getResultCode() == 100);
        assertEquals(MainActivity.class.getName(), StartedScreens.next(login).getComponent().getClassName());
        assertEquals("10001", SellerSession.sellerId);
        assertTrue(SellerSession.sellerRegistered);
        assertEquals("鲜果时光水果店", new PrefsHelper(RuntimeEnvironment.getApplication()).getString("sellerShopName"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LoginActivity login = typeAndLogin("13800138000", "654321");
        // The toast text comes from the server's reply to the wrong password, and the test waits
        // because that reply is asynchronous.
        ServerSupport.awaitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(login).getResultCode() == 100);
    }

    /** A pasted number longer than 13 characters is refused and the account field keeps its shorter text. */
    @Test
    public void overlongPastedNumberIsRefused() {
        LoginRegisterActivity chooser = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        chooser.findViewById(R.id.login_register_loginBtn).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StartedScreens.next(chooser)).setup().get();
        EditText account = login.findViewById(R.id.login_account);
        account.setText("138");
        // "13800138000123" has 14 characters, one more than a formatted number's 13, so the field
        // refuses it and keeps "138" with the cursor at its end, position 3.
        account.setText("13800138000123");
        assertEquals("138", account.getText().toString());
        assertEquals(3, account.getSelectionEnd());
    }
}
