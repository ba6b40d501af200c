package com.shop.seller.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static com.shop.seller.server.GoodsRoutes.*;

/**
 * Stands in for the market-tool part of the shop's back-end server: shopCouponController (coupons, status 3000 not
 * started, 3001 in progress, 3002 ended), shopFullSubController (full reductions, 2600/2601/2602),
 * shopActivityController (shop activities, 2900/2901/2902), platformGroupGoodsController (spell groups: joinStatus
 * 2500 checking, 2501 passed with passStatus 0 not started / 1 in progress / 2 ended, 2502 refused, 2503 invalid),
 * memberController (members and fans) and payByCodeController (the scan-to-pay offers, 6300/6301/6302).
 * Data: "coupons", "fullReductions", "shopActivities", "spellGroups", "spellGroupNotices" (shown every
 * "spellGroupNoticeSeconds"), "scanToPay", "members", "fans" of seed-goods.json.
 */
class MarketRoutes {

    static void install(SellerServer s) {
        // ---- coupons ----
        s.route("shopCouponController/findShopCouponList.do", r -> {
            String status = r.param("couponStatus", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : newestFirst(mine(r, "coupons"), "createDate")) {
                JsonObject c = e.getAsJsonObject();
                if (!status.isEmpty() && !status.equals(str(c, "couponStatus"))) {
                    continue;
                }
                JsonObject o = copy(c, "couponId", "couponName", "buyCostLimit", "cost", "startTime", "endTime", "totalCount", "usedCount",
                        "receiveCount", "receivePersonCount", "couponStatus", "sellCost", "getMax", "orderCount");
                o.addProperty("surplusCount", String.valueOf((int) (num(str(c, "totalCount")) - num(str(c, "receiveCount")))));
                o.addProperty("surplusSeconds", surplusSeconds(c));
                o.addProperty("statusText", statusText(str(c, "couponStatus")));
                out.add(o);
            }
            return obj("shopCouponList", paged(r, out));
        });
        s.route("shopCouponController/viewShopCoupon.do", r -> couponView(r, need(r, "coupons", "couponId", r.param("couponId"), "优惠券")));
        s.route("shopCouponController/creatShopCoupon.do", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("couponId", r.db().nextId());
            c.addProperty("sellerId", r.sellerId);
            c.addProperty("receiveCount", "0");
            c.addProperty("receivePersonCount", "0");
            c.addProperty("usedCount", "0");
            c.addProperty("orderCount", "0");
            c.addProperty("sellCost", "0.00");
            c.addProperty("createDate", now());
            fillCoupon(r, c, null);
            r.db().list("coupons").add(c);
            r.message("优惠券已创建");
            return obj("couponId", str(c, "couponId"));
        });
        s.route("shopCouponController/updateShopCoupon.do", r -> {
            JsonObject c = need(r, "coupons", "couponId", r.param("id"), "优惠券");
            String status = str(c, "couponStatus");
            if ("3002".equals(status)) {
                throw new ApiError("0", "已结束的优惠券不能修改");
            }
            if (num(r.param("totalCount")) < num(str(c, "totalCount"))) {
                throw new ApiError("0", "修改发行量只能增加不能减少");
            }
            r.message("优惠券已修改");
            if ("3001".equals(status)) {
                // a coupon in progress: only its quantity may grow
                c.addProperty("totalCount", r.param("totalCount"));
                return obj("couponId", str(c, "couponId"));
            }
            fillCoupon(r, c, status);
            return obj("couponId", str(c, "couponId"));
        });
        s.route("shopCouponController/stopShopCoupon.do", r -> {
            JsonObject c = need(r, "coupons", "couponId", r.param("couponId"), "优惠券");
            if ("3002".equals(str(c, "couponStatus"))) {
                throw new ApiError("0", "优惠券已结束");
            }
            c.addProperty("couponStatus", "3002");
            c.addProperty("endTime", now());
            r.message("优惠券已失效");
            return couponView(r, c);
        });
        s.route("shopCouponController/deleteShopCoupon.do", r -> {
            JsonObject c = need(r, "coupons", "couponId", r.param("couponId"), "优惠券");
            if ("3001".equals(str(c, "couponStatus"))) {
                throw new ApiError("0", "进行中的优惠券不能删除，请先使其失效");
            }
            r.db().list("coupons").remove(c);
            r.message("优惠券已删除");
            return couponView(r, c);
        });

