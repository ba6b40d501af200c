package com.shop.seller.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the "other" server's app services and the pay hosts: version check
 * (appVersionController/checkAppVersion.do), adverts (appAdvertInfoController/findAppAdvertInfo.do), H5 page config
 * (apph5ConfigController/getUrlInfo.do) and the H5 pages themselves, system messages
 * (pushMessageController/findPushMessageList.do), goods evaluations (goodsAssessController) and the pay host's
 * nativeController/getPayInfo.do, which opens a payment with the pay channel. Payments stay unpaid: no channel
 * reports back here. Also draws the seed's pictures (flat colour PNGs) and serves them under /img/.
 */
class MiscRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(SellerServer s) {
        JsonObject images = s.db().root.getAsJsonObject("images");
        if (images != null) {
            for (Map.Entry<String, JsonElement> e : images.entrySet()) {
                s.store("/img/" + e.getKey(), png(e.getValue().getAsString()), "image/png");
            }
        }
        for (JsonElement e : s.db().list("h5Pages")) {
            JsonObject page = e.getAsJsonObject();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Db.str(page, "title") + "</title></head><body>"
                    + Db.str(page, "body").replace("{base}", s.baseUrl()) + "</body></html>";
            s.store("/h5/" + Db.str(page, "appKey") + ".html", html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        }
        s.openRoute("appVersionController/checkAppVersion.do", MiscRoutes::checkVersion);
        s.openRoute("appAdvertInfoController/findAppAdvertInfo.do", req -> {
            String type = req.param("advertType", "");
            String system = req.param("systemType", "");
            String city = req.param("cityId", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : req.db().list("adverts")) {
                JsonObject a = e.getAsJsonObject();
                if ((type.isEmpty() || type.equals(Db.str(a, "advertType"))) && (system.isEmpty() || system.equals(Db.str(a, "systemType")))
                        && (city.isEmpty() || city.equals(Db.str(a, "cityId")))) {
                    out.add(a);
                }
            }
            return out;
        });
        s.openRoute("apph5ConfigController/getUrlInfo.do", req -> {
            JsonObject page = req.db().find("h5Pages", "appKey", req.param("appKey"));
            if (page == null) {
                throw new ApiError("0", "页面不存在");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("url", req.baseUrl() + "/h5/" + Db.str(page, "appKey") + ".html");
            bean.addProperty("fullFlag", Db.str(page, "fullFlag"));
            bean.addProperty("title", Db.str(page, "title"));
            return bean;
        });
        s.route("pushMessageController/findPushMessageList.do", MiscRoutes::messages);
        s.route("goodsAssessController/findGoodsAssessAll.do", MiscRoutes::goodsAssess);
        s.openRoute("nativeController/getPayInfo.do", MiscRoutes::payInfo);
    }

    /** a flat 120x120 picture of the colour "#RRGGBB" */
    static byte[] png(String color) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** compares dotted versions numerically: "1.0.10" > "1.0.9" */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** newest version of the app type; newVerInfo "1" when it is newer than the caller's appVer */
    private static Object checkVersion(Req req) {
        String appType = req.param("appType", "");
        String appVer = req.param("appVer", "");
        JsonObject latest = null;
        for (JsonElement e : req.db().list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (appType.equals(Db.str(v, "appType")) && (latest == null || compareVersions(Db.str(v, "appVer"), Db.str(latest, "appVer")) > 0)) {
                latest = v;
            }
        }
        if (latest == null) {
            throw new ApiError("2", "未知的应用类型");
        }
        boolean newer = compareVersions(Db.str(latest, "appVer"), appVer) > 0;
        JsonObject bean = new JsonObject();
        bean.addProperty("newVerInfo", newer ? "1" : "0");
        bean.addProperty("appVer", Db.str(latest, "appVer"));
        bean.addProperty("appUrl", Db.str(latest, "appUrl"));
        bean.addProperty("displayMsg", newer ? Db.str(latest, "displayMsg") : "当前已是最新版本");
        bean.addProperty("upgradeFlag", Db.str(latest, "upgradeFlag"));
        bean.addProperty("remark", Db.str(latest, "remark"));
        return bean;
    }

    /** flag "down": messages before queryDate, newest first; "up": messages after queryDate */
    private static Object messages(Req req) {
        String queryDate = req.param("queryDate", "");
        boolean newer = "up".equals(req.param("flag")) && !queryDate.isEmpty();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : req.db().list("pushMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (!req.sellerId.equals(Db.str(m, "sellerId"))) {
                continue;
            }
            int c = Db.str(m, "createDate").compareTo(queryDate);
            if (queryDate.isEmpty() || (newer ? c > 0 : c < 0)) {
                rows.add(m);
            }
        }
        rows.sort((a, b) -> Db.str(b.getAsJsonObject(), "createDate").compareTo(Db.str(a.getAsJsonObject(), "createDate")));
        JsonObject bean = new JsonObject();
        bean.add("pushMessageList", Db.page(rows, req.intParam("page", 1), req.intParam("size", 20)));
        return bean;
    }

