/*
 * Runs the seller sign-up path against a server whose data is reloaded before each test. The
 * register screen requests an SMS code, and the test captures that code from standard output. It
 * checks a wrong code, then the right one, and the password screen rejects mismatched entries
 * before registering. requestCode is static and package-visible, so other tests in this package
 * can call it.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A new seller gets a code, a wrong code is refused, then sets a password (two different ones are refused) and is registered. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void resetServer() throws Exception {
        // reload resets the server's data, so records written by an earlier test do not carry
        // over.
        ServerSupport.start().db().reload();
    }

    /** Asks the code as the seller does and reads it from the SMS the stand-in "sends" (printed). */
    static String requestCode(final TextView button, final TextView countdown) {
        // System.out is swapped for a buffer only while the click and countdown run. It is
        // restored in finally even if the wait fails, so later output goes back to the console.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // Autoflush true pushes each println into the buffer at once.
        System.setOut(new PrintStream(sms, true));
        try {
            button.performClick();
            // The countdown suffix shows that the send went through; in the register test the
            // button also serves as its own countdown label.
            ServerSupport.awaitUntil(() -> countdown.getText().toString().endsWith("秒后重新发送"));
        } finally {
            System.setOut(out);
        }
        // Takes the first six-digit code after "SMS to <digits>: ", or returns null when no such
        // line was printed.
        Matcher m = Pattern.compile("SMS to \\d+: (\\d{6})").matcher(sms.toString());
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void newSellerRegistersWithTheCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_account)).setText("13900000001");
        TextView getCode = register.findViewById(R.id.register_get_code);
        String code = requestCode(getCode, getCode);
        assertNotNull(code);

        ((EditText) register.findViewById(R.id.register_code)).setText(code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.register_next_btn).performClick();
        assertEquals("验证码错误！", ((TextView) register.findViewById(R.id.register_message)).getText().toString());

        ((EditText) register.findViewById(R.id.register_code)).setText(code);
        register.findViewById(R.id.register_next_btn).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(SetPassWordActivity.class.getName(), next.getComponent().getClassName());
        // The phone entered on the register screen is handed to the password screen as
        // sellerPhone.
        assertEquals("13900000001", next.getStringExtra("sellerPhone"));

        final SetPassWordActivity setPassword = Robolectric.buildActivity(SetPassWordActivity.class, next).setup().get();
        ((EditText) setPassword.findViewById(R.id.set_password_password)).setText("abc123");
        ((EditText) setPassword.findViewById(R.id.set_password_password_r)).setText("abc124");
        setPassword.findViewById(R.id.set_password_btn).performClick();
        assertEquals("密码输入不一致，请重新输入！", ((TextView) setPassword.findViewById(R.id.set_password_message)).getText().toString());

        ((EditText) setPassword.findViewById(R.id.set_password_password_r)).setText("abc123");
        setPassword.findViewById(R.id.set_password_btn).performClick();
        // Result code 100 and a started page are both awaited, because registration completes only
        // after the server replies.
        ServerSupport.awaitUntil(() -> shadowOf(setPassword).getResultCode() == 100
                && shadowOf(setPassword).peekNextStartedActivity() != null);
        Intent shopSetUp = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(GeneralWebViewActivity.class.getName(), shopSetUp.getComponent().getClassName());
        assertEquals("setUpShop", shopSetUp.getStringExtra("appKey"));
        // The password is checked in the server's stored seller record, found by phone, and must
        // equal the text typed.
        assertEquals("abc123", com.shop.seller.server.Db.str(
                ServerSupport.start().db().find("sellers", "sellerPhone", "13900000001"), "sellerPwd"));
    }
}
