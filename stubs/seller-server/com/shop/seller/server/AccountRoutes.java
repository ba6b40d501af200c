package com.shop.seller.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the seller server's account controllers: loginController (login, logout, register, password reset)
 * and userSmsController (verification codes, "sent" by printing them as an SMS gateway would deliver them).
 * The app compares the code the seller types with the identifyingCode of the answer; the server keeps the code
 * and lets a password reset or phone change through only after a code was sent for it.
 */
class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** codes valid this long after sending */
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    /** phone + ":" + sendType -> code and time sent */
    private static final Map<String, long[]> CODES = new HashMap<>();

    static void install(SellerServer s) {
        s.openRoute("loginController/login.do", AccountRoutes::login);
        s.route("loginController/logout.do", req -> {
            s.endSessions(req.sellerId);
            req.message("退出成功");
            return "";
        });
        s.openRoute("loginController/registerSeller.do", AccountRoutes::register);
        s.openRoute("loginController/updatePwd.do", req -> updatePassword(s, req));
        s.openRoute("userSmsController/sendShortMessage.do", req -> sendCode(s, req));
    }

    private static Object login(Req req) {
        String phone = req.param("sellerPhone", "");
        String password = req.param("sellerPwd", "");
        if (phone.isEmpty() || password.isEmpty()) {
            throw new ApiError("0", "请输入手机号和密码");
        }
        JsonObject seller = req.db().find("sellers", "sellerPhone", phone);
        if (seller == null) {
            throw new ApiError("0", "该手机号尚未注册");
        }
        if (!password.equals(Db.str(seller, "sellerPwd"))) {
            throw new ApiError("0", "账号或密码错误");
        }
        if (req.param("pushId") != null) {
            seller.addProperty("pushId", req.param("pushId"));
        }
        String sessionId = req.login(Db.str(seller, "sellerId"));
        req.message("登录成功");
        return loginBean(seller, sessionId);
    }

    /** LoginBean */
    static JsonObject loginBean(JsonObject seller, String sessionId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("sessionId", sessionId);
        for (String key : new String[]{"sellerId", "checkStatus", "openingStatus", "createShopFlag", "orderConfigureFlag",
                "distributionRulesFlag", "createGoodsFlag", "shopDecorateFlag", "shopName"}) {
            bean.addProperty(key, Db.str(seller, key));
        }
        return bean;
    }

    private static Object register(Req req) {
        String phone = checkPhone(req.param("sellerPhone", ""));
        String password = req.param("sellerPwd", "");
        if (password.length() < 6) {
            throw new ApiError("0", "密码不能少于6位");
        }
        if (req.db().find("sellers", "sellerPhone", phone) != null) {
            throw new ApiError("0", "该手机号已注册");
        }
        takeCode(phone, "0");
        JsonObject seller = new JsonObject();
        seller.addProperty("sellerId", req.db().nextId());
        seller.addProperty("sellerPhone", phone);
        seller.addProperty("sellerPwd", password);
        seller.addProperty("shopName", "");
        seller.addProperty("checkStatus", "1600");
        seller.addProperty("openingStatus", "1701");
        for (String flag : new String[]{"createShopFlag", "orderConfigureFlag", "distributionRulesFlag", "createGoodsFlag",
                "shopDecorateFlag", "shopFirstOpeningFlag"}) {
            seller.addProperty(flag, "0");
        }
        req.db().list("sellers").add(seller);
        req.message("注册成功");
        return loginBean(seller, req.login(Db.str(seller, "sellerId")));
    }

    private static Object updatePassword(SellerServer s, Req req) {
        String phone = req.param("sellerPhone", "");
        String password = req.param("sellerPwd", "");
        JsonObject seller = req.db().find("sellers", "sellerPhone", phone);
        if (seller == null) {
            throw new ApiError("0", "该手机号尚未注册");
        }
        if (password.length() < 6) {
            throw new ApiError("0", "密码不能少于6位");
        }
        takeCode(phone, "1");
        seller.addProperty("sellerPwd", password);
        s.endSessions(Db.str(seller, "sellerId"));
        req.message("密码修改成功");
        return loginBean(seller, "");
    }

    /** sendType: "0" register, "1" forgotten password, "3" change of the shop's phone */
    private static Object sendCode(SellerServer s, Req req) {
        String phone = checkPhone(req.param("sellerPhone", ""));
        String type = req.param("sendType", "");
        JsonObject seller = req.db().find("sellers", "sellerPhone", phone);
        if ("0".equals(type) && seller != null) {
            throw new ApiError("0", "该手机号已注册");
        }
        if (("1".equals(type) || "3".equals(type)) && seller == null) {
            throw new ApiError("0", "该手机号尚未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (CODES) {
            CODES.put(phone + ":" + type, new long[]{Long.parseLong(code), System.currentTimeMillis()});
        }
        s.sms(phone, code);
        req.message("验证码已发送");
        JsonObject bean = new JsonObject();
        bean.addProperty("identifyingCode", code);
        return bean;
    }

    /** the write a code was sent for: refused when no code was sent to the phone for it within CODE_MILLIS */
    static void takeCode(String phone, String type) {
        synchronized (CODES) {
            long[] sent = CODES.get(phone + ":" + type);
            if (sent == null || System.currentTimeMillis() - sent[1] > CODE_MILLIS) {
                throw new ApiError("0", "验证码已失效，请重新获取");
            }
            CODES.remove(phone + ":" + type);
        }
    }

    static String checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("0", "请输入正确的手机号");
        }
        return phone;
    }
}
