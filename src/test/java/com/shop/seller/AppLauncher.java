/*
 * Runs the app's launcher Activity under Robolectric outside a test suite. main hands the class to
 * JUnitCore, which runs its single test, launch. launch first calls ServerSupport.start() unless
 * -Dseller.server is set, and optionally logs a seller in through LoginActivity. It then resolves
 * the launcher Activity from the package manager and starts it; if that Activity finishes and
 * forwards to another screen, the forwarded screen is started instead. The resulting view tree is
 * printed and, with -Dscreenshot, drawn to a PNG.
 */
package com.shop.seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.shop.seller.ui.activity.LoginActivity;
import com.shop.seller365.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's launcher Activity (from the manifest) under Robolectric, prints its view tree
 * and, with -Dscreenshot=FILE.png, writes what it draws. Not a test (surefire's default includes
 * skip the name): run it with plain java, see main(). Without -Dseller.server it first starts the
 * back-end stand-in (stubs/seller-server) on a free local port and points the app at it. With
 * -Dlogin=PHONE:PASSWORD it first logs that seller in through the app's login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // JUnitCore runs the RobolectricTestRunner named in @RunWith, which sets up the Android
        // environment that launch needs.
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit status 1 on any failure lets scripts check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        if (System.getProperty("seller.server") == null) {
            ServerSupport.start();
        }
        // The Application instance Robolectric created for this run, used for its package name and
        // package manager.
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("login");
        if (login != null) {
            // Splits at the first ':', so the password may contain colons: "PHONE:a:b" gives
            // password "a:b"; the value must contain at least one ':'.
            login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        // The same query a device launcher makes: MAIN action and LAUNCHER category, limited to
        // this package.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        // The first match is used if more than one Activity qualifies.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible, so a launcher that
        // forwards at once has already done so here.
        ActivityController<? extends Activity> launched = Robolectric.buildActivity(cls, intent).setup();
        // getNextStartedActivity removes intents from the recorded queue one at a time, so each
        // call returns the next started intent.
        Intent next = shadowOf(launched.get()).getNextStartedActivity();
        // While the launcher is finishing, intents with no component are skipped until an explicit
        // one turns up or the queue runs out.
        while (launched.get().isFinishing() && next != null && next.getComponent() == null) {
            next = shadowOf(launched.get()).getNextStartedActivity();
        }
        if (launched.get().isFinishing() && next != null) {
            // the launcher sent the seller on (no stored session: the login/register chooser)
            System.out.println("first screen: " + next.getComponent().getClassName());
            // The forwarded screen receives the exact intent the launcher sent, extras included.
            launched = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
        // Whichever controller ended up in use is closed when the block exits.
        try (ActivityController<? extends Activity> c = launched) {
            Activity activity = c.get();
            // Runs the tasks already due on the main looper after setup.
            shadowOf(Looper.getMainLooper()).idle();
            if (login != null) {
                // the homepage fills from the server's answers
                long end = System.currentTimeMillis() + 5000;
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
            }
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            String shot = System.getProperty("screenshot");
            if (shot != null) {
                int w = 540, h = 960;
                // Exact measure specs give the root a fixed 540 by 960 size that matches the
                // bitmap below.
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, h);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // With @GraphicsMode NATIVE the views render real pixels into the bitmap.
                root.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(shot)) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + shot);
            }
        }
    }

    /**
     * With -Dlogin=PHONE:PASSWORD the seller first logs in as on the device, through the chooser
     * and the login screen, so the launcher then finds the stored session.
     */
    private static void login(String phone, String password) {
        // try-with-resources closes the login screen's controller before the launcher is started.
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity screen = c.get();
            ((EditText) screen.findViewById(R.id.login_account)).setText(phone);
            ((EditText) screen.findViewById(R.id.login_password)).setText(password);
            // performClick runs the button's click listener just as a tap would.
            screen.findViewById(R.id.login_btn).performClick();
            // The condition ends the wait when the screen sets result code 100, taken as success,
            // or when any toast appears, taken as the refusal message.
            ServerSupport.awaitUntil(() -> shadowOf(screen).getResultCode() == 100
                    || ShadowToast.getTextOfLatestToast() != null);
            // A toast alone can end the wait, so the result code is checked again to tell success
            // from refusal.
            if (shadowOf(screen).getResultCode() != 100) {
                throw new IllegalStateException("login refused: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("logged in: " + phone);
        }
    }

    private static void dump(View v, String indent) {
        // Views without an id print only their class name.
        String id = v.getId() == View.NO_ID ? "" : " id=" + safeName(v);
        System.out.println(indent + v.getClass().getName() + id);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // not defined in resources, such as generated ones, and those print as hex instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
