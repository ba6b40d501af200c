package com.shop.seller;

import com.shop.seller.common.AppConfig;
import com.shop.seller.common.util.ActivityTracker;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.server.SellerServer;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-end stand-in (stubs/seller-server) once per JVM on a free local port and points the
 * app at it: the system property "seller.server" is set to its address, which AppConfig.serverUrl puts
 * in place of the seller server, the other server and the pay hosts. Also the steps the tests share: the
 * README seller logged in, the verification codes the server "sends" by SMS (it prints them as
 * "SMS to <phone>: <code>"), waiting on the main looper and finding a view by its text.
 */
public final class ServerSupport {
    /** the README seller */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";
    /**
     * Copy of everything written to System.out after the first start(); smsCode searches it.
     * Guarded by its own monitor, since server threads may write while a test reads.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static SellerServer server;

    private ServerSupport() {
    }

    /**
     * At most once per JVM. The first call starts the server on port 0, a free port the OS picks,
     * then sets seller.server and tees System.out. Later calls return that same server.
     */
    public static synchronized SellerServer start() {
        if (server == null) {
            try {
                server = SellerServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Set before any app request, so that AppConfig.serverUrl points at this server.
            System.setProperty("seller.server", server.baseUrl());
            final PrintStream out = System.out;
            // Tee: every byte still reaches the real stdout and is also kept in printed. The
            // stream autoflushes.
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (printed) {
                        printed.write(b);
                    }
                }
            }, true));
        }
        return server;
    }

    /**
     * Resets the server's data, logs the README seller in through the app's login call (with an activity
     * shown, so the app's interceptor keeps the cookie) and saves the session as LoginActivity does.
     */
    public static SellerServer loginSeller() {
        SellerServer server = start();
        // A plain activity that is shown only while the login call runs, so the app's interceptor
        // keeps the cookie.
        Activity holder = Robolectric.buildActivity(Activity.class).setup().get();
        BaseResponse<LoginBean> answer;
        try {
            // Reloads the server's data first, so every test starts from the same sellers and
            // goods.
            server.db().reload();
            ActivityTracker.push(holder);
            // A synchronous call on the test thread. Retrofit's body() is null on a non-2xx
            // answer, and answer.data then throws.
            answer = ApiConfig.getService().login(PHONE, PASSWORD, AppConfig.channelCode,
                    "", "1", "1", "0.0", "0.0", "test").execute().body();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // Removed in finally, so a failed call does not leave the holder as the tracked
            // activity.
            ActivityTracker.remove(holder);
        }
        LoginUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), answer.data, PHONE, PASSWORD);
        return server;
    }

    /** the last code the server texted to the phone */
    public static String smsCode(String phone) {
        String code = null;
        synchronized (printed) {
            // Scans all output since start and keeps the last match, so a code sent again wins
            // over earlier ones. The phone is used as regex text.
            Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
            while (m.find()) {
                code = m.group(1);
            }
        }
        if (code == null) {
            throw new AssertionError("no SMS to " + phone);
        }
        return code;
    }

    /**
     * Runs the main looper until the condition holds: the app's HTTP answers arrive on OkHttp's
     * threads and are handed to the main looper, as on a device. Fails after 10 s.
     */
    public static void awaitUntil(BooleanSupplier condition) {
        // Deadline 10 s ahead, in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idles before every check, so answers that OkHttp's threads have already posted get
            // handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is tested after the condition, so the condition gets one more check
            // even when the wait ran late.
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the runner can still see the
                // interrupt.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The seller scrolls the list to its end and pulls it further up (from y 1000 to 0) to ask for more rows. */
    public static void pullUp(ViewGroup refreshLayout, AbsListView list) {
        // Jumps to the last row first, since the pull only asks for more rows from the list's end.
        list.setSelection(list.getCount() - 1);
        // the list is laid out at its end, and a header that showed "refresh done" has closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long t = SystemClock.uptimeMillis();
        // Gesture: DOWN at y 1000, MOVE to 900, 500 and 0, then UP repeating the last y of 0.
        // Events are 20 ms apart (t to t+80), with x fixed at 10.
        float[] ys = {1000, 900, 500, 0};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 10, ys[Math.min(i, ys.length - 1)], 0);
            // Sent to the refresh layout rather than the list, so the layout sees the whole
            // gesture first.
            refreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** the first view under root that shows exactly this text (e.g. a title bar's right button) */
    public static TextView withText(View root, String text) {
        // Depth-first, in child order, matching the whole text exactly. Returns null if no view
        // matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