        // ---- full reductions ----
        s.route("shopFullSubController/findShopFullSubList.do", r -> {
            String status = r.param("fullSubStatus", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : newestFirst(mine(r, "fullReductions"), "createDate")) {
                JsonObject f = e.getAsJsonObject();
                if (!status.isEmpty() && !status.equals(str(f, "fullSubStatus"))) {
                    continue;
                }
                JsonObject o = copy(f, "fullSubId", "fullSubName", "startTime", "endTime", "fullSub1", "fullSub2", "fullSub3", "fullSub4",
                        "fullSub5", "fullSubStatus", "sellCost", "orderCount");
                o.addProperty("statusText", statusText(str(f, "fullSubStatus")));
                o.addProperty("surplusSeconds", surplusSeconds(f));
                out.add(o);
            }
            return obj("shopFullSubList", paged(r, out));
        });
        s.route("shopFullSubController/viewShopFullSub.do", r -> fullSubView(r, need(r, "fullReductions", "fullSubId", r.param("fullSubId"), "满减活动")));
        s.route("shopFullSubController/creatShopFullSub.do", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("fullSubId", r.db().nextId());
            f.addProperty("sellerId", r.sellerId);
            f.addProperty("sellCost", "0.00");
            f.addProperty("orderCount", "0");
            f.addProperty("createDate", now());
            fillFullSub(r, f);
            r.db().list("fullReductions").add(f);
            return obj("fullSubId", str(f, "fullSubId"));
        });
        s.route("shopFullSubController/updateShopFullSub.do", r -> {
            JsonObject f = need(r, "fullReductions", "fullSubId", r.param("id"), "满减活动");
            if ("2602".equals(str(f, "fullSubStatus"))) {
                throw new ApiError("0", "已结束的满减活动不能修改");
            }
            fillFullSub(r, f);
            return obj("fullSubId", str(f, "fullSubId"));
        });
        s.route("shopFullSubController/stopShopFullSub.do", r -> {
            JsonObject f = need(r, "fullReductions", "fullSubId", r.param("fullSubId"), "满减活动");
            if ("2602".equals(str(f, "fullSubStatus"))) {
                throw new ApiError("0", "满减活动已结束");
            }
            f.addProperty("fullSubStatus", "2602");
            f.addProperty("endTime", now());
            r.message("满减活动已结束");
            return fullSubView(r, f);
        });
        s.route("shopFullSubController/deleteShopFullSub.do", r -> {
            JsonObject f = need(r, "fullReductions", "fullSubId", r.param("fullSubId"), "满减活动");
            if ("2601".equals(str(f, "fullSubStatus"))) {
                throw new ApiError("0", "进行中的满减活动不能删除，请先结束");
            }
            r.db().list("fullReductions").remove(f);
            r.message("满减活动已删除");
            return fullSubView(r, f);
        });

        // ---- shop activities ----
        s.route("shopActivityController/findShopActivityList.do", r -> {
            String status = r.param("activityStatus", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : newestFirst(mine(r, "shopActivities"), "createDate")) {
                JsonObject a = e.getAsJsonObject();
                if (!status.isEmpty() && !status.equals(str(a, "activityStatus"))) {
                    continue;
                }
                JsonObject o = copy(a, "activityId", "activityName", "startTime", "endTime", "activityStatus", "orderAmount", "orderCosts", "orderUserAmount");
                o.addProperty("goodsAmount", String.valueOf(arrayOf(a, "goodsList").size()));
                o.addProperty("statusName", statusText(str(a, "activityStatus")));
                o.addProperty("remainingTime", surplusSeconds(a));
                out.add(o);
            }
            return obj("activityList", paged(r, out));
        });
        s.route("shopActivityController/findCouponList.do", r -> {
            // coupons a shop activity may hand out: not ended, and still running at the activity's start
            LocalDateTime start = time(r.param("startTime"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : mine(r, "coupons")) {
                JsonObject c = e.getAsJsonObject();
                LocalDateTime end = time(str(c, "endTime"));
                if ("3002".equals(str(c, "couponStatus")) || start != null && end != null && end.isBefore(start)) {
                    continue;
                }
                out.add(couponOfActivity(c, ""));
            }
            return obj("conponList", paged(r, out));
        });
        s.route("shopActivityController/getShopActivity.do", r -> activityView(r, need(r, "shopActivities", "activityId", r.param("activityId"), "店铺活动")));
        s.route("shopActivityController/creatShopActivity.do", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("activityId", r.db().nextId());
            a.addProperty("sellerId", r.sellerId);
            a.addProperty("orderAmount", "0");
            a.addProperty("orderCosts", "0.00");
            a.addProperty("orderUserAmount", "0");
            a.addProperty("createDate", now());
            fillActivity(r, a);
            r.db().list("shopActivities").add(a);
            return str(a, "activityId");
        });
        s.route("shopActivityController/updateShopActivity.do", r -> {
            JsonObject a = need(r, "shopActivities", "activityId", r.param("activityId"), "店铺活动");
            if ("2902".equals(str(a, "activityStatus"))) {
                throw new ApiError("0", "已结束的活动不能修改");
            }
            fillActivity(r, a);
            return obj("activityId", str(a, "activityId"));
        });
        s.route("shopActivityController/stopShopActivity.do", r -> {
            JsonObject a = need(r, "shopActivities", "activityId", r.param("activityId"), "店铺活动");
            if ("2902".equals(str(a, "activityStatus"))) {
                throw new ApiError("0", "活动已结束");
            }
            a.addProperty("activityStatus", "2902");
            a.addProperty("endTime", now());
            r.message("活动已结束");
            return activityList(a);
        });
        s.route("shopActivityController/deleteShopActivity.do", r -> {
            JsonObject a = need(r, "shopActivities", "activityId", r.param("activityId"), "店铺活动");
            if ("2901".equals(str(a, "activityStatus"))) {
                throw new ApiError("0", "进行中的活动不能删除，请先结束");
            }
            r.db().list("shopActivities").remove(a);
            r.message("活动已删除");
            return activityList(a);
        });

        // ---- spell groups (platform group goods) ----
        s.route("platformGroupGoodsController/findPlatformGroupGoodsList.do", r -> {
            String join = r.param("joinStatus", "");
            String pass = r.param("passStatus", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : newestFirst(mine(r, "spellGroups"), "createDate")) {
                JsonObject g = e.getAsJsonObject();
                if (!join.isEmpty() && !join.equals(str(g, "joinStatus"))
                        || "2501".equals(join) && !pass.isEmpty() && !pass.equals(str(g, "passStatus"))) {
                    continue;
                }
                JsonObject o = copy(g, "platformGroupGoodsId", "platformActivityId", "sellerId", "activityName", "startTime", "endTime",
                        "sellCost", "joinStatus", "goodsName", "goodsId", "personCount", "orderCount");
                o.addProperty("statusText", groupStatusText(g));
                o.addProperty("surplusSeconds", surplusSeconds(g));
                o.addProperty("text1", groupText1(g));
                out.add(o);
            }
            return obj("platformGroupGoodsList", paged(r, out));
        });
        s.route("platformGroupGoodsController/viewPlatformGroupGoods.do", r -> groupView(r, need(r, "spellGroups", "platformGroupGoodsId", r.param("platformGroupGoodsId"), "拼团活动")));
        s.route("platformGroupGoodsController/chooseGoods.do", r -> {
            JsonObject g = r.db().find("goods", "goodsId", r.param("goodsId"));
            if (g == null || !r.sellerId.equals(str(g, "sellerId")) || !SELLING.contains(str(g, "goodsStatus"))) {
                throw new ApiError("0", "商品不存在或未上架");
            }
            JsonObject o = obj("goodsId", str(g, "goodsId"), "goodsName", str(g, "goodsName"), "goodsLogo", str(g, "goodsLogo"));
            o.add("specList", groupSpecs(g, null));
            o.addProperty("text2", "1".equals(str(g, "groupFlag")) ? "该商品已设置拼团价，参加平台拼团后以本次拼团价为准" : "");
            return o;
        });
        s.route("platformGroupGoodsController/getDistributionRulesFlag.do", r -> obj("distributionRulesFlag", distributionRulesFlag(r)));
        s.route("platformGroupGoodsController/findPlatformGroupNoticeList.do", r -> {
            JsonArray notices = new JsonArray();
            for (JsonElement e : r.db().list("spellGroupNotices")) {
                notices.add(obj("notcie", str(e.getAsJsonObject(), "notice")));
            }
            return obj("seconds", str(r.db().root, "spellGroupNoticeSeconds"), "noticeList", notices);
        });
        s.route("platformGroupGoodsController/creatPlatformGroupGoods.do", r -> {
            String id = r.param("platformGroupGoodsId", "");
            JsonObject g;
            if (id.isEmpty()) {
                g = new JsonObject();
                g.addProperty("platformGroupGoodsId", r.db().nextId());
                g.addProperty("platformActivityId", "");
                g.addProperty("sellerId", r.sellerId);
                g.addProperty("orderCount", "0");
                g.addProperty("saledCount", "0");
                g.addProperty("sellCost", "0.00");
                g.addProperty("createDate", now());
            } else {
                g = need(r, "spellGroups", "platformGroupGoodsId", id, "拼团活动");
                if ("2501".equals(str(g, "joinStatus")) && !"0".equals(str(g, "passStatus"))) {
                    throw new ApiError("0", "进行中或已结束的拼团不能修改");
                }
            }
            fillGroup(r, g);
            if (id.isEmpty()) {
                r.db().list("spellGroups").add(g);
            }
            return obj("platformGroupGoodsId", str(g, "platformGroupGoodsId"));
        });
        s.route("platformGroupGoodsController/deletePlatformGroupGoods.do", r -> {
            JsonObject g = need(r, "spellGroups", "platformGroupGoodsId", r.param("platformGroupGoodsId"), "拼团活动");
            if ("1".equals(r.param("revokeFlag"))) {
                // withdraw an application still being checked
                if (!"2500".equals(str(g, "joinStatus"))) {
                    throw new ApiError("0", "只有审核中的拼团可以撤回");
                }
                g.addProperty("joinStatus", "2503");
                g.addProperty("invalidTime", now());
                r.message("已撤回");
                return obj("platformGroupGoodsId", str(g, "platformGroupGoodsId"));
            }
            if ("2501".equals(str(g, "joinStatus")) && "1".equals(str(g, "passStatus"))) {
                throw new ApiError("0", "进行中的拼团不能删除");
            }
            r.db().list("spellGroups").remove(g);
            r.message("拼团已删除");
            return obj("platformGroupGoodsId", str(g, "platformGroupGoodsId"));
        });
        s.route("platformGroupGoodsController/stopCheck.do", r -> {
            JsonObject g = need(r, "spellGroups", "platformGroupGoodsId", r.param("platformGroupGoodsId"), "拼团活动");
            if (!"2501".equals(str(g, "joinStatus")) || "2".equals(str(g, "passStatus"))) {
                throw new ApiError("0", "该拼团不在进行中");
            }
            return obj("orderCount", str(g, "orderCount"), "personCount", str(g, "personCount"), "saledCount", str(g, "saledCount"),
                    "text", "终止后未成团的订单将自动退款，确认终止拼团？");
        });
        s.route("platformGroupGoodsController/stopPlatformGroupGoods.do", r -> {
            JsonObject g = need(r, "spellGroups", "platformGroupGoodsId", r.param("platformGroupGoodsId"), "拼团活动");
            if (!"2501".equals(str(g, "joinStatus")) || "2".equals(str(g, "passStatus"))) {
                throw new ApiError("0", "该拼团不在进行中");
            }
            g.addProperty("passStatus", "2");
            g.addProperty("endTime", now());
            r.message("拼团已终止");
            return obj("platformGroupGoodsId", str(g, "platformGroupGoodsId"));
        });

        // ---- members and fans ----
        s.route("memberController/findMemberList.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            int today = 0;
            int week = 0;
            for (JsonElement e : newestFirst(mine(r, "members"), "joinDate")) {
                JsonObject m = e.getAsJsonObject();
                today += daysAgo(str(m, "joinDate")) < 1 ? 1 : 0;
                week += daysAgo(str(m, "joinDate")) < 7 ? 1 : 0;
                out.add(copy(m, "memberId", "buyerName", "buyerLogo", "phone", "latelyOrderTime", "text"));
            }
            return obj("memberCount", String.valueOf(out.size()), "todayAddCount", String.valueOf(today),
                    "sevenDaysAddCount", String.valueOf(week), "memberList", paged(r, out));
        });
        s.route("memberController/viewMember.do", r -> memberView(need(r, "members", "memberId", r.param("memberId"), "会员")));
        s.route("memberController/updateMember.do", r -> {
            JsonObject m = need(r, "members", "memberId", r.param("memberId"), "会员");
            String note = r.param("note", "");
            if (note.length() > 50) {
                throw new ApiError("0", "备注不能超过50个字");
            }
            m.addProperty("note", note);
            r.message("备注已保存");
            return memberView(m);
        });
        s.route("memberController/findFansList.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            int today = 0;
            int week = 0;
            for (JsonElement e : newestFirst(mine(r, "fans"), "followDate")) {
                JsonObject f = e.getAsJsonObject();
                today += daysAgo(str(f, "followDate")) < 1 ? 1 : 0;
                week += daysAgo(str(f, "followDate")) < 7 ? 1 : 0;
                out.add(copy(f, "fansId", "phone", "buyerName", "buyerLogo", "latelyLookDate", "text"));
            }
            return obj("fansCount", String.valueOf(out.size()), "todayAddFansCount", String.valueOf(today),
                    "sevenDaysAddFansCount", String.valueOf(week), "fansList", paged(r, out));
        });

        // ---- scan-to-pay offers (payByCodeStatus 6300 not started, 6301 in progress, 6302 ended) ----
        s.route("payByCodeController/findPayByCodeList.do", r -> {
            String status = r.param("payByCodeStatus", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : newestFirst(mine(r, "scanToPay"), "createDate")) {
                JsonObject p = e.getAsJsonObject();
                if (!status.isEmpty() && !status.equals(str(p, "payByCodeStatus"))) {
                    continue;
                }
                JsonObject o = copy(p, "payByCodeId", "payByCodeStatus", "startTime", "endTime", "dailyStartTime", "dailyEndTime",
                        "fullSub1", "fullSub2", "fullSub3", "fullSub4", "fullSub5", "payCount", "sellCost");
                o.addProperty("forPeopleText", forPeopleText(str(p, "forPeople")));
                o.addProperty("statusText", statusText(str(p, "payByCodeStatus")));
                o.addProperty("surplusSeconds", surplusSeconds(p));
                out.add(o);
            }
            return obj("payByCodeList", paged(r, out));
        });
        s.route("payByCodeController/viewPayByCode.do", r -> payByCodeView(need(r, "scanToPay", "payByCodeId", r.param("payByCodeId"), "扫码优惠")));
        s.route("payByCodeController/createPayByCode.do", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("payByCodeId", r.db().nextId());
            p.addProperty("sellerId", r.sellerId);
            p.addProperty("payCount", "0");
            p.addProperty("sellCost", "0.00");
            p.addProperty("createDate", now());
            fillPayByCode(r, p);
            r.db().list("scanToPay").add(p);
            r.message("扫码优惠已创建");
            return obj("payByCodeId", str(p, "payByCodeId"));
        });
        s.route("payByCodeController/updatePayByCode.do", r -> {
            JsonObject p = need(r, "scanToPay", "payByCodeId", r.param("payByCodeId"), "扫码优惠");
            if ("6302".equals(str(p, "payByCodeStatus"))) {
                throw new ApiError("0", "已结束的优惠不能修改");
            }
            fillPayByCode(r, p);
            r.message("扫码优惠已修改");
            return obj("payByCodeId", str(p, "payByCodeId"));
        });
        s.route("payByCodeController/stopPayByCode.do", r -> {
            JsonObject p = need(r, "scanToPay", "payByCodeId", r.param("payByCodeId"), "扫码优惠");
            if ("6302".equals(str(p, "payByCodeStatus"))) {
                throw new ApiError("0", "优惠已结束");
            }
            p.addProperty("payByCodeStatus", "6302");
            p.addProperty("endTime", now());
            r.message("扫码优惠已失效");
            return payByCodeView(p);
        });
        s.route("payByCodeController/deletePayByCode.do", r -> {
            JsonObject p = need(r, "scanToPay", "payByCodeId", r.param("payByCodeId"), "扫码优惠");
            if ("6301".equals(str(p, "payByCodeStatus"))) {
                throw new ApiError("0", "进行中的优惠不能删除，请先结束");
            }
            r.db().list("scanToPay").remove(p);
            r.message("扫码优惠已删除");
            return payByCodeView(p);
        });
    }

    // ================= coupons =================

    static void fillCoupon(Req r, JsonObject c, String oldStatus) {
        String name = r.param("couponName", "").trim();
        if (name.isEmpty()) {
            throw new ApiError("0", "请输入优惠券名称");
        }
        LocalDateTime[] range = range(r);
        double cost = num(r.param("cost"));
        double limit = num(r.param("buyCostLimit"));
        if (cost <= 0) {
            throw new ApiError("0", "请输入优惠券面额");
        }
        if (limit > 0 && limit <= cost) {
            throw new ApiError("0", "使用门槛须大于优惠券面额");
        }
        if (num(r.param("totalCount")) < 1) {
            throw new ApiError("0", "请输入发行量");
        }
        if (num(r.param("getMax")) < 1) {
            throw new ApiError("0", "请输入每人限领张数");
        }
        if (num(r.param("getMax")) > num(r.param("totalCount"))) {
            throw new ApiError("0", "每人限领不能大于发行量");
        }
        String rang = r.param("goodsUseRang", "3100");
        JsonArray goods = goodsIds(r, r.param("goodsJson"));
        if (!"3100".equals(rang) && goods.size() == 0) {
            throw new ApiError("0", "请选择商品");
        }
        c.addProperty("couponName", name);
        c.addProperty("startTime", r.param("startTime"));
        c.addProperty("endTime", r.param("endTime"));
        c.addProperty("cost", money(cost));
        c.addProperty("buyCostLimit", money(limit));
        c.addProperty("totalCount", String.valueOf((int) num(r.param("totalCount"))));
        c.addProperty("getMax", String.valueOf((int) num(r.param("getMax"))));
        c.addProperty("distributionGoodsUseFlag", r.param("distributionGoodsUseFlag", "0"));
        c.addProperty("goodsUseRang", rang);
        c.addProperty("useDescription", r.param("useDescription", ""));
        c.addProperty("mutualExclusionFlag", r.param("mutualExclusionFlag", "1"));
        c.add("goodsIds", "3100".equals(rang) ? new JsonArray() : goods);
        c.addProperty("couponStatus", status(range, "3000", "3001", "3002"));
    }

    static JsonObject couponView(Req r, JsonObject c) {
        JsonObject o = copy(c, "sellerId", "couponId", "couponName", "cost", "buyCostLimit", "useDescription", "startTime", "endTime",
                "goodsUseRang", "distributionGoodsUseFlag", "couponStatus", "mutualExclusionFlag", "getMax", "totalCount");
        String st = str(c, "couponStatus");
        o.addProperty("statusText", statusText(st));
        buttons(o, st, "3000", "3001", "3002");
        JsonArray goods = goodsOf(r, c);
        o.addProperty("goodsCount", String.valueOf(goods.size()));
        o.add("goodsList", goods);
        return o;
    }

    static JsonObject couponOfActivity(JsonObject c, String sort) {
        JsonObject o = copy(c, "couponId", "couponName", "cost", "buyCostLimit", "useDescription", "startTime", "endTime", "goodsUseRang",
                "distributionGoodsUseFlag", "couponStatus");
        o.addProperty("statusName", statusText(str(c, "couponStatus")));
        o.addProperty("ischeck", "0");
        o.addProperty("sort", sort);
        return o;
    }

    // ================= full reductions =================

    static void fillFullSub(Req r, JsonObject f) {
        String name = r.param("fullSubName", "").trim();
        if (name.isEmpty()) {
            throw new ApiError("0", "请输入活动名称");
        }
        LocalDateTime[] range = range(r);
        double lastFull = 0;
        int tiers = 0;
        for (int i = 1; i <= 5; i++) {
            String tier = r.param("fullSub" + i, "");
            f.addProperty("fullSub" + i, tier);
            if (tier.isEmpty()) {
                continue;
            }
            String[] p = tier.split(",");
            if (p.length != 2 || num(p[0]) <= 0 || num(p[1]) <= 0) {
                throw new ApiError("0", "满减规则填写不正确");
            }
            if (num(p[1]) >= num(p[0])) {
                throw new ApiError("0", "减免金额须小于满足金额");
            }
            if (num(p[0]) <= lastFull) {
                throw new ApiError("0", "满减规则的金额须逐级递增");
            }
            lastFull = num(p[0]);
            tiers++;
        }
        if (tiers == 0) {
            throw new ApiError("0", "请至少设置一级满减");
        }
        String allOrPart = r.param("allOrPartFlag", "0");
        JsonArray goods = goodsIds(r, r.param("goodsJson"));
        if ("1".equals(allOrPart) && goods.size() == 0) {
            throw new ApiError("0", "至少选择一个商品");
        }
        f.addProperty("fullSubName", name);
        f.addProperty("startTime", r.param("startTime"));
        f.addProperty("endTime", r.param("endTime"));
        f.addProperty("allOrPartFlag", allOrPart);
        f.addProperty("groupOrCashbackFlag", r.param("groupOrCashbackFlag", "0"));
        f.addProperty("distributionGoodsFlag", r.param("distributionGoodsFlag", "0"));
        f.addProperty("shopActivityFlag", r.param("shopActivityFlag", "0"));
        f.addProperty("platformActivityFlag", r.param("platformActivityFlag", "0"));
        f.add("goodsIds", "1".equals(allOrPart) ? goods : new JsonArray());
        f.addProperty("fullSubStatus", status(range, "2600", "2601", "2602"));
    }

    static JsonObject fullSubView(Req r, JsonObject f) {
        JsonObject o = copy(f, "sellerId", "fullSubId", "fullSubName", "allOrPartFlag", "fullSub1", "fullSub2", "fullSub3", "fullSub4",
                "fullSub5", "startTime", "endTime", "distributionGoodsFlag", "fullSubStatus", "shopActivityFlag", "groupOrCashbackFlag");
        String st = str(f, "fullSubStatus");
        o.addProperty("statusText", statusText(st));
        buttons(o, st, "2600", "2601", "2602");
        o.addProperty("restartBotton", "0");
        JsonArray goods = goodsOf(r, f);
        o.addProperty("goodsCount", String.valueOf(goods.size()));
        o.add("goodsList", goods);
        return o;
    }

    // ================= shop activities =================

    static void fillActivity(Req r, JsonObject a) {
        String name = r.param("activityName", "").trim();
        if (name.isEmpty()) {
            throw new ApiError("0", "请输入活动名称");
        }
        LocalDateTime[] range = range(r);
        // goodsInfoJson: [{"goodsId", "specList": [{"specId", "activityPrice"}]}] or one row per spec {"goodsId","specId","activityPrice"}
        JsonArray goods = new JsonArray();
        for (JsonElement e : arr(r.param("goodsInfoJson"))) {
            JsonObject in = e.getAsJsonObject();
            JsonObject g = r.db().find("goods", "goodsId", str(in, "goodsId"));
            if (g == null || !r.sellerId.equals(str(g, "sellerId"))) {
                throw new ApiError("0", "商品不存在");
            }
            JsonObject entry = activityEntry(wrap(goods), str(in, "goodsId"));
            if (entry == null) {
                entry = obj("goodsId", str(in, "goodsId"), "specList", new JsonArray());
                goods.add(entry);
            }
            JsonArray rows = in.has("specList") ? arrayOf(in, "specList") : new JsonArray();
            if (!in.has("specList")) {
                rows.add(in);
            }
            for (JsonElement se : rows) {
                JsonObject sp = se.getAsJsonObject();
                JsonObject spec = null;
                for (JsonElement ge : arrayOf(g, "goodsSpecList")) {
                    if (str(sp, "specId").equals(str(ge.getAsJsonObject(), "id"))) {
                        spec = ge.getAsJsonObject();
                    }
                }
                if (spec == null) {
                    continue;
                }
                double price = num(str(sp, "activityPrice"));
                if (price <= 0 || price > num(str(spec, "currentCost"))) {
                    throw new ApiError("0", str(g, "goodsName") + "的活动价须大于0且不高于原价");
                }
                arrayOf(entry, "specList").add(obj("specId", str(spec, "id"), "activityPrice", money(price)));
            }
        }
        if (goods.size() == 0) {
            throw new ApiError("0", "请选择活动商品");
        }
        JsonArray coupons = new JsonArray();
        String couponInfo = r.param("couponInfo", "").trim();
        JsonArray couponRows = couponInfo.startsWith("[") ? arr(couponInfo) : new JsonArray();
        if (!couponInfo.startsWith("[")) {
            for (String id : couponInfo.split(",")) {
                if (!id.trim().isEmpty()) {
                    couponRows.add(obj("couponId", id.trim()));
                }
            }
        }
        int sort = 1;
        for (JsonElement e : couponRows) {
            JsonObject c = need(r, "coupons", "couponId", str(e.getAsJsonObject(), "couponId"), "优惠券");
            coupons.add(obj("couponId", str(c, "couponId"), "sort", str(e.getAsJsonObject(), "sort").isEmpty() ? String.valueOf(sort) : str(e.getAsJsonObject(), "sort")));
            sort++;
        }
        a.addProperty("activityName", name);
        a.addProperty("startTime", r.param("startTime"));
        a.addProperty("endTime", r.param("endTime"));
        a.addProperty("distribution", r.param("distribution", "0"));
        a.add("goodsList", goods);
        a.add("couponList", coupons);
        a.addProperty("activityStatus", status(range, "2900", "2901", "2902"));
    }

    static JsonObject activityList(JsonObject a) {
        JsonObject o = copy(a, "activityId", "activityName", "startTime", "endTime", "activityStatus", "orderAmount", "orderCosts", "orderUserAmount");
        o.addProperty("goodsAmount", String.valueOf(arrayOf(a, "goodsList").size()));
        o.addProperty("statusName", statusText(str(a, "activityStatus")));
        o.addProperty("remainingTime", surplusSeconds(a));
        JsonArray list = new JsonArray();
        list.add(o);
        return obj("activityList", list);
    }

    static JsonObject activityView(Req r, JsonObject a) {
        JsonObject o = copy(a, "activityId", "activityName", "distribution", "startTime", "endTime", "activityStatus");
        o.addProperty("statusName", statusText(str(a, "activityStatus")));
        JsonArray goods = new JsonArray();
        for (JsonElement e : arrayOf(a, "goodsList")) {
            JsonObject g = r.db().find("goods", "goodsId", str(e.getAsJsonObject(), "goodsId"));
            if (g != null) {
                goods.add(activityGoods(g, e.getAsJsonObject()));
            }
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement e : arrayOf(a, "couponList")) {
            JsonObject c = r.db().find("coupons", "couponId", str(e.getAsJsonObject(), "couponId"));
            if (c != null) {
                coupons.add(couponOfActivity(c, str(e.getAsJsonObject(), "sort")));
            }
        }
        o.add("goodsList", goods);
        o.add("couponList", coupons);
        return o;
    }

    static JsonObject wrap(JsonArray goodsList) {
        JsonObject o = new JsonObject();
        o.add("goodsList", goodsList);
        return o;
    }

    // ================= spell groups =================

    static void fillGroup(Req r, JsonObject g) {
        JsonObject goods = r.db().find("goods", "goodsId", r.param("goodsId"));
        if (goods == null || !r.sellerId.equals(str(goods, "sellerId"))) {
            throw new ApiError("0", "请选择拼团商品");
        }
        if (r.param("activityName", "").trim().isEmpty()) {
            throw new ApiError("0", "请输入活动名称");
        }
        range(r);
        if (num(r.param("personCount")) < 2) {
            throw new ApiError("0", "成团人数至少2人");
        }
        if ("1".equals(r.param("limitBuyFlag")) && num(r.param("limitBuyCount")) < 1) {
            throw new ApiError("0", "请输入限购数量");
        }
        JsonArray specs = arr(r.param("specJson"));
        if (specs.size() == 0) {
            throw new ApiError("0", "请填写拼团价格");
        }
        JsonArray stored = new JsonArray();
        for (JsonElement e : specs) {
            JsonObject sp = e.getAsJsonObject();
            JsonObject spec = null;
            for (JsonElement ge : arrayOf(goods, "goodsSpecList")) {
                String sid = str(sp, "goodsSpecId").isEmpty() ? str(sp, "id") : str(sp, "goodsSpecId");
                if (sid.equals(str(ge.getAsJsonObject(), "id"))) {
                    spec = ge.getAsJsonObject();
                }
            }
            if (spec == null) {
                throw new ApiError("0", "商品规格不存在");
            }
            double cost = num(str(sp, "groupCost"));
            if (cost <= 0) {
                throw new ApiError("0", "请填写拼团价格");
            }
            if (cost > num(str(spec, "currentCost"))) {
                throw new ApiError("0", "拼团价不能大于商品原价");
            }
            stored.add(obj("goodsSpecId", str(spec, "id"), "groupCost", money(cost), "currentCount", str(sp, "currentCount")));
        }
        g.addProperty("goodsId", str(goods, "goodsId"));
        g.addProperty("goodsName", str(goods, "goodsName"));
        g.addProperty("goodsLogo", str(goods, "goodsLogo"));
        for (String k : new String[]{"activityName", "startTime", "endTime", "personCount", "limitBuyFlag", "limitBuyCount", "simulationGroupFlag",
                "couponOverlapFlag", "fullSubFlag", "buyerDispatchFlag", "dispatchFlag", "fixedDispatchCostFlag", "fixedDispatchCost", "dispatchType"}) {
            g.addProperty(k, r.param(k, ""));
        }
        g.add("specList", stored);
        // every new or changed application goes to the platform check
        g.addProperty("joinStatus", "2500");
        g.addProperty("passStatus", "");
        g.addProperty("failReason", "");
    }

    static JsonArray groupSpecs(JsonObject goods, JsonObject group) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arrayOf(goods, "goodsSpecList")) {
            JsonObject sp = e.getAsJsonObject();
            String groupCost = str(sp, "groupCost");
            String count = str(sp, "currentCount");
            if (group != null) {
                for (JsonElement ge : arrayOf(group, "specList")) {
                    if (str(sp, "id").equals(str(ge.getAsJsonObject(), "goodsSpecId"))) {
                        groupCost = str(ge.getAsJsonObject(), "groupCost");
                        count = str(ge.getAsJsonObject(), "currentCount");
                    }
                }
            }
            out.add(obj("id", str(sp, "id"), "goodsSpecId", str(sp, "id"), "goodsId", str(goods, "goodsId"), "specName", str(sp, "specName"),
                    "currentCount", count, "primeCost", str(sp, "currentCost"), "groupCost", groupCost));
        }
        return out;
    }

    static JsonObject groupView(Req r, JsonObject g) {
        JsonObject o = copy(g, "platformGroupGoodsId", "sellerId", "activityName", "startTime", "endTime", "invalidTime", "fullSubFlag", "failReason",
                "joinStatus", "goodsLogo", "goodsId", "goodsName", "personCount", "limitBuyCount", "limitBuyFlag", "fixedDispatchCost",
                "fixedDispatchCostFlag", "buyerDispatchFlag", "couponOverlapFlag", "dispatchType", "dispatchFlag", "simulationGroupFlag");
        String join = str(g, "joinStatus");
        String pass = str(g, "passStatus");
        o.addProperty("statusText", groupStatusText(g));
        o.addProperty("text1", groupText1(g));
        o.addProperty("text2", "");
        o.addProperty("groupSuccessFlag", num(str(g, "orderCount")) >= num(str(g, "personCount")) ? "1" : "0");
        o.addProperty("withdrawBotton", "2500".equals(join) ? "1" : "0");
        o.addProperty("stopBotton", "2501".equals(join) && "1".equals(pass) ? "1" : "0");
        o.addProperty("deleteBotton", "2502".equals(join) || "2503".equals(join) || "2501".equals(join) && !"1".equals(pass) ? "1" : "0");
        JsonObject goods = r.db().find("goods", "goodsId", str(g, "goodsId"));
        o.add("specList", goods == null ? arrayOf(g, "specList") : groupSpecs(goods, g));
        return o;
    }

    static String groupStatusText(JsonObject g) {
        switch (str(g, "joinStatus")) {
            case "2500":
                return "审核中";
            case "2502":
                return "审核失败";
            case "2503":
                return "已失效";
            default:
                return "0".equals(str(g, "passStatus")) ? "未开始" : "1".equals(str(g, "passStatus")) ? "进行中" : "已结束";
        }
    }

    static String groupText1(JsonObject g) {
        return str(g, "personCount") + "人团，已售" + (str(g, "saledCount").isEmpty() ? "0" : str(g, "saledCount")) + "件";
    }

    /** "1" when the seller's shop has instant delivery rules set (order configuration; the seller of seed.json) */
    static String distributionRulesFlag(Req r) {
        String flag = str(r.db().find("sellers", "sellerId", r.sellerId), "distributionRulesFlag");
        return flag.isEmpty() ? "0" : flag;
    }

    // ================= members =================

    static JsonObject memberView(JsonObject m) {
        return copy(m, "memberId", "buyerId", "buyerName", "buyerLogo", "phone", "note", "orderCount", "completeOrderCount",
                "threeMonthsOrderCount", "totalCost", "firstOrderTime", "latelyOrderTime", "latelyLookTime");
    }

    static double daysAgo(String t) {
        LocalDateTime v = time(t);
        return v == null ? Double.MAX_VALUE : Duration.between(v, LocalDateTime.now()).toHours() / 24.0;
    }

    // ================= scan to pay =================

    static void fillPayByCode(Req r, JsonObject p) {
        LocalDateTime[] range = range(r);
        String dailyStart = r.param("dailyStartTime", "");
        String dailyEnd = r.param("dailyEndTime", "");
        if (!dailyStart.isEmpty() && !dailyEnd.isEmpty() && dailyStart.compareTo(dailyEnd) >= 0) {
            throw new ApiError("0", "每日结束时间须晚于开始时间");
        }
        double last = 0;
        int tiers = 0;
        for (int i = 1; i <= 5; i++) {
            String tier = r.param("fullSub" + i, "");
            p.addProperty("fullSub" + i, tier);
            if (tier.isEmpty()) {
                continue;
            }
            String[] x = tier.split(",");
            if (x.length != 2 || num(x[0]) <= 0 || num(x[1]) <= 0 || num(x[1]) >= num(x[0]) || num(x[0]) <= last) {
                throw new ApiError("0", "优惠规则填写不正确");
            }
            last = num(x[0]);
            tiers++;
        }
        if (tiers == 0) {
            throw new ApiError("0", "请至少设置一级优惠");
        }
        String people = r.param("forPeople", "");
        if (forPeopleText(people).isEmpty()) {
            throw new ApiError("0", "请选择适应人群");
        }
        p.addProperty("startTime", r.param("startTime"));
        p.addProperty("endTime", r.param("endTime"));
        p.addProperty("dailyStartTime", dailyStart);
        p.addProperty("dailyEndTime", dailyEnd);
        p.addProperty("forPeople", people);
        p.addProperty("note", r.param("note", ""));
        p.addProperty("payByCodeStatus", status(range, "6300", "6301", "6302"));
    }

    static JsonObject payByCodeView(JsonObject p) {
        JsonObject o = copy(p, "payByCodeId", "sellerId", "payByCodeStatus", "startTime", "endTime", "dailyStartTime", "dailyEndTime",
                "fullSub1", "fullSub2", "fullSub3", "fullSub4", "fullSub5", "forPeople", "note");
        String st = str(p, "payByCodeStatus");
        o.addProperty("statusText", statusText(st));
        buttons(o, st, "6300", "6301", "6302");
        return o;
    }

    static String forPeopleText(String code) {
        switch (code) {
            case "6400":
                return "全部用户";
            case "6401":
                return "新用户";
            case "6402":
                return "老用户";
            default:
                return "";
        }
    }

    // ================= shared =================

    /** the startTime/endTime the app sends, checked */
    static LocalDateTime[] range(Req r) {
        LocalDateTime start = needTime(r, "startTime", "开始时间");
        LocalDateTime end = needTime(r, "endTime", "结束时间");
        if (!end.isAfter(start)) {
            throw new ApiError("0", "结束时间须晚于开始时间");
        }
        if (!end.isAfter(LocalDateTime.now())) {
            throw new ApiError("0", "结束时间须晚于当前时间");
        }
        return new LocalDateTime[]{start, end};
    }

    /** not started / in progress / ended by the time range and now */
    static String status(LocalDateTime[] range, String notStarted, String inProgress, String ended) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(range[0]) ? notStarted : now.isAfter(range[1]) ? ended : inProgress;
    }

    static String statusText(String status) {
        if (status.isEmpty()) {
            return "";
        }
        switch (status.charAt(status.length() - 1)) {
            case '0':
                return "未开始";
            case '1':
                return "进行中";
            default:
                return "已结束";
        }
    }

    /** update/stop/delete buttons by status */
    static void buttons(JsonObject o, String st, String notStarted, String inProgress, String ended) {
        o.addProperty("updateBotton", st.equals(ended) ? "0" : "1");
        o.addProperty("stopBotton", st.equals(ended) ? "0" : "1");
        o.addProperty("deleteBotton", st.equals(inProgress) ? "0" : "1");
    }

    /** seconds to the start (not started) or to the end (in progress) */
    static String surplusSeconds(JsonObject o) {
        String st = str(o, "couponStatus") + str(o, "fullSubStatus") + str(o, "activityStatus") + str(o, "payByCodeStatus") + str(o, "passStatus");
        LocalDateTime to = time(st.endsWith("0") ? str(o, "startTime") : str(o, "endTime"));
        if (to == null || st.endsWith("2")) {
            return "0";
        }
        return String.valueOf(Math.max(0, Duration.between(LocalDateTime.now(), to).getSeconds()));
    }

    /** the goodsIds of the app's goodsJson [{"goodsId": ...}], each a goods of the seller */
    static JsonArray goodsIds(Req r, String json) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(json)) {
            String id = e.isJsonObject() ? str(e.getAsJsonObject(), "goodsId") : e.getAsString();
            JsonObject g = r.db().find("goods", "goodsId", id);
            if (g == null || !r.sellerId.equals(str(g, "sellerId"))) {
                throw new ApiError("0", "商品不存在");
            }
            out.add(id);
        }
        return out;
    }

    /** the goods of a coupon or full reduction as ChooseGoodsBean.GoodsListBean rows */
    static JsonArray goodsOf(Req r, JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arrayOf(o, "goodsIds")) {
            JsonObject g = r.db().find("goods", "goodsId", e.getAsString());
            if (g == null) {
                continue;
            }
            JsonObject item = copy(g, "goodsId", "goodsName", "goodsLogo", "goodsSellType", "cashbackFlag", "groupFlag", "id");
            item.addProperty("currentCount", String.valueOf(stock(g)));
            item.addProperty("platformGroupGoodsFlag", "0");
            item.addProperty("shopActivityFlag", "0");
            item.addProperty("checkFlag", true);
            JsonObject cost = costRange(g, "currentCost");
            item.addProperty("specCostMin", str(cost, "min"));
            item.addProperty("specCostMax", str(cost, "max"));
            out.add(item);
        }
        return out;
    }

    static List<JsonElement> newestFirst(List<JsonElement> items, String field) {
        items.sort((a, b) -> str(b.getAsJsonObject(), field).compareTo(str(a.getAsJsonObject(), field)));
        return items;
    }
}