    /** assessType "" all, 1 good, 2 middle, 3 bad; history "1": older than 90 days, else the last 90 days */
    private static Object goodsAssess(Req req) {
        String type = req.param("assessType", "");
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - 90L * 24 * 3600 * 1000));
        boolean history = "1".equals(req.param("history"));
        int[] counts = new int[4];
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : req.db().list("goodsAssess")) {
            JsonObject a = e.getAsJsonObject();
            if (!req.sellerId.equals(Db.str(a, "sellerId")) || history != Db.str(a, "createDate").compareTo(since) < 0) {
                continue;
            }
            String t = Db.str(a, "assessType");
            counts[0]++;
            if (t.matches("[123]")) {
                counts[Integer.parseInt(t)]++;
            }
            if (type.isEmpty() || "0".equals(type) || type.equals(t)) {
                rows.add(a);
            }
        }
        rows.sort((a, b) -> Db.str(b.getAsJsonObject(), "createDate").compareTo(Db.str(a.getAsJsonObject(), "createDate")));
        JsonArray types = new JsonArray();
        String[] labels = {"全部", "好评", "中评", "差评"};
        for (int i = 0; i < 4; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("lable", labels[i]);
            t.addProperty("count", String.valueOf(counts[i]));
            t.addProperty("index", String.valueOf(i));
            t.addProperty("type", i == 0 ? "" : String.valueOf(i));
            types.add(t);
        }
        JsonObject bean = new JsonObject();
        bean.add("goodsAssessTypeList", types);
        bean.add("goodsAssessList", Db.page(rows, req.intParam("page", 1), req.intParam("size", 20)));
        return bean;
    }

    /** a payment of the pay host, unpaid */
    static JsonObject newPayment(Db db, String totalPrice, String payWay, String payBody, String payType) {
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", "P" + db.nextId());
        pay.addProperty("totalPrice", totalPrice);
        pay.addProperty("payWay", payWay);
        pay.addProperty("payBody", payBody);
        pay.addProperty("payType", payType);
        pay.addProperty("status", "unpaid");
        pay.addProperty("createDate", OrderRoutes.now());
        db.list("payments").add(pay);
        return pay;
    }

    /** the pay channel's parameters for a payment: Alipay (1100) orderString, WeChat (1101) PayReq fields */
    private static Object payInfo(Req req) {
        String orderId = req.param("orderId", "");
        String payWay = req.param("payWay", "");
        double total = OrderRoutes.parse(req.param("totalPrice", "0"));
        if (orderId.isEmpty() || total <= 0) {
            throw new ApiError("0", "支付信息不完整");
        }
        if (!"1100".equals(payWay) && !"1101".equals(payWay)) {
            throw new ApiError("0", "不支持的支付方式");
        }
        JsonObject pay = req.db().find("payments", "orderId", orderId);
        if (pay == null) {
            pay = newPayment(req.db(), OrderRoutes.money(total), payWay, req.param("payBody", ""), req.param("payType", ""));
            pay.addProperty("orderId", orderId);
        } else if (Math.abs(OrderRoutes.parse(Db.str(pay, "totalPrice")) - total) > 0.001) {
            throw new ApiError("0", "支付金额与订单不符");
        } else if (!"unpaid".equals(Db.str(pay, "status"))) {
            throw new ApiError("0", "该订单已支付");
        }
        pay.addProperty("payWay", payWay);
        JsonObject conf = req.db().root.getAsJsonObject("payConfig");
        String amount = OrderRoutes.money(total);
        JsonObject bean = new JsonObject();
        if ("1100".equals(payWay)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", orderId);
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", Db.str(pay, "payBody"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", Db.str(conf, "alipayAppId"));
            p.put("biz_content", biz.toString());
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", OrderRoutes.now());
            p.put("version", "1.0");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            // Real Alipay expects `sign` to be a Base64 RSA signature made with SHA-256 and the
            // merchant's private key, as `sign_type` RSA2 states. Alipay signs the sorted
            // parameters before URL-encoding them. This stub instead appends a plain hex SHA-256
            // digest, uses no key, and hashes the already-encoded string including its trailing
            // '&'.
            sb.append("sign=").append(hash("SHA-256", sb.toString()));
            bean.addProperty("orderString", sb.toString());
        } else {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", Db.str(conf, "wxAppId"));
            p.put("partnerid", Db.str(conf, "wxPartnerId"));
            // With real WeChat Pay, prepayid is issued by the unified-order call to WeChat's
            // servers. Here it is made up locally from the next database id and the order id's
            // hashCode, so WeChat would not recognise it.
            p.put("prepayid", "wx" + req.db().nextId() + orderId.hashCode());
            p.put("noncestr", Long.toHexString(RANDOM.nextLong()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                bean.addProperty(e.getKey(), e.getValue());
            }
            // Real WeChat Pay builds its MD5 sign from the sorted "k=v" pairs joined by '&' plus
            // "&key=" and the merchant API key. This stub hashes the pairs with a trailing '&' and
            // no key at all, so a client that checks signatures against WeChat's rule would reject
            // it.
            bean.addProperty("sign", hash("MD5", sb.toString()).toUpperCase(Locale.ROOT));
            pay.addProperty("prepayid", p.get("prepayid"));
        }
        req.message("获取支付信息成功");
        return bean;
    }

    static String hash(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
