package com.shop.seller;

import com.shop.seller.server.SellerServer;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-end stand-in (stubs/seller-server) once per JVM on a free local port and points the
 * app at it: the system property "seller.server" is set to its address, which AppConfig.serverUrl puts
 * in place of the seller server, the other server and the pay hosts.
 */
public final class ServerSupport {
    private static SellerServer server;

    private ServerSupport() {
    }

    public static synchronized SellerServer start() {
        if (server == null) {
            try {
                server = SellerServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("seller.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: the app's HTTP answers arrive on OkHttp's
     * threads and are handed to the main looper, as on a device. Fails after 10 s.
     */
    public static void awaitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
