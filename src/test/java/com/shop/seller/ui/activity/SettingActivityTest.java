/*
 * Covers the settings screen and the about screen after a seller login. A known file is written
 * into the cache directory to check the size label and its clearing. The test then walks the two
 * web-page rows, logs out, and checks that both the session and the stored preferences are
 * emptied.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Settings open the about and feedback pages, logout ends the session and returns to the chooser; about shows the version. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void login() throws Exception {
        ServerSupport.loginSeller();
    }

    @Test
    public void rowsOpenPagesClearTheCacheAndLogoutReturnsToTheChooser() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.tmp");
        // Exactly 2 × 1024 × 1024 bytes are written, so the label reads 2.00MB, which is megabytes
        // of 1024 × 1024 bytes with two decimals.
        Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00MB", ((TextView) setting.findViewById(R.id.tv_size)).getText().toString());
        // Clearing happens synchronously: the file is gone and the label reads 0.00MB with no
        // wait.
        setting.findViewById(R.id.rl_qignkong).performClick();
        assertFalse(cached.exists());
        assertEquals("0.00MB", ((TextView) setting.findViewById(R.id.tv_size)).getText().toString());

        // Each key picks its row and is also the page name expected at the end of the url. For
        // example, aboutUs must give a url ending in /h5/aboutUs.html.
        for (String appKey : new String[]{"aboutUs", "feedback"}) {
            setting.findViewById("aboutUs".equals(appKey) ? R.id.rl_about_us : R.id.rl_fankui).performClick();
            // The page is started only after an asynchronous step, so the test waits for the
            // Intent to appear.
            ServerSupport.awaitUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
            Intent page = shadowOf(setting).getNextStartedActivity();
            assertEquals(GeneralWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith("/h5/" + appKey + ".html"));
        }

        setting.findViewById(R.id.btn_setting_logout).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), chooser.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the back stack, so Back from the chooser cannot return to
        // logged-in screens.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(setting.isFinishing());
        // Logout empties both the in-memory sellerId and the copy kept in preferences.
        assertEquals("", SellerSession.sellerId);
        assertEquals("", new PrefsHelper(RuntimeEnvironment.getApplication()).getString("sellerId"));
    }

    @Test
    public void aboutShowsTheVersionAndTheServersWord() {
        final AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version text is available as soon as setup ends. The update text depends on the
        // server's answer, so it is awaited.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_number)).getText().toString());
        ServerSupport.awaitUntil(() -> "当前已是最新版本".equals(((TextView) about.findViewById(R.id.tv_isNew)).getText().toString()));
    }
}
