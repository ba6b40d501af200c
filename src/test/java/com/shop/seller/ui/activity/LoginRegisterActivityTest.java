/*
 * Checks the app's start path for a seller with no stored session: the activity declared as
 * launcher either is the login/register chooser or starts it next. The test then confirms that the
 * chooser's two buttons start LoginActivity and RegisterActivity, in that order.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.shop.seller.ServerSupport;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    @Before
    public void startServer() {
        ServerSupport.start();
    }

    /** A seller with no stored session starts the app: the login/register chooser, whose buttons open login and register. */
    @Test
    public void sellerWithoutSessionGetsTheChooserWhoseButtonsOpenLoginAndRegister() throws Exception {
        // The launcher is found through the package manager instead of being named, so the test
        // follows whatever the manifest declares for MAIN/LAUNCHER in this package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Only the first matching activity is used; its class name is loaded by reflection so that
        // Robolectric can build it.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // When the launcher is a different screen, the chooser must be the very next activity it
        // starts.
        if (!(first instanceof LoginRegisterActivity)) {
            Intent next = shadowOf(first).getNextStartedActivity();
            assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        }

        // A fresh chooser is built here, so the button checks don't depend on which activity the
        // app launched first.
        LoginRegisterActivity chooser = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        chooser.findViewById(R.id.login_register_loginBtn).performClick();
        // getNextStartedActivity takes started intents one at a time in order, so each button's
        // intent is checked right after its own click.
        assertEquals(LoginActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        chooser.findViewById(R.id.login_register_registerBtn).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
