package com.shop.seller.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.shop.seller.server.GoodsRoutes.*;

/**
 * Stands in for the money part of the shop's back-end server: mineWalletController (the shop's wallet: balance,
 * flows, withdrawals with a withdrawal password, recharges, bank cards, the platform cash coupons), mineRunCoin (run
 * coins of the linked errand-service account) and receiptRecordController (the shop's receipts: what buyers paid it).
 * Data: "wallets", "walletFlows", "withdrawals", "recharges", "bankCards", "bankBins", "runCoinFlows" (by linked account), "runUsers",
 * "receipts" of seed-goods.json; the cash coupons are seed.json's "paotuiCoupons" of the seller's linked account.
 * A recharge order stays unpaid until the payment side reports it paid (payment stand-ins answer "not paid").
 */
class WalletRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    /** "wallet:" + sellerId or "run:" + phone -> code and time sent */
    private static final Map<String, long[]> CODES = new HashMap<>();
    /** flow types the account flow screen filters by: income and expense */
    private static final List<String> INCOME = java.util.Arrays.asList("1900", "1901", "1902", "1903", "1904", "905");
    private static final List<String> EXPEND = java.util.Arrays.asList("1920", "1921", "1922", "1923");

    static void install(SellerServer s) {
        // ---- wallet ----
        s.route("mineWalletController/initUserWallet.do", r -> {
            JsonObject w = wallet(r);
            return obj("account", str(w, "account"), "permitWithdrawCost", permit(w), "freezeCost", str(w, "freezeCost"),
                    "isBank", mine(r, "bankCards").isEmpty() ? "1" : "2", "runCoin", runCoin(r));
        });
        s.route("mineWalletController/initUserRecharge.do", r -> obj("account", str(wallet(r), "account"),
                "shopName", str(r.db().find("sellers", "sellerId", r.sellerId), "shopName")));
        s.route("mineWalletController/initUserWithdraw.do", r -> {
            JsonObject w = wallet(r);
            JsonObject card = selectedCard(r);
            List<JsonElement> records = new ArrayList<>();
            for (JsonElement e : newest(mine(r, "withdrawals"))) {
                records.add(copy(e.getAsJsonObject(), "bankName", "statusName", "cash", "time", "cardId"));
            }
            JsonObject o = obj("account", str(w, "account"), "permitWithdrawCost", permit(w), "isPwd", str(w, "withdrawPwd").isEmpty() ? "1" : "2",
                    "bankName", str(card, "bankName"), "cardId", str(card, "cardId"), "logoUrl", str(card, "logoUrl"));
            pageInfo(o, r, records.size());
            o.add("recordList", paged(r, records));
            return o;
        });
        s.route("mineWalletController/userWithdraw.do", r -> {
            JsonObject w = wallet(r);
            JsonObject card = null;
            for (JsonElement e : mine(r, "bankCards")) {
                if (str(e.getAsJsonObject(), "cardId").equals(r.param("cardId"))) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                throw new ApiError("0", "请选择提现银行卡");
            }
            String amount = r.param("withdrawCost", "").trim();
            if (!amount.matches("\\d+(\\.\\d{1,2})?") || num(amount) <= 0) {
                throw new ApiError("0", "请输入正确的提现金额");
            }
            if (str(w, "withdrawPwd").isEmpty()) {
                throw new ApiError("0", "请先设置提现密码");
            }
            if (!str(w, "withdrawPwd").equals(r.param("withdrawCode"))) {
                throw new ApiError("0", "提现密码错误");
            }
            double cost = num(amount);
            if (cost > num(permit(w)) + 1e-9) {
                throw new ApiError("0", "提现金额超过可提现金额￥" + permit(w));
            }
            double balance = num(str(w, "account")) - cost;
            w.addProperty("account", money(balance));
            String t = now();
            r.db().list("withdrawals").add(obj("withdrawId", r.db().nextId(), "sellerId", r.sellerId, "cardId", str(card, "cardId"),
                    "bankName", str(card, "bankName"), "cash", money(cost), "status", "0", "statusName", "处理中", "note", "", "time", t));
            r.db().list("walletFlows").add(obj("flowId", r.db().nextId(), "sellerId", r.sellerId, "typeId", "1923", "typeName", "提现",
                    "cost", money(-cost), "time", t, "balance", money(balance)));
            r.message("提现申请已提交，预计1-3个工作日到账");
            return obj("account", money(balance), "permitWithdrawCost", permit(w));
        });
        s.route("mineWalletController/updateWithdrawPwd.do", r -> {
            String pwd = r.param("withdrawPwd", "");
            // the app sends the six digits as typed; a client that hashes sends a longer hex string: kept as sent
            if (!pwd.matches("\\d{6}") && !pwd.matches("[0-9a-fA-F]{32,64}")) {
                throw new ApiError("0", "提现密码须为6位数字");
            }
            wallet(r).addProperty("withdrawPwd", pwd);
            r.message("提现密码设置成功");
            return obj("isPwd", "2");
        });

        // ---- bank cards ----
        s.route("mineWalletController/validateBankCardId.do", r -> {
            String card = r.param("cardId", "").replace(" ", "");
            if (!card.matches("\\d{16,19}")) {
                throw new ApiError("0", "请输入正确的银行卡号");
            }
            if (r.param("realName", "").trim().isEmpty()) {
                throw new ApiError("0", "请输入持卡人姓名");
            }
            JsonObject bin = bin(r, card);
            return obj("bankName", str(bin, "bankName"), "logoUrl", str(bin, "logoUrl"), "cardId", card);
        });
        s.route("mineWalletController/getPhoneCode.do", r -> {
            String phone = str(r.db().find("sellers", "sellerId", r.sellerId), "sellerPhone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (CODES) {
                CODES.put("wallet:" + r.sellerId, new long[]{Long.parseLong(code), System.currentTimeMillis()});
            }
            r.server().sms(phone, code);
            r.message("验证码已发送");
            return obj("sellerPhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        });
        s.route("mineWalletController/validatephoneCode.do", r -> {
            checkCode("wallet:" + r.sellerId, r.param("phoneCode", ""));
            wallet(r).addProperty("phoneVerified", System.currentTimeMillis());
            return obj("result", "1");
        });
        s.route("mineWalletController/addBankInfo.do", r -> {
            JsonObject w = wallet(r);
            if (System.currentTimeMillis() - (long) num(str(w, "phoneVerified")) > CODE_MILLIS) {
                throw new ApiError("0", "请先验证手机号");
            }
            String card = r.param("cardId", "").replace(" ", "");
            if (!card.matches("\\d{16,19}")) {
                throw new ApiError("0", "请输入正确的银行卡号");
            }
            if (r.param("realName", "").trim().isEmpty()) {
                throw new ApiError("0", "请输入持卡人姓名");
            }
            for (JsonElement e : mine(r, "bankCards")) {
                if (card.equals(str(e.getAsJsonObject(), "cardId"))) {
                    throw new ApiError("0", "该银行卡已绑定");
                }
            }
            JsonObject bin = bin(r, card);
            boolean first = mine(r, "bankCards").isEmpty();
            r.db().list("bankCards").add(obj("sellerId", r.sellerId, "cardId", card, "bankName", str(bin, "bankName"),
                    "logoUrl", str(bin, "logoUrl"), "realName", r.param("realName").trim(), "selected", first ? "1" : "0"));
            w.remove("phoneVerified");
            r.message("银行卡绑定成功");
            return obj("isPwd", str(w, "withdrawPwd").isEmpty() ? "1" : "2");
        });
        s.route("mineWalletController/delBankInfo.do", r -> {
            JsonArray all = r.db().list("bankCards");
            for (int i = 0; i < all.size(); i++) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (r.sellerId.equals(str(c, "sellerId")) && str(c, "cardId").equals(r.param("cardId"))) {
                    all.remove(i);
                    if ("1".equals(str(c, "selected")) && !mine(r, "bankCards").isEmpty()) {
                        mine(r, "bankCards").get(0).getAsJsonObject().addProperty("selected", "1");
                    }
                    r.message("银行卡已解绑");
                    return obj("cardId", str(c, "cardId"));
                }
            }
            throw new ApiError("0", "银行卡不存在");
        });
        s.route("mineWalletController/getBankAccount.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(r, "bankCards")) {
                list.add(copy(e.getAsJsonObject(), "cardId", "bankName", "logoUrl", "realName", "selected"));
            }
            return obj("recordlist", list);
        });
        s.route("mineWalletController/getBankInfo.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(r, "bankCards")) {
                JsonObject c = copy(e.getAsJsonObject(), "cardId", "bankName", "logoUrl", "realName");
                String id = str(c, "cardId");
                c.addProperty("cardIdStr", "**** **** **** " + id.substring(Math.max(0, id.length() - 4)));
                list.add(c);
            }
            return obj("recordlist", list);
        });

        // ---- flows ----
        s.route("mineWalletController/getTransactionRecord.do", WalletRoutes::flows);
        s.route("mineWalletController/getAccountRecord.do", WalletRoutes::flows);
        s.route("mineWalletController/getWithdrawRecord.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            double sum = 0;
            double done = 0;
            for (JsonElement e : newest(mine(r, "withdrawals"))) {
                JsonObject w = e.getAsJsonObject();
                if (!inDays(str(w, "time"), r.param("startTime"), r.param("endTime"))) {
                    continue;
                }
                sum += num(str(w, "cash"));
                done += "1".equals(str(w, "status")) ? num(str(w, "cash")) : 0;
                out.add(copy(w, "status", "note", "cardId", "bankName", "cash", "statusName", "time"));
            }
            JsonObject o = obj("sumWithdrawCost", money(sum), "withdrawCost", money(done));
            pageInfo(o, r, out.size());
            o.add("recordList", paged(r, out));
            return o;
        });
        s.route("mineWalletController/userRechargeRecord.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            double sum = 0;
            for (JsonElement e : newest(mine(r, "recharges"))) {
                JsonObject c = e.getAsJsonObject();
                if (!"1".equals(str(c, "paid")) || !inDays(str(c, "time"), r.param("startTime"), r.param("endTime"))) {
                    continue;
                }
                sum += num(str(c, "amount"));
                out.add(copy(c, "amount", "time"));
            }
            JsonObject o = obj("sumRechargeCost", money(sum), "rechargeCost", money(sum));
            pageInfo(o, r, out.size());
            o.add("recordlist", paged(r, out));
            return o;
        });
        s.route("mineWalletController/userRecharge.do", r -> {
            String amount = r.param("amount", "").trim();
            if (!amount.matches("\\d+(\\.\\d{1,2})?") || num(amount) < 1) {
                throw new ApiError("0", "充值金额不能少于1元");
            }
            String orderId = "RC" + LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + r.db().nextId();
            r.db().list("recharges").add(obj("orderId", orderId, "sellerId", r.sellerId, "amount", money(num(amount)), "time", now(),
                    "paid", "0", "transactionSource", r.param("transactionSource", "")));
            return obj("orderId", orderId, "amount", money(num(amount)));
        });

        // ---- platform cash coupons of the linked account (seed.json "paotuiCoupons") ----
        s.route("mineWalletController/getTotalCashCouponNum.do", r -> {
            boolean usableOnly = "1".equals(r.param("getFlag"));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : cashCoupons(r)) {
                if (!"1".equals(str(c, "activate")) || "1".equals(str(c, "used")) || usableOnly && expired(c)) {
                    continue;
                }
                String key = str(c, "couponName") + "|" + str(c, "couponAccount");
                JsonObject g = groups.get(key);
                if (g == null) {
                    groups.put(key, cashCoupon(c, 1));
                } else {
                    g.addProperty("totalCount", String.valueOf((int) num(str(g, "totalCount")) + 1));
                }
            }
            return obj("recordlist", paged(r, new ArrayList<>(groups.values())));
        });
        s.route("mineWalletController/getCashCouponList.do", r -> {
            String cost = r.param("cost", "");
            String name = r.param("couponName", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : cashCoupons(r)) {
                if ("1".equals(str(c, "activate")) && !"1".equals(str(c, "used")) && !expired(c)
                        && (cost.isEmpty() || num(cost) == num(str(c, "couponAccount"))) && (name.isEmpty() || name.equals(str(c, "couponName")))) {
                    out.add(cashCoupon(c, 1));
                }
            }
            return obj("recordlist", paged(r, out));
        });
        s.route("mineWalletController/getNotActiveCoupon.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : cashCoupons(r)) {
                if (!"1".equals(str(c, "activate"))) {
                    out.add(cashCoupon(c, 1));
                }
            }
            return obj("recordlist", paged(r, out));
        });

        // ---- run coins ----
        s.route("mineRunCoin/initMineRunCoin.do", r -> {
            JsonObject seller = r.db().find("sellers", "sellerId", r.sellerId);
            return obj("linkUserId", str(seller, "linkPaotuiId"), "runCoin", runCoin(r));
        });
        s.route("mineRunCoin/getRunCoinPayDetail.do", r -> {
            String user = str(r.db().find("sellers", "sellerId", r.sellerId), "linkPaotuiId");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("runCoinFlows")) {
                JsonObject f = e.getAsJsonObject();
                // flows of the linked account; flows the order routes write carry the seller instead
                if (!user.isEmpty() && user.equals(str(f, "userId")) || str(f, "userId").isEmpty() && r.sellerId.equals(str(f, "sellerId"))) {
                    JsonObject o = copy(e.getAsJsonObject(), "transactionType", "transactionTime", "transactionAccount", "balancesAccount", "color");
                    // the app tints the row with Color.parseColor(color): stored "1" income, "2" expense
                    String color = str(o, "color");
                    o.addProperty("color", color.startsWith("#") ? color : "1".equals(color) ? "#FF6A00" : "#333333");
                    out.add(o);
                }
            }
            newest(out, "transactionTime");
            JsonArray page = paged(r, out);
            return obj("page", String.valueOf(r.intParam("page", 1)), "size", String.valueOf(r.intParam("size", 20)), "recordlist", page);
        });
        s.route("mineRunCoin/sendLinkPhoneCode.do", r -> sendRunCode(r));
        s.route("mineRunCoin/sendPhoneCode.do", r -> sendRunCode(r));
        s.route("mineRunCoin/linkPTAccount.do", r -> {
            String phone = r.param("phoneNum", "");
            JsonObject user = r.db().find("runUsers", "phone", phone);
            if (user == null) {
                throw new ApiError("0", "该手机号未注册跑腿账号，请先创建");
            }
            checkCode("run:" + phone, r.param("phoneCode", ""));
            link(r, user);
            r.message("关联成功");
            return obj("linkUserId", str(user, "userId"), "runCoin", runCoin(r));
        });
        s.route("mineRunCoin/createAccount.do", r -> {
            String phone = AccountRoutes.checkPhone(r.param("phoneNum", ""));
            if (r.db().find("runUsers", "phone", phone) != null) {
                throw new ApiError("0", "该手机号已注册跑腿账号，请直接关联");
            }
            checkCode("run:" + phone, r.param("phoneCode", ""));
            JsonObject user = obj("userId", r.db().nextId(), "phone", phone, "pocketMoney", "0.00", "runCoin", "0");
            r.db().list("runUsers").add(user);
            link(r, user);
            r.message("创建并关联成功");
            return obj("linkUserId", str(user, "userId"), "runCoin", runCoin(r));
        });

        // ---- receipt records: type 0 all, else one type (1000, 1001) ----
        s.route("receiptRecordController/findReceiptRecordList.do", r -> {
            String type = r.param("type", "0");
            List<JsonElement> out = new ArrayList<>();
            double total = 0;
            for (JsonElement e : newest(mine(r, "receipts"))) {
                JsonObject c = e.getAsJsonObject();
                if (!"0".equals(type) && !type.equals(str(c, "type")) || !inDays(str(c, "time"), r.param("startTime"), r.param("endTime"))) {
                    continue;
                }
                total += num(str(c, "cost"));
                JsonObject o = copy(c, "receiptId", "type", "typeName", "buyerName", "buyerLogo", "cost", "time", "remark");
                o.addProperty("id", str(c, "receiptId"));
                o.addProperty("shopName", str(c, "buyerName"));
                o.addProperty("logo", str(c, "buyerLogo"));
                out.add(o);
            }
            return obj("totalCost", money(total), "recordList", paged(r, out));
        });
    }

    static JsonObject wallet(Req r) {
        JsonObject w = r.db().find("wallets", "sellerId", r.sellerId);
        if (w == null) {
            w = obj("sellerId", r.sellerId, "account", "0.00", "freezeCost", "0.00", "withdrawPwd", "");
            r.db().list("wallets").add(w);
        }
        return w;
    }

    static String permit(JsonObject w) {
        return money(Math.max(0, num(str(w, "account")) - num(str(w, "freezeCost"))));
    }

    static JsonObject selectedCard(Req r) {
        List<JsonElement> cards = mine(r, "bankCards");
        for (JsonElement e : cards) {
            if ("1".equals(str(e.getAsJsonObject(), "selected"))) {
                return e.getAsJsonObject();
            }
        }
        return cards.isEmpty() ? new JsonObject() : cards.get(0).getAsJsonObject();
    }

    static JsonObject bin(Req r, String card) {
        for (JsonElement e : r.db().list("bankBins")) {
            if (card.startsWith(str(e.getAsJsonObject(), "prefix"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError("0", "暂不支持该银行的银行卡");
    }

    /** TradingFlowBaen: the seller's flows of type (0 all, 1 income, 2 expense, else one type id) in the date range */
    static JsonObject flows(Req r) {
        String type = r.param("type", "0");
        JsonObject w = wallet(r);
        List<JsonElement> out = new ArrayList<>();
        double income = 0;
        double expend = 0;
        for (JsonElement e : newest(mine(r, "walletFlows"))) {
            JsonObject f = e.getAsJsonObject();
            String t = str(f, "typeId");
            boolean match = "0".equals(type) || "1".equals(type) && INCOME.contains(t) || "2".equals(type) && EXPEND.contains(t) || type.equals(t);
            if (!match || !inDays(str(f, "time"), r.param("startTime"), r.param("endTime"))) {
                continue;
            }
            double cost = num(str(f, "cost"));
            if (cost >= 0) {
                income += cost;
            } else {
                expend -= cost;
            }
            out.add(obj("typeName", str(f, "typeName"), "cost", (cost >= 0 ? "+" : "") + money(cost), "time", str(f, "time")));
        }
        JsonObject o = obj("account", str(w, "account"), "freezeCost", str(w, "freezeCost"), "totalIncome", money(income), "totalExpend", money(expend));
        pageInfo(o, r, out.size());
        o.add("recordList", paged(r, out));
        return o;
    }

    static void pageInfo(JsonObject o, Req r, int total) {
        int page = r.intParam("page", 1);
        int size = Math.max(1, r.intParam("size", 20));
        int pages = (total + size - 1) / size;
        o.addProperty("total", String.valueOf(total));
        o.addProperty("pages", String.valueOf(pages));
        o.addProperty("pageNum", String.valueOf(page));
        o.addProperty("pageSize", String.valueOf(size));
        o.addProperty("nextPage", String.valueOf(page < pages ? page + 1 : 0));
    }

    static List<JsonElement> newest(List<JsonElement> items) {
        return newest(items, "time");
    }

    static List<JsonElement> newest(List<JsonElement> items, String field) {
        items.sort((a, b) -> str(b.getAsJsonObject(), field).compareTo(str(a.getAsJsonObject(), field)));
        return items;
    }

    // ---- cash coupons ----

    static List<JsonObject> cashCoupons(Req r) {
        String user = str(r.db().find("sellers", "sellerId", r.sellerId), "linkPaotuiId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.db().list("paotuiCoupons")) {
            if (!user.isEmpty() && user.equals(str(e.getAsJsonObject(), "userId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean expired(JsonObject c) {
        LocalDateTime valid = time(str(c, "validDate"));
        return valid != null && valid.toLocalDate().isBefore(LocalDate.now());
    }

    /** DiscountMyWalletBean.DataBean.RecordlistBean plus the id/couponAccount CouponsMyWalletActivity reads */
    static JsonObject cashCoupon(JsonObject c, int count) {
        String limit = str(c, "useLimit");
        return obj("id", str(c, "id"), "couponName", str(c, "couponName"), "cost", str(c, "couponAccount"), "couponAccount", str(c, "couponAccount"),
                "activate", str(c, "activate"), "useFlag", "1".equals(str(c, "used")) ? "1" : "0", "validDate", str(c, "validDate"),
                "platForm", "平台", "useDescription", limit.isEmpty() || num(limit) == 0 ? "无门槛使用" : "满" + limit + "元可用",
                "totalCount", String.valueOf(count));
    }

    // ---- run coins ----

    static String runCoin(Req r) {
        JsonObject seller = r.db().find("sellers", "sellerId", r.sellerId);
        JsonElement acc = seller == null ? null : seller.get("paotuiAccount");
        String coin = acc != null && acc.isJsonObject() ? str(acc.getAsJsonObject(), "runCoin") : "";
        return coin.isEmpty() ? "0" : coin;
    }

    static void link(Req r, JsonObject user) {
        JsonObject seller = r.db().find("sellers", "sellerId", r.sellerId);
        seller.addProperty("linkPaotuiId", str(user, "userId"));
        seller.add("paotuiAccount", obj("userId", str(user, "userId"), "pocketMoney", str(user, "pocketMoney"), "runCoin", str(user, "runCoin")));
    }

    static JsonObject sendRunCode(Req r) {
        String phone = AccountRoutes.checkPhone(r.param("phoneNum", ""));
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (CODES) {
            CODES.put("run:" + phone, new long[]{Long.parseLong(code), System.currentTimeMillis()});
        }
        r.server().sms(phone, code);
        r.message("验证码已发送");
        return obj("identifyingCode", code);
    }

    static void checkCode(String key, String code) {
        synchronized (CODES) {
            long[] sent = CODES.get(key);
            if (sent == null || System.currentTimeMillis() - sent[1] > CODE_MILLIS) {
                throw new ApiError("0", "验证码已失效，请重新获取");
            }
            if (!code.matches("\\d+") || Long.parseLong(code) != sent[0]) {
                throw new ApiError("0", "验证码错误");
            }
            CODES.remove(key);
        }
    }
}
