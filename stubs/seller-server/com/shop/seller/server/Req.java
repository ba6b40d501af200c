package com.shop.seller.server;

import java.util.Map;

/**
 * One HTTP request to the shop's back-end stand-in, as a route sees it: merged parameters (query string,
 * urlencoded form, JSON object body, multipart text parts; multipart file parts give the URL they are served at)
 * and the seller of the session cookie.
 */
public final class Req {
    /** the request's path as sent, e.g. "/ShopSellerServer/orderController/findOrderList.do" */
    public final String path;
    public final String method;
    /** the seller of the JSESSIONID cookie; null on an open route called without a session */
    public final String sellerId;
    public final Map<String, String> params;
    private final SellerServer server;

    Req(SellerServer server, String method, String path, String sellerId, Map<String, String> params) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.sellerId = sellerId;
        this.params = params;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("0", "参数错误: " + name);
        }
    }

    public Db db() {
        return server.db();
    }

    public SellerServer server() {
        return server;
    }

    /** "http://127.0.0.1:<port>", to build the URL of a stored file */
    public String baseUrl() {
        return server.baseUrl();
    }

    /** For the login route: opens a session for the seller, answered as Set-Cookie JSESSIONID; returns the session id. */
    public String login(String sellerId) {
        String sessionId = server.newSession(sellerId);
        cookie = sessionId;
        return sessionId;
    }

    /** the envelope's message on success (default "成功"); the app shows it as a toast after many writes */
    public void message(String message) {
        this.message = message;
    }

    String cookie;
    String message;
}
