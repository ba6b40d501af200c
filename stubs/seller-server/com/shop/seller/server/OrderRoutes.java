package com.shop.seller.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the seller server's order controllers: orderController (order lists and detail, accept/refuse/cancel,
 * own-rider, express and self-pickup delivery, write-off, evaluations, the 365 errand delivery with its freight, coupons,
 * account and payment) and sellerSenderController (the shop's own riders).
 * Order states: 2000 unpaid, 2001 waiting for the group, 2002 waiting for acceptance, 2003 waiting for dispatch,
 * 2004 on its way (self pickup: waiting for pickup), 2005 done, 2006 closed. Delivery types: 1300 365 errand rider,
 * 1301 shop's own rider, 1302 self pickup, 1303 express. Errand states: 1100 calling, 1104 call paused, 1101 rider took
 * it, 1102 rider at the shop, 1103 goods picked up, 1105 delivered. The buttons of a row follow from these states.
 */
class OrderRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final String[] BUTTONS = {"acceptBotton", "refusalBotton", "cancelBotton", "dispatchPaoTuiBotton",
            "dispatchSellerBotton", "cancelDispatchBotton", "sellerGoToDispatchBotton", "cancelCallBotton", "pauseCallBotton",
            "restartCallBotton", "cancelPaoTuiBotton", "waitEvaluateBotton", "viewEvaluateBotton", "serviceBotton",
            "dispatchExpressBotton", "writeOffBotton", "setGroupBotton", "groupSuccessBotton"};

    static void install(SellerServer s) {
        s.route("orderController/findOrderList.do", OrderRoutes::orderList);
        s.route("orderController/findOrderByIdOrPhone.do", OrderRoutes::searchOrders);
        s.route("orderController/findOrderView.do", req -> detail(req, order(req)));
        s.route("orderController/acceptOrder.do", req -> {
            JsonObject o = order(req, "2002");
            setStatus(o, "1302".equals(Db.str(o, "dispatchType")) ? "2004" : "2003", "接单时间");
            if ("1302".equals(Db.str(o, "dispatchType"))) {
                // a self-pickup order gets its pick-up code, texted to the buyer
                String code;
                do {
                    code = String.format("%06d", RANDOM.nextInt(1000000));
                } while (req.db().find("orders", "writeOffCode", code) != null);
                o.addProperty("writeOffCode", code);
                req.server().sms(Db.str(o, "receiverPhone"), code);
            }
            req.message("接单成功");
            return new JsonObject();
        });
        s.route("orderController/sellerCancelOrder.do", OrderRoutes::cancelOrder);
        s.route("orderController/clickGroupSuccess.do", req -> {
            JsonObject o = order(req, "2001");
            o.addProperty("groupFlag", "2");
            setStatus(o, "2002", "成团时间");
            o.addProperty("payTime", System.currentTimeMillis());
            req.message("已确认成团");
            return new JsonObject();
        });
        s.route("orderController/query365CancelOrderMessage.do", req -> {
            JsonArray out = new JsonArray();
            String type = req.param("type");
            for (JsonElement e : req.db().list("cancelReasons")) {
                if (type == null || type.equals(Db.str(e.getAsJsonObject(), "type"))) {
                    out.add(e);
                }
            }
            return out;
        });
        // own riders
        s.route("orderController/updateSellerSender.do", req -> {
            JsonObject o = order(req, "2003");
            if (!"1301".equals(Db.str(o, "dispatchType"))) {
                throw new ApiError("0", "该订单不是商家配送订单");
            }
            JsonObject sender = req.db().find("senders", "sellerSenderId", req.param("sellerSenderId"));
            if (sender == null || !req.sellerId.equals(Db.str(sender, "sellerId"))) {
                throw new ApiError("0", "请选择配送员");
            }
            o.addProperty("sellerSenderId", Db.str(sender, "sellerSenderId"));
            addTime(o, "指派配送员");
            req.message("已指派" + Db.str(sender, "senderName") + "配送");
            return new JsonObject();
        });
        s.route("orderController/cancelDispatch.do", req -> {
            JsonObject o = order(req);
            if (Db.str(o, "sellerSenderId").isEmpty() || !("2003".equals(Db.str(o, "orderStatus")) || "2004".equals(Db.str(o, "orderStatus")))) {
                throw new ApiError("0", "该订单没有可取消的配送");
            }
            o.addProperty("sellerSenderId", "");
            setStatus(o, "2003", "取消配送");
            req.message("已取消配送");
            return new JsonObject();
        });
        s.route("orderController/sellerSend.do", req -> {
            JsonObject o = order(req, "2003");
            if (Db.str(o, "sellerSenderId").isEmpty()) {
                throw new ApiError("0", "请先指派配送员");
            }
            setStatus(o, "2004", "开始配送");
            req.message("已开始配送");
            return new JsonObject();
        });
        s.route("orderController/completeDispatch.do", req -> {
            JsonObject o = order(req, "2004");
            if (!"1301".equals(Db.str(o, "dispatchType"))) {
                throw new ApiError("0", "该订单不是商家配送订单");
            }
            complete(o, "送达时间");
            req.message("订单已送达");
            return new JsonObject();
        });
        s.route("orderController/updateExpress.do", req -> {
            JsonObject o = order(req, "2003");
            String name = req.param("expressName", "").trim();
            String no = req.param("expressId", "").trim();
            if (name.isEmpty() || no.isEmpty()) {
                throw new ApiError("0", "请填写物流公司和物流单号");
            }
            o.addProperty("expressName", name);
            o.addProperty("expressId", no);
            setStatus(o, "2004", "发货时间");
            req.message("发货成功");
            return new JsonObject();
        });
        // self pickup
        s.route("orderController/writeOffScavenging.do", req -> {
            String code = req.param("writeoffCode", "").trim();
            JsonObject o = req.db().find("orders", "writeOffCode", code);
            if (code.isEmpty() || o == null || !req.sellerId.equals(Db.str(o, "sellerId"))) {
                throw new ApiError("0", "核销码无效");
            }
            if (!"2004".equals(Db.str(o, "orderStatus"))) {
                throw new ApiError("0", "2005".equals(Db.str(o, "orderStatus")) ? "该核销码已使用" : "该订单当前不能核销");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("orderId", Db.str(o, "orderId"));
            // callText is shown instead of the confirm buttons (WriteOffConfirmActivity): empty while it can be written off
            bean.addProperty("callText", "");
            bean.add("orderGoodslist", goodsList(o));
            return bean;
        });
        s.route("orderController/writeOffConfirm.do", req -> {
            JsonObject o = order(req, "2004");
            if (!"1302".equals(Db.str(o, "dispatchType"))) {
                throw new ApiError("0", "该订单不是自提订单");
            }
            complete(o, "核销时间");
            req.message("核销成功");
            return new JsonObject();
        });
        s.route("orderController/findWriteOffRecord.do", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : sellerOrders(req)) {
                if ("1302".equals(Db.str(o, "dispatchType")) && "2005".equals(Db.str(o, "orderStatus")) && !Db.str(o, "writeOffCode").isEmpty()) {
                    JsonObject r = new JsonObject();
                    r.addProperty("orderId", Db.str(o, "orderId"));
                    r.addProperty("buyerName", Db.str(o, "receiverName"));
                    r.addProperty("writeoffCode", Db.str(o, "writeOffCode"));
                    r.addProperty("completeTime", Db.str(o, "completeTime"));
                    rows.add(r);
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("orderList", rows);
            return bean;
        });
        // evaluations
        s.route("orderController/findOrderEvaluateType.do", req -> {
            // the rider's options ("4907") only where a 365 rider delivered (paotuiFlag "1"), the buyer's ("4400") always
            JsonObject options = req.db().root.getAsJsonObject("evaluateOptions").deepCopy();
            if (!"1".equals(req.param("paotuiFlag"))) {
                options.remove("4907");
            }
            return options;
        });
        s.route("orderController/findOrderEvaluate.do", req -> {
            JsonObject o = order(req);
            JsonObject ev = req.db().find("evaluations", "orderId", Db.str(o, "orderId"));
            if (ev == null) {
                throw new ApiError("0", "该订单尚未评价");
            }
            return ev;
        });
        s.route("orderController/updateOrderEvaluate.do", req -> {
            JsonObject o = order(req, "2005");
            if ("1".equals(Db.str(o, "evaluated"))) {
                throw new ApiError("0", "该订单已评价");
            }
            int riderScore = req.intParam("score", 0);
            int buyerScore = req.intParam("level", 0);
            if (buyerScore < 1 || buyerScore > 5 || "1300".equals(Db.str(o, "dispatchType")) && (riderScore < 1 || riderScore > 5)) {
                throw new ApiError("0", "请选择评分");
            }
            JsonObject ev = new JsonObject();
            ev.addProperty("orderId", Db.str(o, "orderId"));
            if ("1300".equals(Db.str(o, "dispatchType"))) {
                ev.add("paoTuiQiShi", evaluation(riderScore, req.param("content", ""), req.param("type", "")));
            }
            ev.add("buyer", evaluation(buyerScore, req.param("userConent", ""), ""));
            req.db().list("evaluations").add(ev);
            o.addProperty("evaluated", "1");
            req.message("评价成功");
            return new JsonObject();
        });
        // 365 errand delivery
        s.route("orderController/calculation365DispatchFreight.do", OrderRoutes::freight);
        s.route("orderController/query365DefaultCoupon.do", OrderRoutes::defaultCoupon);
        s.route("orderController/query365AvailableCouponList.do", OrderRoutes::couponList);
        s.route("orderController/query365UserAvailableAccountInfo.do", req -> {
            JsonObject account = account(req, req.param("userId"));
            JsonObject bean = new JsonObject();
            bean.addProperty("pocketMoney", Db.str(WalletRoutes.wallet(req), "account"));
            bean.addProperty("runCoin", Db.str(account, "runCoin"));
            return bean;
        });
        s.route("orderController/createDispatchOrder.do", OrderRoutes::createDispatch);
        s.route("orderController/pay365OrderOther.do", OrderRoutes::payDispatch);
        s.route("orderController/cancelCall365Order.do", req -> {
            JsonObject o = order(req, "2003");
            if (!"1100".equals(Db.str(o, "paotuiOrderStatus"))) {
                throw new ApiError("0", "当前没有正在呼叫的跑腿订单");
            }
            o.addProperty("paotuiOrderStatus", "1104");
            addTime(o, "暂停呼叫");
            req.message("已暂停呼叫");
            return null;
        });
        s.route("orderController/issue365Order.do", req -> {
            JsonObject o = order(req, "2003");
            if (!"1104".equals(Db.str(o, "paotuiOrderStatus"))) {
                throw new ApiError("0", "当前没有暂停的跑腿订单");
            }
            o.addProperty("paotuiOrderStatus", "1100");
            addTime(o, "重新呼叫");
            req.message("已重新呼叫");
            return null;
        });
        s.route("orderController/cancel365Order.do", OrderRoutes::cancelDispatch);
        s.route("orderController/query365employeePlace.do", req -> {
            JsonObject rider = req.db().find("riders", "empId", req.param("empId"));
            if (rider == null) {
                throw new ApiError("2", "骑手不存在");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("empLat", Db.str(rider, "empLat"));
            bean.addProperty("empLon", Db.str(rider, "empLon"));
            return bean;
        });
        // the shop's own riders
        s.route("sellerSenderController/findSellerSenderListBySeller.do", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : req.db().list("senders")) {
                if (req.sellerId.equals(Db.str(e.getAsJsonObject(), "sellerId"))) {
                    list.add(e);
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("senderList", list);
            return bean;
        });
        s.route("sellerSenderController/updateSellerSender.do", OrderRoutes::saveSenders);
    }

    // ---- lists and detail

    private static List<JsonObject> sellerOrders(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : req.db().list("orders")) {
            if (req.sellerId.equals(Db.str(e.getAsJsonObject(), "sellerId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Db.str(b, "orderTime").compareTo(Db.str(a, "orderTime")));
        return out;
    }

    private static Object orderList(Req req) {
        String status = req.param("orderStatus", "");
        String orderType = req.param("orderType", "0");
        String dispatchType = req.param("dispatchType", "");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : sellerOrders(req)) {
            String st = Db.str(o, "orderStatus");
            if (!status.isEmpty() && !status.equals(st)) {
                continue;
            }
            if (!"0".equals(orderType) && !orderType.isEmpty() && !orderType.equals(Db.str(o, "orderType"))) {
                continue;
            }
            String dt = Db.str(o, "dispatchType");
            if (dispatchType.isEmpty() ? "2004".equals(status) && "1302".equals(dt) : !dispatchType.equals(dt)) {
                // self-pickup orders waiting for pickup have their own tab
                continue;
            }
            rows.add(row(req, o));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("waitReceiveCount", count(req, "2002"));
        bean.addProperty("waitSendCount", count(req, "2003"));
        bean.add("orderList", Db.page(rows, req.intParam("page", 1), req.intParam("size", 20)));
        return bean;
    }

    private static Object searchOrders(Req req) {
        String code = req.param("code", "").trim();
        if (code.isEmpty()) {
            throw new ApiError("0", "请输入订单号或手机号");
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : sellerOrders(req)) {
            if (Db.str(o, "orderId").contains(code) || Db.str(o, "receiverPhone").contains(code)) {
                rows.add(row(req, o));
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("waitReceiveCount", count(req, "2002"));
        bean.addProperty("waitSendCount", count(req, "2003"));
        bean.add("orderList", Db.page(rows, req.intParam("page", 1), req.intParam("size", 20)));
        return bean;
    }

    /** how many of the seller's orders are in the state (the order tabs' counts) */
    private static String count(Req req, String status) {
        int n = 0;
        for (JsonObject o : sellerOrders(req)) {
            n += status.equals(Db.str(o, "orderStatus")) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    static JsonObject order(Req req) {
        JsonObject o = req.db().find("orders", "orderId", req.param("orderId"));
        if (o == null || !req.sellerId.equals(Db.str(o, "sellerId"))) {
            throw new ApiError("0", "订单不存在");
        }
        return o;
    }

    /** the order of the request, which must be in the given state */
    static JsonObject order(Req req, String status) {
        JsonObject o = order(req);
        if (!status.equals(Db.str(o, "orderStatus"))) {
            throw new ApiError("0", "订单状态已变化，请刷新后重试");
        }
        return o;
    }

    /** OrderListFragmentBean.OrderListBean */
    static JsonObject row(Req req, JsonObject o) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"orderId", "orderTime", "orderStatus", "dispatchType", "paotuiOrderStatus", "bespeakSendTime",
                "buyerNote", "receiverName", "receiverPhone", "receiverAddressDetail", "senderName", "senderPhone",
                "senderAddressDetail", "distributorName", "distributorPhone", "distributorAddressDetail", "orderNum", "completeTime"}) {
            r.addProperty(key, Db.str(o, key));
        }
        r.addProperty("stateText", stateText(o));
        r.addProperty("dispatchTypeText", dispatchTypeText(Db.str(o, "dispatchType")));
        r.addProperty("realCost", money(realCost(o)));
        r.addProperty("goodsSumCount", String.valueOf(goodsCount(o)));
        r.addProperty("dispatchCost", Db.str(o, "paotuiCost"));
        r.addProperty("surplusSeconds", surplusSeconds(req, o));
        r.add("orderGoodsList", goodsList(o));
        String[] texts = texts(req, o);
        r.addProperty("text1", texts[0]);
        r.addProperty("text2", texts[1]);
        r.addProperty("text3", "");
        r.addProperty("groupText", "");
        JsonObject rider = rider(req, o);
        r.addProperty("realName", Db.str(rider, "realName"));
        r.addProperty("phone", Db.str(rider, "phone"));
        r.addProperty("level", Db.str(rider, "level"));
        for (String b : BUTTONS) {
            r.addProperty(b, "0");
        }
        for (String b : buttons(o)) {
            r.addProperty(b, "1");
        }
        return r;
    }

    /** OrderDetailBean */
    static JsonObject detail(Req req, JsonObject o) {
        JsonObject d = row(req, o);
        JsonObject seller = req.db().seller(req.sellerId);
        d.addProperty("senderLat", Db.str(seller, "addressLat"));
        d.addProperty("senderLon", Db.str(seller, "addressLon"));
        d.addProperty("receiverLat", Db.str(o, "receiverLat"));
        d.addProperty("receiverLon", Db.str(o, "receiverLon"));
        JsonObject rider = rider(req, o);
        d.addProperty("empId", Db.str(rider, "empId"));
        d.addProperty("lat", Db.str(rider, "empLat"));
        d.addProperty("lon", Db.str(rider, "empLon"));
        for (String key : new String[]{"carBrand", "carColor", "carNumber", "logo", "totalOrder", "evalLevel", "transPort", "transPortName"}) {
            d.addProperty(key, Db.str(rider, key));
        }
        d.addProperty("dispatchOrderId", Db.str(o, "dispatchOrderId"));
        d.addProperty("groupText1", Db.str(o, "groupText1"));
        d.addProperty("groupText2", Db.str(o, "groupText2"));
        String income = Db.str(o, "distributorIncome");
        d.addProperty("distributorIncome", income);
        d.addProperty("distributorIncomeText", income.isEmpty() ? "" : "分销商佣金");
        JsonArray costs = new JsonArray();
        costs.add(costRow("商品金额", "￥" + money(goodsCost(o)), "#333333"));
        costs.add(costRow("配送费", "￥" + Db.str(o, "freight"), "#333333"));
        if (parse(Db.str(o, "couponCost")) > 0) {
            costs.add(costRow("优惠", "-￥" + Db.str(o, "couponCost"), "#FF4757"));
        }
        costs.add(costRow("实付金额", "￥" + money(realCost(o)), "#FF4757"));
        d.add("orderCostList", costs);
        JsonArray times = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("times")) {
            JsonObject t = new JsonObject();
            t.addProperty("timeText", Db.str(e.getAsJsonObject(), "timeText"));
            t.addProperty("time", Db.str(e.getAsJsonObject(), "time"));
            t.addProperty("color", "#999999");
            times.add(t);
        }
        d.add("orderTimeList", times);
        JsonArray paoTui = new JsonArray();
        if (!Db.str(o, "paotuiCost").isEmpty() && !Db.str(o, "paotuiOrderStatus").isEmpty()) {
            JsonObject p = new JsonObject();
            p.addProperty("paoTuiText", "365跑腿配送费");
            p.addProperty("cost", "￥" + Db.str(o, "paotuiCost"));
            p.addProperty("color", "#333333");
            paoTui.add(p);
        }
        d.add("paoTuiList", paoTui);
        return d;
    }

    private static JsonObject costRow(String text, String cost, String color) {
        JsonObject c = new JsonObject();
        c.addProperty("costText", text);
        c.addProperty("cost", cost);
        c.addProperty("color", color);
        return c;
    }

    static List<String> buttons(JsonObject o) {
        List<String> b = new ArrayList<>();
        String dt = Db.str(o, "dispatchType");
        String pts = Db.str(o, "paotuiOrderStatus");
        switch (Db.str(o, "orderStatus")) {
            case "2001":
                // the list's group button and the detail's group block (with its link to the group settings)
                b.add("groupSuccessBotton");
                b.add("setGroupBotton");
                b.add("cancelBotton");
                break;
            case "2002":
                b.add("acceptBotton");
                b.add("refusalBotton");
                break;
            case "2003":
                if ("1300".equals(dt)) {
                    if (pts.isEmpty()) {
                        b.add("dispatchPaoTuiBotton");
                        b.add("cancelBotton");
                    } else if ("1100".equals(pts)) {
                        b.add("pauseCallBotton");
                        b.add("cancelCallBotton");
                    } else if ("1104".equals(pts)) {
                        b.add("restartCallBotton");
                        b.add("cancelCallBotton");
                    }
                } else if ("1301".equals(dt)) {
                    if (Db.str(o, "sellerSenderId").isEmpty()) {
                        b.add("dispatchSellerBotton");
                        b.add("cancelBotton");
                    } else {
                        b.add("sellerGoToDispatchBotton");
                        b.add("cancelDispatchBotton");
                    }
                } else if ("1303".equals(dt)) {
                    b.add("dispatchExpressBotton");
                    b.add("cancelBotton");
                }
                break;
            case "2004":
                if ("1300".equals(dt) && ("1101".equals(pts) || "1102".equals(pts))) {
                    b.add("cancelPaoTuiBotton");
                } else if ("1301".equals(dt)) {
                    b.add("serviceBotton");
                } else if ("1302".equals(dt)) {
                    b.add("writeOffBotton");
                }
                break;
            case "2005":
                b.add("1".equals(Db.str(o, "evaluated")) ? "viewEvaluateBotton" : "waitEvaluateBotton");
                break;
            default:
                break;
        }
        return b;
    }

    static String stateText(JsonObject o) {
        switch (Db.str(o, "orderStatus")) {
            case "2000": return "待付款";
            case "2001": return "待成团";
            case "2002": return "待接单";
            case "2003": return "待发货";
            case "2004": return "1302".equals(Db.str(o, "dispatchType")) ? "待自提" : "配送中";
            case "2005": return "已完成";
            case "2006": return "已关闭";
            default: return "";
        }
    }

    static String dispatchTypeText(String dt) {
        switch (dt) {
            case "1300": return "365配送";
            case "1301": return "商家配送";
            case "1302": return "到店自提";
            case "1303": return "快递配送";
            default: return "";
        }
    }

    private static String[] texts(Req req, JsonObject o) {
        String st = Db.str(o, "orderStatus");
        if ("2006".equals(st)) {
            return new String[]{"关闭原因", Db.str(o, "cancelNote")};
        }
        switch (Db.str(o, "dispatchType")) {
            case "1300":
                String pts = Db.str(o, "paotuiOrderStatus");
                String text = paotuiText(pts);
                return text.isEmpty() ? new String[]{"", ""} : new String[]{text, "配送费 ￥" + Db.str(o, "paotuiCost")};
            case "1301":
                JsonObject sender = req.db().find("senders", "sellerSenderId", Db.str(o, "sellerSenderId"));
                return sender == null ? new String[]{"", ""}
                        : new String[]{"配送员 " + Db.str(sender, "senderName"), Db.str(sender, "senderPhone")};
            case "1303":
                return Db.str(o, "expressName").isEmpty() ? new String[]{"", ""}
                        : new String[]{Db.str(o, "expressName"), Db.str(o, "expressId")};
            default:
                return new String[]{"", ""};
        }
    }

    static String paotuiText(String pts) {
        switch (pts) {
            case "1100": return "正在呼叫骑手";
            case "1104": return "已暂停呼叫";
            case "1101": return "骑手已接单";
            case "1102": return "骑手已到店";
            case "1103": return "骑手已取货";
            case "1105": return "骑手已送达";
            default: return "";
        }
    }

    private static JsonObject rider(Req req, JsonObject o) {
        return Db.str(o, "empId").isEmpty() ? null : req.db().find("riders", "empId", Db.str(o, "empId"));
    }

    private static String surplusSeconds(Req req, JsonObject o) {
        if (!"2002".equals(Db.str(o, "orderStatus"))) {
            return "";
        }
        if (!o.has("payTime")) {
            // the acceptance countdown of the seed's waiting orders starts when they are first shown
            o.addProperty("payTime", System.currentTimeMillis());
        }
        JsonObject seller = req.db().seller(req.sellerId);
        JsonObject conf = seller == null ? null : seller.getAsJsonObject("orderConfigure");
        long minutes = (long) parse(Db.str(conf, "overTime"));
        if (minutes <= 0) {
            minutes = 15;
        }
        long left = (o.get("payTime").getAsLong() + minutes * 60000L - System.currentTimeMillis()) / 1000;
        return String.valueOf(Math.max(0, left));
    }

    static JsonArray goodsList(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("orderGoodsList")) {
            JsonObject g = new JsonObject();
            for (String key : new String[]{"goodsId", "goodsName", "goodsImg", "specName", "goodsCount", "currentCost", "textPrice1",
                    "textPrice2", "textPrice3", "activityType", "distributionLabel", "cashbackText"}) {
                g.addProperty(key, Db.str(e.getAsJsonObject(), key));
            }
            out.add(g);
        }
        return out;
    }

    static int goodsCount(JsonObject o) {
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("orderGoodsList")) {
            n += (int) parse(Db.str(e.getAsJsonObject(), "goodsCount"));
        }
        return n;
    }

    static double goodsCost(JsonObject o) {
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("orderGoodsList")) {
            JsonObject g = e.getAsJsonObject();
            sum += parse(Db.str(g, "currentCost")) * parse(Db.str(g, "goodsCount"));
        }
        return sum;
    }

    static double realCost(JsonObject o) {
        return goodsCost(o) + parse(Db.str(o, "freight")) - parse(Db.str(o, "couponCost"));
    }

    static double parse(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("0", "金额格式错误: " + s);
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static void addTime(JsonObject o, String text) {
        JsonObject t = new JsonObject();
        t.addProperty("timeText", text);
        t.addProperty("time", now());
        o.getAsJsonArray("times").add(t);
    }

    static void setStatus(JsonObject o, String status, String timeText) {
        o.addProperty("orderStatus", status);
        addTime(o, timeText);
    }

    private static void complete(JsonObject o, String timeText) {
        setStatus(o, "2005", timeText);
        o.addProperty("completeTime", now());
    }

    // ---- refuse / cancel

    private static Object cancelOrder(Req req) {
        JsonObject o = order(req);
        String st = Db.str(o, "orderStatus");
        if (!"2001".equals(st) && !"2002".equals(st) && !"2003".equals(st)) {
            throw new ApiError("0", "订单状态已变化，请刷新后重试");
        }
        String note = req.param("cancelNote", "").trim();
        if (note.isEmpty()) {
            throw new ApiError("0", "请选择原因");
        }
        if (!Db.str(o, "paotuiOrderStatus").isEmpty()) {
            throw new ApiError("0", "请先取消365配送");
        }
        o.addProperty("cancelType", req.param("cancelType", ""));
        o.addProperty("cancelNote", note);
        setStatus(o, "2006", "2002".equals(st) ? "拒单时间" : "取消时间");
        if ("商品暂时缺货".equals(note)) {
            // the order's goods specs are out of stock
            for (JsonElement e : o.getAsJsonArray("orderGoodsList")) {
                JsonObject g = req.db().find("goods", "goodsId", Db.str(e.getAsJsonObject(), "goodsId"));
                for (JsonElement sp : g == null ? new JsonArray() : g.getAsJsonArray("goodsSpecList")) {
                    if (Db.str(sp.getAsJsonObject(), "specName").equals(Db.str(e.getAsJsonObject(), "specName"))) {
                        sp.getAsJsonObject().addProperty("currentCount", "0");
                    }
                }
                GoodsRoutes.restock(g);
            }
        }
        req.message("2002".equals(st) ? "已拒单，货款将原路退回买家" : "订单已取消，货款将原路退回买家");
        return new JsonObject();
    }

    // ---- 365 errand delivery

    /** the seller's 365 account; userId must be the one linked to the seller */
    static JsonObject account(Req req, String userId) {
        JsonObject seller = req.db().seller(req.sellerId);
        JsonObject account = seller == null ? null : seller.getAsJsonObject("paotuiAccount");
        if (account == null) {
            throw new ApiError("0", "未绑定365账户");
        }
        if (userId != null && !userId.equals(Db.str(account, "userId"))) {
            throw new ApiError("0", "365账户不存在");
        }
        return account;
    }

    /** changes the wallet balance and writes the flow the wallet screens list */
    static void walletFlow(Req req, JsonObject wallet, double cost, String typeName) {
        double balance = parse(Db.str(wallet, "account")) + cost;
        wallet.addProperty("account", money(balance));
        JsonObject flow = new JsonObject();
        flow.addProperty("flowId", req.db().nextId());
        flow.addProperty("sellerId", req.sellerId);
        flow.addProperty("typeId", "1920");
        flow.addProperty("typeName", typeName);
        flow.addProperty("cost", (cost > 0 ? "" : "-") + money(Math.abs(cost)));
        flow.addProperty("time", now());
        flow.addProperty("balance", money(balance));
        prepend(req.db(), "walletFlows", flow);
    }

    /** changes the run coins of the 365 account and writes the flow (list "runCoinFlows") */
    static void runCoinFlow(Req req, JsonObject account, double coins, String type) {
        long balance = Math.round(parse(Db.str(account, "runCoin")) + coins);
        account.addProperty("runCoin", String.valueOf(balance));
        JsonObject flow = new JsonObject();
        flow.addProperty("sellerId", req.sellerId);
        flow.addProperty("transactionType", type);
        flow.addProperty("transactionTime", now());
        flow.addProperty("transactionAccount", (coins > 0 ? "+" : "-") + Math.round(Math.abs(coins)));
        flow.addProperty("balancesAccount", String.valueOf(balance));
        flow.addProperty("color", coins > 0 ? "1" : "2");
        prepend(req.db(), "runCoinFlows", flow);
    }

    /** the flow lists are newest first */
    static void prepend(Db db, String list, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(db.list(list));
        db.root.add(list, rows);
    }

    private static double distanceKm(String lat1, String lon1, String lat2, String lon2) {
        double a1 = Math.toRadians(parse(lat1));
        double a2 = Math.toRadians(parse(lat2));
        double dLat = a2 - a1;
        double dLon = Math.toRadians(parse(lon2) - parse(lon1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** 365 freight: 8.00 within 3 km, 2.00 per started km beyond; 4.00 more for a car (1601: the freight call sends it as transPort, the order and pay calls as transport) */
    private static Object freight(Req req) {
        JsonObject o = order(req, "2003");
        if (!"1300".equals(Db.str(o, "dispatchType"))) {
            throw new ApiError("0", "该订单不是365配送订单");
        }
        if (!Db.str(o, "paotuiOrderStatus").isEmpty()) {
            throw new ApiError("0", "该订单已呼叫跑腿");
        }
        JsonObject account = account(req, null);
        JsonObject seller = req.db().seller(req.sellerId);
        double km = distanceKm(Db.str(seller, "addressLat"), Db.str(seller, "addressLon"), Db.str(o, "receiverLat"), Db.str(o, "receiverLon"));
        double base = 8;
        double mileage = km > 3 ? 2 * Math.ceil(km - 3) : 0;
        double car = "1601".equals(req.param("transPort", req.param("transport"))) ? 4 : 0;
        double total = base + mileage + car;
        JsonObject b = new JsonObject();
        b.addProperty("userId", Db.str(account, "userId"));
        b.addProperty("sendName", Db.str(seller, "shopName"));
        b.addProperty("sendPhone", Db.str(seller, "sellerPhone"));
        b.addProperty("sendAddr", Db.str(seller, "shopAddress"));
        b.addProperty("sendAddrDetail", Db.str(seller, "shopAddress"));
        b.addProperty("sendAddrLon", Db.str(seller, "addressLon"));
        b.addProperty("sendAddrLat", Db.str(seller, "addressLat"));
        b.addProperty("distanceTotal", String.format(Locale.ROOT, "%.2f", km));
        b.addProperty("receiverAddress", Db.str(o, "receiverAddressDetail"));
        b.addProperty("receAddrDetail", Db.str(o, "receiverAddressDetail"));
        b.addProperty("receName", Db.str(o, "receiverName"));
        b.addProperty("recePhone", Db.str(o, "receiverPhone"));
        b.addProperty("receAddr", Db.str(o, "receiverAddressDetail"));
        b.addProperty("receAddrLon", Db.str(o, "receiverLon"));
        b.addProperty("receAddrLat", Db.str(o, "receiverLat"));
        b.addProperty("CostTotal", money(total));
        b.addProperty("costOrder", money(base + mileage));
        b.addProperty("costCar", money(car));
        b.addProperty("costSuperEmp", money(0));
        b.addProperty("colorCostCoupon", "#DD9825");
        b.addProperty("colorCostCar", "#DD9825");
        b.addProperty("ColorSuperEmp", "#DD9825");
        JsonArray rece = new JsonArray();
        JsonObject order = new JsonObject();
        order.addProperty("titleColor", "#398DEE");
        order.addProperty("titleL", "订单费用");
        order.addProperty("titleR", money(base + mileage));
        JsonArray details = new JsonArray();
        details.add(detailRow("起步价(3公里内)", money(base)));
        details.add(detailRow(String.format(Locale.ROOT, "里程费(%.1f公里)", km), money(mileage)));
        order.add("DetailList", details);
        rece.add(order);
        if (car > 0) {
            JsonObject carRow = new JsonObject();
            carRow.addProperty("titleColor", "#398DEE");
            carRow.addProperty("titleL", "汽车配送");
            carRow.addProperty("titleR", money(car));
            carRow.add("DetailList", new JsonArray());
            rece.add(carRow);
        }
        b.add("lReceCost", rece);
        b.add("lsubsidyDetail", new JsonArray());
        return b;
    }

    private static JsonObject detailRow(String left, String right) {
        JsonObject d = new JsonObject();
        d.addProperty("detailL", left);
        d.addProperty("detailR", right);
        d.addProperty("detailColor", "#666666");
        return d;
    }

    private static List<JsonObject> usableCoupons(Req req, String userId, double cost) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : req.db().list("paotuiCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(Db.str(c, "userId")) && "0".equals(Db.str(c, "used")) && "1".equals(Db.str(c, "activate"))
                    && parse(Db.str(c, "useLimit")) <= cost && parse(Db.str(c, "couponAccount")) < cost) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Double.compare(parse(Db.str(b, "couponAccount")), parse(Db.str(a, "couponAccount"))));
        return out;
    }

    private static List<JsonObject> usableDiscounts(Req req, String userId, double cost) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : req.db().list("paotuiDiscounts")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(Db.str(c, "userId")) && "0".equals(Db.str(c, "used")) && parse(Db.str(c, "useLimit")) <= cost) {
                out.add(c);
            }
        }
        return out;
    }

    /** what a discount ticket takes off the cost: discountValue is the share paid in percent ("85" is 8.5折) */
    private static String discountOff(JsonObject d, double cost) {
        return money(cost * (100 - parse(Db.str(d, "discountValue"))) / 100);
    }

    private static Object defaultCoupon(Req req) {
        String userId = Db.str(account(req, req.param("userId")), "userId");
        double cost = parse(req.param("cost", "0"));
        List<JsonObject> coupons = usableCoupons(req, userId, cost);
        JsonObject b = new JsonObject();
        b.addProperty("availableCouponNum", String.valueOf(coupons.size()));
        b.addProperty("availableDiscountNum", String.valueOf(usableDiscounts(req, userId, cost).size()));
        JsonObject best = coupons.isEmpty() ? null : coupons.get(0);
        b.addProperty("defCouId", Db.str(best, "id"));
        b.addProperty("defCouType", best == null ? "" : "0");
        b.addProperty("defCouCost", Db.str(best, "couponAccount"));
        b.addProperty("defCouDiscount", "");
        b.addProperty("oneNetMsg", "");
        b.addProperty("limitPayWay", "");
        return b;
    }

    /** a row of the coupon picker (CouponAdapter); a coupon is valid to the end of its validDate */
    private static JsonObject couponRow(JsonObject c) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "couponName", "couponAccount", "useLimit", "activate"}) {
            r.addProperty(key, Db.str(c, key));
        }
        r.addProperty("validDate", Db.str(c, "validDate") + " 23:59:59");
        r.addProperty("sourceDescription", "平台优惠券");
        r.addProperty("description1", "满" + Db.str(c, "useLimit") + "元可用");
        r.addProperty("description2", Db.str(c, "couponName"));
        r.addProperty("couponNumber", "1");
        return r;
    }

    /** getFlag "1": discount tickets (array), discountCost what each takes off the cost; "0" with couponAccount: the coupons of that value (array);
     *  "0" without: {"couponList": [...]} where several coupons of one value stand as one row with id "list" */
    private static Object couponList(Req req) {
        String userId = Db.str(account(req, req.param("userId")), "userId");
        double cost = parse(req.param("cost", "0"));
        String couponAccount = req.param("couponAccount", "");
        if ("1".equals(req.param("getFlag"))) {
            JsonArray out = new JsonArray();
            for (JsonObject d : usableDiscounts(req, userId, cost)) {
                JsonObject r = d.deepCopy();
                r.addProperty("useFlag", "0");
                r.addProperty("discountCost", discountOff(d, cost));
                out.add(r);
            }
            return out;
        }
        List<JsonObject> coupons = usableCoupons(req, userId, cost);
        if (!couponAccount.isEmpty()) {
            JsonArray out = new JsonArray();
            for (JsonObject c : coupons) {
                if (parse(couponAccount) == parse(Db.str(c, "couponAccount"))) {
                    out.add(couponRow(c));
                }
            }
            return out;
        }
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : coupons) {
            String value = Db.str(c, "couponAccount");
            if (seen.contains(value)) {
                continue;
            }
            seen.add(value);
            int same = 0;
            for (JsonObject d : coupons) {
                if (value.equals(Db.str(d, "couponAccount"))) {
                    same++;
                }
            }
            JsonObject r = couponRow(c);
            if (same > 1) {
                r.addProperty("id", "list");
                r.addProperty("couponNumber", String.valueOf(same));
            }
            list.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("couponList", list);
        return out;
    }

    /** the coupon (couponType "0") or discount ticket ("1") the request names, checked against the freight; returns what it takes off */
    private static double useCoupon(Req req, String userId, double freight, boolean take) {
        String couponId = req.param("couponId", "");
        if (couponId.isEmpty()) {
            return 0;
        }
        if ("1".equals(req.param("couponType"))) {
            for (JsonObject d : usableDiscounts(req, userId, freight)) {
                if (couponId.equals(Db.str(d, "id"))) {
                    if (take) {
                        d.addProperty("num", String.valueOf((int) parse(Db.str(d, "num")) - 1));
                        d.addProperty("used", parse(Db.str(d, "num")) > 0 ? "0" : "1");
                    }
                    return parse(discountOff(d, freight));
                }
            }
            throw new ApiError("0", "优惠券不可用");
        }
        for (JsonObject c : usableCoupons(req, userId, freight)) {
            if (couponId.equals(Db.str(c, "id"))) {
                if (take) {
                    c.addProperty("used", "1");
                }
                return parse(Db.str(c, "couponAccount"));
            }
        }
        throw new ApiError("0", "优惠券不可用");
    }

    /** what the seller pays: the freight minus the coupon; totalCost must match it */
    private static double checkTotal(Req req, JsonObject o, String userId) {
        JsonObject quote = (JsonObject) freight(req);
        double freight = parse(Db.str(quote, "CostTotal"));
        double total = freight - useCoupon(req, userId, freight, false);
        if (Math.abs(total - parse(req.param("totalCost", "0"))) > 0.01) {
            throw new ApiError("0", "订单金额有误，请重新下单");
        }
        return total;
    }

    /** pays the errand from the 365 account: payWay 1409 balance, 1406 run coins */
    private static Object createDispatch(Req req) {
        JsonObject o = order(req, "2003");
        JsonObject account = account(req, req.param("userId"));
        String userId = Db.str(account, "userId");
        double total = checkTotal(req, o, userId);
        String payWay = req.param("payWay", "");
        if ("1409".equals(payWay)) {
            JsonObject wallet = WalletRoutes.wallet(req);
            if (parse(Db.str(wallet, "account")) + 0.001 < total) {
                throw new ApiError("0", "余额不足");
            }
            walletFlow(req, wallet, -total, "365配送费");
        } else if ("1406".equals(payWay)) {
            if (parse(Db.str(account, "runCoin")) + 0.001 < total) {
                throw new ApiError("0", "跑币不足");
            }
            runCoinFlow(req, account, -total, "跑腿订单抵扣");
        } else {
            throw new ApiError("0", "请选择支付方式");
        }
        useCoupon(req, userId, total + 1000, true);
        o.addProperty("paotuiCouponId", req.param("couponId", ""));
        startErrand(req, o, total, payWay);
        req.message("下单成功，正在为您呼叫骑手");
        return new JsonObject();
    }

    static void startErrand(Req req, JsonObject o, double total, String payWay) {
        o.addProperty("paotuiOrderStatus", "1100");
        o.addProperty("paotuiCost", money(total));
        o.addProperty("paotuiPayWay", payWay);
        o.addProperty("dispatchOrderId", req.db().nextId());
        addTime(o, "呼叫跑腿");
    }

    /** WeChat (1101) / Alipay (1100): a payment on the pay host, which stays unpaid until the pay channel says otherwise */
    private static Object payDispatch(Req req) {
        JsonObject o = order(req, "2003");
        String userId = Db.str(account(req, req.param("userId")), "userId");
        double total = checkTotal(req, o, userId);
        String payWay = req.param("payWay", "");
        if (!"1100".equals(payWay) && !"1101".equals(payWay)) {
            throw new ApiError("0", "请选择支付方式");
        }
        JsonObject pay = MiscRoutes.newPayment(req.db(), money(total), payWay, "365跑腿配送费", "365Dispatch");
        pay.addProperty("bizOrderId", Db.str(o, "orderId"));
        pay.addProperty("couponId", req.param("couponId", ""));
        JsonObject b = new JsonObject();
        for (String key : new String[]{"orderId", "payBody", "payType", "totalPrice", "payWay"}) {
            b.addProperty(key, Db.str(pay, key));
        }
        return b;
    }

    private static Object cancelDispatch(Req req) {
        JsonObject o = order(req);
        String pts = Db.str(o, "paotuiOrderStatus");
        if (pts.isEmpty() || "1105".equals(pts)) {
            throw new ApiError("0", "该订单没有进行中的365配送");
        }
        if ("1103".equals(pts)) {
            throw new ApiError("0", "骑手已取货，无法取消");
        }
        double cost = parse(Db.str(o, "paotuiCost"));
        if ("1409".equals(Db.str(o, "paotuiPayWay"))) {
            walletFlow(req, WalletRoutes.wallet(req), cost, "365配送费退款");
        } else if ("1406".equals(Db.str(o, "paotuiPayWay"))) {
            runCoinFlow(req, account(req, null), cost, "跑腿订单退回");
        }
        JsonObject coupon = req.db().find("paotuiCoupons", "id", Db.str(o, "paotuiCouponId"));
        if (coupon != null) {
            coupon.addProperty("used", "0");
        }
        JsonObject ticket = req.db().find("paotuiDiscounts", "id", Db.str(o, "paotuiCouponId"));
        if (ticket != null) {
            ticket.addProperty("num", String.valueOf((int) parse(Db.str(ticket, "num")) + 1));
            ticket.addProperty("used", "0");
        }
        o.addProperty("paotuiCouponId", "");
        o.addProperty("paotuiOrderStatus", "");
        o.addProperty("paotuiCost", "");
        o.addProperty("paotuiPayWay", "");
        o.addProperty("empId", "");
        o.addProperty("paotuiCancelNote", req.param("message", ""));
        setStatus(o, "2003", "取消365配送");
        req.message("已取消365配送，费用已原路退回");
        return null;
    }

    // ---- evaluations

    private static JsonObject evaluation(int score, String names, String ids) {
        JsonObject e = new JsonObject();
        e.addProperty("sender2EmpScore", String.valueOf(score));
        JsonArray assess = new JsonArray();
        for (String n : names.split(",")) {
            if (!n.trim().isEmpty()) {
                assess.add(n.trim());
            }
        }
        e.add("sender2EmpAssess", assess);
        e.addProperty("assessIds", ids);
        return e;
    }

    // ---- own riders

    private static Object saveSenders(Req req) {
        JsonArray sent;
        try {
            sent = JsonParser.parseString(req.param("senderJson", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("0", "配送员信息格式错误");
        }
        List<JsonObject> mine = new ArrayList<>();
        JsonArray all = req.db().list("senders");
        for (JsonElement e : all) {
            if (req.sellerId.equals(Db.str(e.getAsJsonObject(), "sellerId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject in = e.getAsJsonObject();
            String name = Db.str(in, "senderName").trim();
            String phone = Db.str(in, "senderPhone").trim();
            if (name.isEmpty()) {
                throw new ApiError("0", "请填写配送员姓名");
            }
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError("0", "配送员手机号格式错误：" + phone);
            }
            JsonObject row = null;
            for (JsonObject m : mine) {
                if (name.equals(Db.str(m, "senderName")) && phone.equals(Db.str(m, "senderPhone"))) {
                    row = m;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("sellerSenderId", req.db().nextId());
                row.addProperty("sellerId", req.sellerId);
                row.addProperty("senderName", name);
                row.addProperty("senderPhone", phone);
            }
            kept.add(row);
        }
        for (JsonObject m : mine) {
            all.remove(m);
        }
        all.addAll(kept);
        req.message("保存成功");
        return new JsonObject();
    }
}
