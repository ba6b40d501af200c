package com.shop.seller.server;

/** Puts the stand-in's own routes back after a test has replaced one of them to see what the app sends. */
public final class StandInRoutes {
    /**
     * Private, so the class only carries its static helper.
     */
    private StandInRoutes() {
    }

    /** the goods controller's routes as the stand-in installs them */
    public static void restoreGoodsRoutes(SellerServer server) {
        // Reinstalls every goods route, overwriting whichever one a test replaced.
        GoodsRoutes.install(server);
    }
}
