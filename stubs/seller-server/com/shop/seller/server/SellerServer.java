/*
 * Dispatches every request in serve. Paths with no route act as a file store: a PUT, or a POST
 * with a body, stores the body, a stored path is served back, and anything else gets 404.
 * Otherwise routeKey drops the first path segment (the server prefix) and the query and body are
 * merged, with the first value of a name kept. The JSESSIONID cookie is then matched against
 * in-memory sessions of 32 hex characters. A route that is not open and has no session answers
 * errorcode "1". Other routes run one at a time while holding the lock on db, and an ApiError
 * becomes its code. A RuntimeException gives HTTP 500.
 */
package com.shop.seller.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the shop's back-end servers the seller app calls: the seller server
 * (http://sellerapi.seller-shop.example:9020/ShopSellerServer/), the "other" server with version check, adverts and
 * H5 pages (http://api.example:9030/ShopOtherServer/), the pay hosts (https://pay.seller.example/,
 * https://pay.seller-app.example/) and the image store the uploader puts files to.
 * JDK HTTP server on 127.0.0.1, data in memory from stubs/seller-server/seed*.json, answers in the app's envelope
 * {"errorcode": "100", "message": ..., "data": ...}. It prints each code it "sends" by SMS (verification codes, pick-up codes) as "SMS to <phone>: <code>".
 * Start: java -cp ... com.shop.seller.server.SellerServer [port]  (default 8020)
 */
public class SellerServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Db db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        SellerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8020);
        System.out.println("seller server listening on " + s.baseUrl());
    }

    /** port 0 = a free port */
    public static SellerServer start(int port) throws IOException {
        SellerServer s = new SellerServer(port);
        s.http.start();
        return s;
    }

    private SellerServer(int port) throws IOException {
        db = new Db(new File(System.getProperty("seller.seed.dir", "stubs/seller-server")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "seller-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        AccountRoutes.install(this);
        ShopRoutes.install(this);
        OrderRoutes.install(this);
        MiscRoutes.install(this);
        GoodsRoutes.install(this);
        MarketRoutes.install(this);
        WalletRoutes.install(this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Db db() {
        return db;
    }

    /** a route that needs a session (JSESSIONID cookie of a logged-in seller) */
    public void route(String path, Route r) {
        routes.put(path, r);
        open.put(path, false);
    }

    /** a route that needs no session */
    public void openRoute(String path, Route r) {
        routes.put(path, r);
        open.put(path, true);
    }

    String newSession(String sellerId) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        sessions.put(sb.toString(), sellerId);
        return sb.toString();
    }

    /** ends every session of the seller (logout, password change) */
    void endSessions(String sellerId) {
        sessions.values().removeIf(sellerId::equals);
    }

    /** what an SMS gateway would deliver to the phone */
    void sms(String phone, String code) {
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** stores a file as an upload would; answers the URL it is served at */
    public String store(String path, byte[] body, String contentType) {
        files.put(path, body);
        if (contentType != null) {
            fileTypes.put(path, contentType);
        }
        return baseUrl() + path;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawAuthority() == null ? ex.getRequestURI().getPath()
                    : "/" + ex.getRequestURI().getRawAuthority() + ex.getRequestURI().getPath();
            String key = routeKey(path);
            String method = ex.getRequestMethod();
            if (key == null) {
                byte[] body = readAll(ex.getRequestBody());
                if ("PUT".equals(method) || "POST".equals(method) && body.length > 0) {
                    store(path, body, ex.getRequestHeaders().getFirst("Content-Type"));
                    send(ex, 200, "text/plain", new byte[0]);
                } else if (files.containsKey(path)) {
                    send(ex, 200, fileTypes.getOrDefault(path, "application/octet-stream"), files.get(path));
                } else {
                    send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            parseBody(ex, params);
            String sellerId = null;
            for (String sid : cookies(ex.getRequestHeaders())) {
                if (sessions.containsKey(sid)) {
                    sellerId = sessions.get(sid);
                }
            }
            JsonObject answer = new JsonObject();
            Req req = new Req(this, method, path, sellerId, params);
            if (sellerId == null && !open.get(key)) {
                answer.addProperty("errorcode", "1");
                answer.addProperty("message", "登录失效");
                answer.add("data", JsonNull.INSTANCE);
            } else {
                try {
                    Object data;
                    synchronized (db) {
                        data = routes.get(key).handle(req);
                    }
                    answer.addProperty("errorcode", "100");
                    answer.addProperty("message", req.message != null ? req.message : "成功");
                    answer.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                } catch (ApiError e) {
                    answer.addProperty("errorcode", e.code);
                    answer.addProperty("message", e.getMessage());
                    answer.add("data", JsonNull.INSTANCE);
                }
            }
            if (req.cookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + req.cookie + "; Path=/; HttpOnly");
            }
            // "{base}" in the data stands for this server's address (image and page URLs of the seed files)
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** the route of a path: the path minus its first segment (server prefix), else the whole path */
    private String routeKey(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        if (slash >= 0 && routes.containsKey(p.substring(slash + 1))) {
            return p.substring(slash + 1);
        }
        return routes.containsKey(p) ? p : null;
    }

    private static List<String> cookies(Headers h) {
        List<String> out = new java.util.ArrayList<>();
        List<String> values = h.get("Cookie");
        if (values == null) {
            return out;
        }
        for (String v : values) {
            for (String part : v.split(";")) {
                String c = part.trim();
                if (c.startsWith("JSESSIONID=")) {
                    out.add(c.substring("JSESSIONID=".length()));
                }
            }
        }
        return out;
    }

    private void parseBody(HttpExchange ex, Map<String, String> params) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(type, body, params);
            return;
        }
        if (body.length > 2 && body[0] == '-' && body[1] == '-') {
            // a multipart body sent under another content type: its first line is the boundary
            String first = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1).split("\r\n")[0];
            parseMultipart("multipart/form-data; boundary=" + first.substring(2), body, params);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseQuery(text, params);
        }
    }

    private void parseMultipart(String type, byte[] body, Map<String, String> params) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(boundary, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start + 2, next - 2);
            int headEnd = part.indexOf("\r\n\r\n");
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            String name = headerAttr(head, "name");
            String fileName = headerAttr(head, "filename");
            if (fileName != null) {
                String partType = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                String url = store("/upload/" + db.nextId() + "/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_"), content.getBytes(StandardCharsets.ISO_8859_1), partType);
                params.put(name, url);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        int i = head.indexOf(" " + attr + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + attr + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + attr.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static void parseQuery(String q, Map<String, String> params) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // a name sent twice keeps its first value
            params.putIfAbsent(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
