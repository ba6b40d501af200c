package com.shop.seller.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the seller server's shop controllers: sellerController (shop info, phones, logo, photos, QR code,
 * opening status and hours, order settings, delivery rules, warm tips, licence), homePageController (home page
 * summary), shopOpenTimeController, personalCenterController and shopDecorateController (shop home page decoration
 * and its pickers, over the goods and coupons of seed-goods.json).
 * Opening status: 1700 open, 1701 short break, 1702/1703 closed. Audit status: 1600/1601 not certified, 1602 under
 * review, 1603 passed, 1604 refused.
 */
class ShopRoutes {
    private static final List<String> OPEN_STATES = Arrays.asList("1700", "1701", "1702", "1703");
    private static final List<String> SELLING = Arrays.asList("1500", "1501", "1502");
    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void install(SellerServer s) {
        s.route("sellerController/getShopInfo.do", ShopRoutes::shopInfo);
        s.route("sellerController/getShopManager.do", ShopRoutes::shopInfo);
        s.route("personalCenterController/personalCenterPage.do", ShopRoutes::shopInfo);
        s.route("sellerController/getBusinessLicensesImg.do", req -> {
            JsonObject seller = seller(req);
            JsonObject bean = new JsonObject();
            bean.addProperty("businessLicenseImg", Db.str(seller, "businessLicenseImg"));
            bean.addProperty("businessLicenseNo", Db.str(seller, "businessLicenseNo"));
            return bean;
        });
        s.route("sellerController/updateShopInfo.do", req -> {
            String logo = req.param("logo", "").trim();
            if (logo.isEmpty()) {
                throw new ApiError("0", "请上传店铺LOGO");
            }
            seller(req).addProperty("logo", logo);
            req.message("修改成功");
            return new JsonObject();
        });
        s.route("sellerController/updateSellerTel.do", req -> {
            String tel = req.param("sellerTel", "").trim();
            if (!tel.matches("[0-9][0-9-]{5,19}")) {
                throw new ApiError("0", "请输入正确的电话号码");
            }
            seller(req).addProperty("sellerTel", tel);
            req.message("修改成功");
            return new JsonObject();
        });
        s.route("sellerController/updateSellerPhone.do", req -> {
            JsonObject seller = seller(req);
            String phone = AccountRoutes.checkPhone(req.param("sellerPhone", "").trim());
            JsonObject other = req.db().find("sellers", "sellerPhone", phone);
            if (other != null) {
                throw new ApiError("0", other == seller ? "新手机号不能与原手机号相同" : "该手机号已被其他店铺使用");
            }
            AccountRoutes.takeCode(Db.str(seller, "sellerPhone"), "3");
            seller.addProperty("sellerPhone", phone);
            req.message("手机号修改成功，请使用新手机号登录");
            return new JsonObject();
        });
        s.route("sellerController/findShopImage.do", req -> {
            JsonArray out = new JsonArray();
            JsonArray images = seller(req).getAsJsonArray("shopImages");
            if (images != null) {
                for (JsonElement e : images) {
                    JsonObject i = new JsonObject();
                    i.addProperty("imageAddress", e.getAsString());
                    out.add(i);
                }
            }
            return out;
        });
        s.route("sellerController/updateShopImage.do", req -> {
            JsonArray images = new JsonArray();
            for (String url : req.param("imageAddresses", "").split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
            if (images.size() == 0) {
                throw new ApiError("0", "请至少上传一张店铺照片");
            }
            if (images.size() > 9) {
                throw new ApiError("0", "店铺照片最多9张");
            }
            seller(req).add("shopImages", images);
            req.message("保存成功");
            return new JsonObject();
        });
        s.route("sellerController/getQRCode.do", req -> {
            JsonObject seller = seller(req);
            JsonObject inner = new JsonObject();
            for (String key : new String[]{"wxaCodeImg", "shopName", "sellerId", "logo"}) {
                inner.addProperty(key, Db.str(seller, key));
            }
            JsonObject bean = new JsonObject();
            bean.add("data", inner);
            return bean;
        });
        s.route("sellerController/getFriendlyTips.do", req -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("friendlyTips", Db.str(seller(req), "friendlyTips"));
            return bean;
        });
        s.route("sellerController/updateFriendlyTips.do", req -> {
            String tips = req.param("friendlyTips", "").trim();
            if (tips.length() > 200) {
                throw new ApiError("0", "温馨提示最多200字");
            }
            seller(req).addProperty("friendlyTips", tips);
            req.message("保存成功");
            return new JsonObject();
        });
        s.route("sellerController/updateAutomaticFlag.do", req -> {
            JsonObject seller = seller(req);
            for (String key : new String[]{"automaticCashbackFlag", "automaticGroupFlag"}) {
                String v = req.param(key);
                if (v != null && !v.isEmpty()) {
                    if (!"0".equals(v) && !"1".equals(v)) {
                        throw new ApiError("0", "参数错误: " + key);
                    }
                    seller.addProperty(key, v);
                }
            }
            req.message("设置成功");
            return new JsonObject();
        });
        s.route("sellerController/toUpdateOpeningStatus.do", ShopRoutes::checkOpeningStatus);
        s.route("sellerController/updateOpeningStatus.do", req -> {
            JsonObject seller = seller(req);
            String status = openingStatus(req, seller);
            seller.addProperty("openingStatus", status);
            if ("1700".equals(status)) {
                seller.addProperty("openTimeMessageId", "");
                seller.addProperty("openTimeMessage", "");
            }
            req.message("营业状态已更新");
            return status;
        });
        s.route("sellerController/getShopOpenTime.do", req -> {
            JsonObject seller = seller(req);
            JsonObject bean = new JsonObject();
            bean.addProperty("openingDate", Db.str(seller, "openingDate"));
            bean.add("shopOpenTimeList", seller.has("shopOpenTimeList") ? seller.get("shopOpenTimeList") : new JsonArray());
            bean.addProperty("specialDescription", Db.str(seller, "specialDescription"));
            return bean;
        });
        s.route("sellerController/saveShopOpenTime.do", ShopRoutes::saveOpenTime);
        s.route("shopOpenTimeController/closeOpenTimeMessage.do", req -> {
            JsonObject seller = seller(req);
            String id = req.param("openTimeMessageId", "");
            if (id.isEmpty() || !id.equals(Db.str(seller, "openTimeMessageId"))) {
                throw new ApiError("0", "消息不存在");
            }
            seller.addProperty("openTimeMessageId", "");
            seller.addProperty("openTimeMessage", "");
            return new JsonObject();
        });
        s.route("sellerController/getOrderConfigure.do", req -> seller(req).getAsJsonObject("orderConfigure"));
        s.route("sellerController/updateOrderConfigure.do", ShopRoutes::saveOrderConfigure);
        s.route("sellerController/getDispatchInfo.do", req -> {
            JsonObject info = seller(req).getAsJsonObject("dispatchInfo");
            if (info == null) {
                throw new ApiError("0", "尚未设置配送规则");
            }
            return info;
        });
        s.route("sellerController/saveDispatchInfo.do", ShopRoutes::saveDispatchInfo);
        s.route("homePageController/getHomePageSellerShopInfo.do", ShopRoutes::homePage);
        // changes of the shop's name and address go to the platform's review (checkAttribute 1 name, 2 address)
        s.route("sellerController/getShopNameCheck.do", req -> checkState(req, "1"));
        s.route("sellerController/getAddressCheck.do", req -> checkState(req, "2"));
        s.route("sellerController/updateShopName.do", req -> {
            String name = req.param("otherName", "").trim();
            if (name.isEmpty()) {
                throw new ApiError("0", "请输入新店铺名称");
            }
            if (name.length() > 20) {
                throw new ApiError("0", "店铺名称最多20个字");
            }
            if (name.equals(Db.str(seller(req), "shopName"))) {
                throw new ApiError("0", "新名称与当前名称相同");
            }
            submitCheck(req, "1", name, "", "");
            req.message("已提交审核，预计3个工作日内完成");
            return new JsonObject();
        });
        s.route("sellerController/updateShopAddress.do", req -> {
            String address = req.param("otherName", "").trim();
            if (address.isEmpty()) {
                throw new ApiError("0", "请输入详细地址");
            }
            String lon = req.param("addressLon", "");
            String lat = req.param("addressLat", "");
            if (OrderRoutes.parse(lon) == 0 || OrderRoutes.parse(lat) == 0) {
                throw new ApiError("0", "请在地图上选择店铺位置");
            }
            submitCheck(req, "2", address, lon, lat);
            req.message("已提交审核，预计3个工作日内完成");
            return new JsonObject();
        });
        s.route("sellerController/cancelShopName.do", req -> withdrawCheck(req, "1"));
        s.route("sellerController/withdrawAddress.do", req -> withdrawCheck(req, "2"));
        // shop decoration
        s.route("shopDecorateController/getShopDecorateInfo.do", ShopRoutes::decoration);
        s.route("shopDecorateController/saveShopDecorate.do", ShopRoutes::saveDecoration);
        s.route("shopDecorateController/findChoiceCoupon.do", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : req.db().list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (req.sellerId.equals(Db.str(c, "sellerId")) && !Db.str(c, "couponStatus").endsWith("2")) {
                    rows.add(coupon(c));
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("list", Db.page(rows, req.intParam("page", 1), req.intParam("size", 20)));
            return bean;
        });
        s.route("shopDecorateController/findChoiceGoods.do", req -> {
            String name = req.param("goodsName", "").trim();
            String sellType = sellType(req.param("serviceType", ""));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject g : sellingGoods(req)) {
                if ((name.isEmpty() || Db.str(g, "goodsName").contains(name)) && (sellType.isEmpty() || sellType.equals(Db.str(g, "goodsSellType")))) {
                    rows.add(goodsRow(g));
                }
            }
            JsonArray page = Db.page(rows, req.intParam("page", 1), req.intParam("size", 20));
            JsonObject bean = new JsonObject();
            bean.add("goodsList", page);
            bean.add("list", page);
            return bean;
        });
        s.route("shopDecorateController/findChoicePartImg.do",
                req -> Db.page(req.db().list("partImages"), req.intParam("page", 1), req.intParam("size", 20)));
        s.route("shopDecorateController/findChoiceType.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : req.db().list("shopClassifications")) {
                JsonObject c = e.getAsJsonObject();
                if (req.sellerId.equals(Db.str(c, "sellerId")) && Db.str(c, "parentId").isEmpty()) {
                    out.add(classification(req, c, 1));
                }
            }
            return out;
        });
        s.route("shopDecorateController/findSellerCommend.do", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject g : sellingGoods(req)) {
                if ("1".equals(Db.str(g, "sellerCommendFlag"))) {
                    rows.add(goodsRow(g));
                }
            }
            return Db.page(rows, req.intParam("page", 1), req.intParam("size", 20));
        });
    }

    static JsonObject seller(Req req) {
        JsonObject seller = req.db().seller(req.sellerId);
        if (seller == null) {
            throw new ApiError("1", "登录失效");
        }
        return seller;
    }

    /** "周一至周日 08:00-22:00" */
    static String openTimeText(JsonObject seller) {
        StringBuilder days = new StringBuilder();
        String date = Db.str(seller, "openingDate");
        if ("1,2,3,4,5,6,7".equals(date)) {
            days.append("周一至周日");
        } else {
            for (String d : date.split(",")) {
                if (d.trim().matches("[1-7]")) {
                    days.append(days.length() > 0 ? "," : "").append(WEEK[Integer.parseInt(d.trim())]);
                }
            }
        }
        JsonArray times = seller.getAsJsonArray("shopOpenTimeList");
        if (times != null) {
            for (JsonElement e : times) {
                days.append(' ').append(Db.str(e.getAsJsonObject(), "startTime")).append('-').append(Db.str(e.getAsJsonObject(), "endTime"));
            }
        }
        return days.toString();
    }

    private static JsonObject pendingCheck(Req req, String attribute) {
        for (JsonElement e : req.db().list("sellerChecks")) {
            JsonObject c = e.getAsJsonObject();
            if (req.sellerId.equals(Db.str(c, "sellerId")) && attribute.equals(Db.str(c, "checkAttribute")) && "0".equals(Db.str(c, "status"))) {
                return c;
            }
        }
        return null;
    }

    /** buttonFlag "1": a change is under review (button "撤回"), "0": none (button "修改") */
    private static Object checkState(Req req, String attribute) {
        JsonObject seller = seller(req);
        JsonObject c = pendingCheck(req, attribute);
        JsonObject b = new JsonObject();
        b.addProperty("checkAttribute", attribute);
        b.addProperty("buttonFlag", c == null ? "0" : "1");
        b.addProperty("buttonName", c == null ? "修改" : "撤回");
        b.addProperty("sellerCheckId", Db.str(c, "sellerCheckId"));
        b.addProperty("otherName", Db.str(c, "otherName"));
        b.addProperty("shopName", Db.str(seller, "shopName"));
        b.addProperty("shopAddress", Db.str(seller, "shopAddress"));
        b.addProperty("cityName", Db.str(seller, "cityName"));
        b.addProperty("addressLon", Db.str(seller, "addressLon"));
        b.addProperty("addressLat", Db.str(seller, "addressLat"));
        req.message("");
        return b;
    }

    private static void submitCheck(Req req, String attribute, String value, String lon, String lat) {
        if (pendingCheck(req, attribute) != null) {
            throw new ApiError("0", "已有修改正在审核中，请先撤回");
        }
        JsonObject seller = seller(req);
        JsonObject c = new JsonObject();
        c.addProperty("sellerCheckId", req.db().nextId());
        c.addProperty("sellerId", req.sellerId);
        c.addProperty("checkAttribute", attribute);
        c.addProperty("oldValue", Db.str(seller, "1".equals(attribute) ? "shopName" : "shopAddress"));
        c.addProperty("otherName", value);
        c.addProperty("addressLon", lon);
        c.addProperty("addressLat", lat);
        c.addProperty("status", "0");
        c.addProperty("createDate", OrderRoutes.now());
        req.db().list("sellerChecks").add(c);
    }

    private static Object withdrawCheck(Req req, String attribute) {
        JsonObject c = pendingCheck(req, attribute);
        if (c == null || !Db.str(c, "sellerCheckId").equals(req.param("sellerCheckId", ""))) {
            throw new ApiError("0", "没有可撤回的审核");
        }
        c.addProperty("status", "3");
        req.message("已撤回");
        return new JsonObject();
    }

    private static Object shopInfo(Req req) {
        JsonObject seller = seller(req);
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"sellerId", "shopName", "logo", "sellerPhone", "sellerTel", "shopAddress", "cityId", "cityName",
                "checkStatus", "openingStatus", "automaticCashbackFlag", "automaticGroupFlag", "expiryTime", "linkPaotuiId",
                "linkPaotuiName", "sellerScore", "wxaCodeImg", "addressLon", "addressLat", "businessLicenseImg"}) {
            bean.addProperty(key, Db.str(seller, key));
        }
        bean.addProperty("shopOpenTime", openTimeText(seller));
        return bean;
    }

    private static String openingStatus(Req req, JsonObject seller) {
        String status = req.param("openingStatus", "");
        if (!OPEN_STATES.contains(status)) {
            throw new ApiError("0", "请选择营业状态");
        }
        if ("1700".equals(status) && !"1603".equals(Db.str(seller, "checkStatus"))) {
            throw new ApiError("0", "店铺尚未通过审核，暂不能开始营业");
        }
        if ("1700".equals(status) && !"1".equals(Db.str(seller, "createShopFlag"))) {
            throw new ApiError("0", "请先完善店铺信息");
        }
        return status;
    }

    /** asks before a change: the message is the confirmation the app shows before it saves */
    private static Object checkOpeningStatus(Req req) {
        JsonObject seller = seller(req);
        String status = openingStatus(req, seller);
        if (status.equals(Db.str(seller, "openingStatus"))) {
            throw new ApiError("0", "店铺已是该营业状态");
        }
        switch (status) {
            case "1700":
                req.message("开始营业后买家即可下单，确定开始营业吗？");
                break;
            case "1701":
                req.message("临时休息期间买家无法下单，确定要临时休息吗？");
                break;
            default:
                int open = 0;
                for (JsonElement e : req.db().list("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    String st = Db.str(o, "orderStatus");
                    if (req.sellerId.equals(Db.str(o, "sellerId")) && ("2002".equals(st) || "2003".equals(st))) {
                        open++;
                    }
                }
                req.message(open > 0 ? "您还有" + open + "个订单未处理，暂停营业后买家将无法下单，确定吗？" : "暂停营业后买家将无法下单，确定吗？");
                break;
        }
        return "";
    }

    private static Object saveOpenTime(Req req) {
        JsonObject seller = seller(req);
        String date = req.param("openingDate", "").trim();
        if (date.isEmpty() || !date.matches("[1-7](,[1-7])*")) {
            throw new ApiError("0", "请选择营业日期");
        }
        JsonArray times;
        try {
            times = JsonParser.parseString(req.param("shopOpenTimeJson", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("0", "营业时间格式错误");
        }
        if (times.size() == 0) {
            throw new ApiError("0", "请添加营业时间");
        }
        JsonArray clean = new JsonArray();
        for (JsonElement e : times) {
            String start = Db.str(e.getAsJsonObject(), "startTime");
            String end = Db.str(e.getAsJsonObject(), "endTime");
            if (!start.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
                throw new ApiError("0", "请选择营业时间");
            }
            if (start.compareTo(end) >= 0) {
                throw new ApiError("0", "结束时间需晚于开始时间");
            }
            JsonObject t = new JsonObject();
            t.addProperty("startTime", start);
            t.addProperty("endTime", end);
            clean.add(t);
        }
        seller.addProperty("openingDate", date);
        seller.add("shopOpenTimeList", clean);
        seller.addProperty("specialDescription", req.param("specialDescription", ""));
        req.message("营业时间已保存");
        return "保存成功";
    }

    private static Object saveOrderConfigure(Req req) {
        JsonObject seller = seller(req);
        JsonObject conf = seller.getAsJsonObject("orderConfigure");
        String taking = req.param("orderTakingType", "");
        if (!"0".equals(taking) && !"1".equals(taking)) {
            throw new ApiError("0", "请选择接单方式");
        }
        String overTime = req.param("overTime", "").trim();
        if ("1".equals(taking)) {
            int minutes;
            try {
                minutes = Integer.parseInt(overTime);
            } catch (NumberFormatException e) {
                throw new ApiError("0", "请输入自动取消时间");
            }
            if (minutes < 5 || minutes > 60) {
                throw new ApiError("0", "自动取消时间需在5-60分钟之间");
            }
        }
        String dispatch = req.param("selfManageGoodsDispatchType", "");
        if (!Arrays.asList("3600", "3601", "3602", "3603", "3604").contains(dispatch)) {
            throw new ApiError("0", "请选择配送方式");
        }
        JsonArray shipments;
        try {
            shipments = JsonParser.parseString(req.param("sellerShipmentTimeJson", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("0", "出货时间格式错误");
        }
        JsonArray list = conf.getAsJsonArray("sellerShipmentTimeList");
        for (JsonElement e : shipments) {
            JsonObject in = e.getAsJsonObject();
            String time = Db.str(in, "shipmentTime").trim();
            if (!time.matches("\\d+")) {
                throw new ApiError("0", "出货时间需为整数小时");
            }
            for (JsonElement have : list) {
                if (Db.str(in, "id").equals(Db.str(have.getAsJsonObject(), "id"))) {
                    have.getAsJsonObject().addProperty("shipmentTime", time);
                    have.getAsJsonObject().addProperty("updateDate", OrderRoutes.now());
                }
            }
        }
        conf.addProperty("orderTakingType", taking);
        if (!overTime.isEmpty()) {
            conf.addProperty("overTime", overTime);
        }
        conf.addProperty("selfManageGoodsDispatchType", dispatch);
        seller.addProperty("orderConfigureFlag", "1");
        req.message("保存成功");
        return conf;
    }

    private static Object saveDispatchInfo(Req req) {
        JsonObject seller = seller(req);
        JsonObject info = seller.getAsJsonObject("dispatchInfo");
        String sync = req.param("synchronizationFlag", "");
        String ruleType = req.param("localDispatchRuleType", "");
        if (ruleType.isEmpty()) {
            throw new ApiError("0", "请选择配送规则");
        }
        saveRules(req, info.getAsJsonObject("localMap"), "local");
        if ("1".equals(sync)) {
            // the supplier goods follow the shop's own rules
            JsonObject supplier = info.getAsJsonObject("localMap").deepCopy();
            supplier.addProperty("message", Db.str(info.getAsJsonObject("supplierMap"), "message"));
            info.add("supplierMap", supplier);
        } else if (req.param("supplierDispatchRuleType") != null) {
            saveRules(req, info.getAsJsonObject("supplierMap"), "supplier");
        }
        info.addProperty("synchronizationFlag", sync);
        if (req.param("localFlag") != null) {
            info.addProperty("localFlag", req.param("localFlag"));
        }
        seller.addProperty("distributionRulesFlag", "1");
        req.message("保存成功");
        return "保存成功";
    }

    private static void saveRules(Req req, JsonObject map, String prefix) {
        JsonObject info = map.getAsJsonObject("sellerInfo");
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            String key = p.getKey();
            if (!key.startsWith(prefix) || key.endsWith("Json") || "localFlag".equals(key)) {
                continue;
            }
            String field = Character.toLowerCase(key.charAt(prefix.length())) + key.substring(prefix.length() + 1);
            String v = p.getValue();
            if (field.equals("dispatchCost") || field.equals("userPayCost") || field.equals("tomrrowDispatchFree")) {
                if (!v.isEmpty() && !v.matches("\\d+(\\.\\d{1,2})?")) {
                    throw new ApiError("0", "请输入正确的金额");
                }
            }
            info.addProperty(field, v);
        }
        String costType = req.param(prefix + "DispatchCostType", "");
        if (req.param(prefix + "DispatchChargeType") == null && ("3801".equals(costType) || "3802".equals(costType))) {
            // a form without the custom fee type (the 22-parameter save has no localDispatchChargeType) sends it as the cost type
            info.addProperty("dispatchChargeType", costType);
        }
        map.add("dispatchFreeList", jsonList(req.param(prefix + "DispatchFreeJson"), map.get("dispatchFreeList")));
        map.add("dispatchChargeList", jsonList(req.param(prefix + "DispatchChargeJson"), map.get("dispatchChargeList")));
        String flag = req.param("tomorrowDispatchFreeFlag");
        if (flag != null) {
            map.addProperty("tomorrowDispatchFreeFlag", Boolean.parseBoolean(flag));
        }
    }

    private static JsonElement jsonList(String json, JsonElement old) {
        if (json == null || json.trim().isEmpty()) {
            return old == null ? new JsonArray() : old;
        }
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("0", "配送规则格式错误");
        }
    }

    private static Object homePage(Req req) {
        JsonObject seller = seller(req);
        JsonObject b = new JsonObject();
        for (String key : new String[]{"cityId", "checkStatus", "openingStatus", "createShopFlag", "orderConfigureFlag",
                "distributionRulesFlag", "createGoodsFlag", "shopDecorateFlag", "shopFirstOpeningFlag", "openTimeMessageId",
                "openTimeMessage", "openingDate"}) {
            b.addProperty(key, Db.str(seller, key));
        }
        b.addProperty("lookCount", seller.has("lookCount") ? seller.get("lookCount").getAsInt() : 0);
        b.addProperty("daysCost", seller.has("daysCost") ? seller.get("daysCost").getAsDouble() : 0);
        b.addProperty("probationPeriodDay", seller.has("probationPeriodDay") ? seller.get("probationPeriodDay").getAsInt() : 0);
        String today = OrderRoutes.now().substring(0, 10);
        int paid = 0;
        int pending = 0;
        for (JsonElement e : req.db().list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!req.sellerId.equals(Db.str(o, "sellerId"))) {
                continue;
            }
            String st = Db.str(o, "orderStatus");
            if (Db.str(o, "orderTime").startsWith(today) && !"2000".equals(st) && !"2006".equals(st)) {
                paid++;
            }
            if ("2002".equals(st)) {
                pending++;
            }
        }
        b.addProperty("orderCount", paid);
        b.addProperty("goodsCount", sellingGoods(req).size());
        b.addProperty("pendingOrderCount", pending);
        b.addProperty("pendingOrderMessage", pending > 0 ? "您有" + pending + "个新订单待接单" : "");
        b.addProperty("operationFlag", pending > 0 ? "1" : "0");
        String check = Db.str(seller, "checkStatus");
        b.addProperty("topMessageContent", "1602".equals(check) ? "店铺资料审核中，请耐心等待"
                : "1604".equals(check) ? "店铺资料审核未通过，请修改后重新提交"
                : "1600".equals(check) || "1601".equals(check) ? "完成认证后即可开始营业" : "");
        JsonArray messages = new JsonArray();
        for (JsonElement e : req.db().list("homeMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (req.sellerId.equals(Db.str(m, "sellerId")) && Db.str(m, "expiryDate").compareTo(today) >= 0) {
                messages.add(m);
            }
        }
        b.add("messageList", messages);
        // the goods card: the seller's goods with an unread notice
        JsonObject notice = null;
        for (JsonObject g : goods(req)) {
            if (!Db.str(g, "message").isEmpty() && (notice == null || Db.str(g, "messageDate").compareTo(Db.str(notice, "messageDate")) > 0)) {
                notice = g;
            }
        }
        for (String key : new String[]{"goodsId", "goodsName", "goodsSellType", "profitMargin", "sourceSellerId", "supplySellerId"}) {
            b.addProperty(key, Db.str(notice, key));
        }
        b.addProperty("goodsLogo", Db.str(notice, "goodsLogo"));
        b.addProperty("goodsTopMessage", Db.str(notice, "message"));
        b.addProperty("goodsUpdateDate", Db.str(notice, "messageDate"));
        b.addProperty("goodsType", "2801".equals(Db.str(notice, "goodsSellType")) ? 2 : 1);
        return b;
    }

    // ---- goods and coupons of seed-goods.json

    private static List<JsonObject> goods(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : req.db().list("goods")) {
            if (req.sellerId.equals(Db.str(e.getAsJsonObject(), "sellerId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> sellingGoods(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods(req)) {
            if (SELLING.contains(Db.str(g, "goodsStatus"))) {
                out.add(g);
            }
        }
        return out;
    }

    /** serviceType of the goods pickers: "1" own goods (2800), "2" supply goods (2801), "3" distribution goods (2802), else all */
    private static String sellType(String serviceType) {
        switch (serviceType) {
            case "1": return "2800";
            case "2": return "2801";
            case "3": return "2802";
            default: return "";
        }
    }

    /** a goods row of the pickers (ChooseGoodsBean.GoodsListBean, RecommendGoodsBean, the decoration's goods lists) */
    static JsonObject goodsRow(JsonObject g) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "goodsId", "sellerId", "goodsName", "goodsLogo", "goodsSellType", "goodsStatus",
                "cashbackFlag", "groupFlag", "groupPersonCount", "selfCheckStatus"}) {
            r.addProperty(key, Db.str(g, key));
        }
        double min = Double.MAX_VALUE;
        double max = 0;
        double gmin = Double.MAX_VALUE;
        double gmax = 0;
        int count = 0;
        JsonArray specs = g.getAsJsonArray("goodsSpecList");
        if (specs != null) {
            for (JsonElement e : specs) {
                JsonObject sp = e.getAsJsonObject();
                double c = OrderRoutes.parse(Db.str(sp, "currentCost"));
                double gc = Db.str(sp, "groupCost").isEmpty() ? c : OrderRoutes.parse(Db.str(sp, "groupCost"));
                min = Math.min(min, c);
                max = Math.max(max, c);
                gmin = Math.min(gmin, gc);
                gmax = Math.max(gmax, gc);
                count += (int) OrderRoutes.parse(Db.str(sp, "currentCount"));
            }
        }
        boolean none = min == Double.MAX_VALUE;
        r.addProperty("specCostMin", none ? "" : OrderRoutes.money(min));
        r.addProperty("specCostMax", none ? "" : OrderRoutes.money(max));
        r.addProperty("groupCostMin", none ? "" : OrderRoutes.money(gmin));
        r.addProperty("groupCostMax", none ? "" : OrderRoutes.money(gmax));
        r.addProperty("currentCount", String.valueOf(count));
        r.addProperty("distributionFlag", "2802".equals(Db.str(g, "goodsSellType")) ? "1" : "0");
        r.addProperty("grayFlag", "0");
        r.addProperty("platformGroupGoodsFlag", "0");
        r.addProperty("shopActivityFlag", "0");
        r.addProperty("paltformGroupFlag", "0");
        r.addProperty("goods_sell_type", "2800".equals(Db.str(g, "goodsSellType")) ? 0 : 1);
        r.add("timeList", new JsonArray());
        return r;
    }

    private static JsonObject coupon(JsonObject c) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Db.str(c, "couponId"));
        r.addProperty("couponName", Db.str(c, "couponName"));
        r.addProperty("cost", Db.str(c, "cost"));
        r.addProperty("buyCostLimit", Db.str(c, "buyCostLimit"));
        r.addProperty("goods_use_rang", Db.str(c, "goodsUseRang"));
        return r;
    }

    private static JsonObject classification(Req req, JsonObject c, int layer) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Db.str(c, "id"));
        r.addProperty("parentId", Db.str(c, "parentId"));
        r.addProperty("typeName", Db.str(c, "classifyName"));
        r.addProperty("layerNumber", layer);
        r.addProperty("pictureUrl", "");
        r.addProperty("cityId", "");
        r.addProperty("typeText", "");
        JsonArray children = new JsonArray();
        for (JsonElement e : req.db().list("shopClassifications")) {
            JsonObject k = e.getAsJsonObject();
            if (Db.str(c, "id").equals(Db.str(k, "parentId"))) {
                children.add(classification(req, k, layer + 1));
            }
        }
        r.addProperty("hasNextFlag", children.size() > 0 ? "1" : "0");
        r.add("childrenTypeList", children);
        return r;
    }

    /** ShopFitUpInfoBean: the saved decoration plus the recommended goods and coupons it names */
    private static Object decoration(Req req) {
        JsonObject seller = seller(req);
        JsonObject deco = seller.getAsJsonObject("shopDecorate");
        if (deco == null) {
            deco = new JsonObject();
        }
        JsonObject b = new JsonObject();
        b.addProperty("logo", Db.str(seller, "logo"));
        b.addProperty("shopName", Db.str(seller, "shopName"));
        b.addProperty("shopAddress", Db.str(seller, "shopAddress"));
        b.addProperty("billFlag", deco.has("billFlag") ? deco.get("billFlag").getAsInt() : 0);
        b.addProperty("moduleSort", Db.str(deco, "moduleSort")); // 空：编辑页按默认顺序 0,1,2,3,4,5,6 显示
        b.add("carouselImageList", array(deco, "carouselImageList"));
        b.add("shopDecorationPartList", array(deco, "shopDecorationPartList"));
        b.add("firstImageMap", deco.has("firstImageMap") ? deco.get("firstImageMap") : new JsonObject());
        b.add("secondImageMap", deco.has("secondImageMap") ? deco.get("secondImageMap") : new JsonObject());
        JsonArray recommend = new JsonArray();
        JsonArray newGoods = new JsonArray();
        for (JsonObject g : sellingGoods(req)) {
            if ("1".equals(Db.str(g, "sellerCommendFlag"))) {
                recommend.add(goodsRow(g));
            }
            if ("1".equals(Db.str(g, "newGoodsCommendFlag"))) {
                newGoods.add(goodsRow(g));
            }
        }
        b.add("recommendGoodsList", recommend);
        b.add("newGoodsCommendList", newGoods);
        JsonArray hot = new JsonArray();
        for (JsonElement id : array(deco, "hotCommendGoodsIds")) {
            JsonObject g = req.db().find("goods", "goodsId", id.getAsString());
            if (g != null) {
                hot.add(goodsRow(g));
            }
        }
        b.add("hotCommendGoodsList", hot);
        JsonArray coupons = new JsonArray();
        for (JsonElement id : array(deco, "couponIds")) {
            JsonObject c = req.db().find("coupons", "couponId", id.getAsString());
            if (c != null) {
                coupons.add(coupon(c));
            }
        }
        b.add("shopDecorationCouponList", coupons);
        return b;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement parseJson(Req req, String name, boolean array) {
        String json = req.param(name, "").trim();
        if (json.isEmpty()) {
            return array ? new JsonArray() : new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            if (array != e.isJsonArray()) {
                throw new IllegalStateException();
            }
            return e;
        } catch (RuntimeException e) {
            throw new ApiError("0", "装修信息格式错误: " + name);
        }
    }

    /** goods ids of a goods list JSON ([{goodsId}] or ["id"]) */
    private static JsonArray goodsIds(Req req, String name) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : parseJson(req, name, true).getAsJsonArray()) {
            String id = e.isJsonObject() ? Db.str(e.getAsJsonObject(), "goodsId") : e.getAsString();
            JsonObject g = req.db().find("goods", "goodsId", id);
            if (g == null || !req.sellerId.equals(Db.str(g, "sellerId"))) {
                throw new ApiError("0", "商品不存在: " + id);
            }
            ids.add(id);
        }
        return ids;
    }

    private static Object saveDecoration(Req req) {
        JsonObject seller = seller(req);
        JsonObject deco = new JsonObject();
        String billFlag = req.param("billFlag", "0");
        deco.addProperty("billFlag", "1".equals(billFlag) ? 1 : 0);
        deco.addProperty("moduleSort", req.param("moduleSort", ""));
        deco.add("carouselImageList", parseJson(req, "carouselImageJson", true));
        deco.add("shopDecorationPartList", parseJson(req, "partJson", true));
        deco.add("firstImageMap", parseJson(req, "firstImageJson", false));
        deco.add("secondImageMap", parseJson(req, "secondImageJson", false));
        deco.add("hotCommendGoodsIds", goodsIds(req, "hotCommendGoodsJson"));
        JsonArray newIds = goodsIds(req, "newRecommendGoodsJson");
        if (newIds.size() > 0) {
            for (JsonObject g : goods(req)) {
                g.addProperty("newGoodsCommendFlag", newIds.contains(g.get("goodsId")) ? "1" : "0");
            }
        }
        JsonArray couponIds = new JsonArray();
        for (String id : req.param("couponIds", "").split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id.trim())) { // 未选优惠券时编辑页的示例券没有id，送来 "null"
                JsonObject c = req.db().find("coupons", "couponId", id.trim());
                if (c == null || !req.sellerId.equals(Db.str(c, "sellerId"))) {
                    throw new ApiError("0", "优惠券不存在: " + id.trim());
                }
                couponIds.add(id.trim());
            }
        }
        deco.add("couponIds", couponIds);
        String logo = req.param("logo", "").trim();
        if (!logo.isEmpty()) {
            seller.addProperty("logo", logo);
        }
        seller.add("shopDecorate", deco);
        seller.addProperty("shopDecorateFlag", "1");
        req.message("店铺装修已保存");
        return null;
    }
}
