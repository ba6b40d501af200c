package com.shop.seller;

import com.shop.seller.server.SellerServer;

import java.io.IOException;
import java.io.UncheckedIOException;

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
}
