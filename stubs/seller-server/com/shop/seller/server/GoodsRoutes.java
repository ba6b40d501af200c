package com.shop.seller.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stands in for the goods part of the shop's back-end server: goodsController, goodsCheckController,
 * goodsTypeController, chooseGoodsTypeController, chooseGoodsController, closeController, distributorController and
 * supplierController. Goods live in the list "goods" of seed-goods.json (own 2800, supply 2801, distribution 2802,
 * own and supply 2803; status 1400 checking, 1402 refused, 1403 draft, 1500 on sale, 1501 not for sale now,
 * 1502 sold out, 1503 in the warehouse, 1504 expired), shop categories in "shopClassifications", system categories
 * in "goodsTypes", other sellers in "suppliers" and "distributors".
 * Also holds the small helpers MarketRoutes and WalletRoutes use.
 */
class GoodsRoutes {

    /** statuses of the three manage-goods pages: on sale, warehouse, checking */
    static final List<String> SELLING = Arrays.asList("1500", "1501", "1502");
    static final List<String> WAREHOUSE = Arrays.asList("1503", "1504", "1403");
    static final List<String> CHECKING = Arrays.asList("1400", "1402");

    static void install(SellerServer s) {
        // ---- goodsController: lists ----
        s.route("goodsController/findAllGoods.do", r -> goodsList(r, SELLING));
        s.route("goodsController/findWarehouseGoods.do", r -> goodsList(r, WAREHOUSE));
        s.route("goodsCheckController/findAllGoods.do", r -> goodsList(r, CHECKING));

        // ---- goodsController: one goods ----
        s.route("goodsController/getSelfGoodsInfo.do", r -> {
            JsonObject g = ownGoods(r);
            JsonObject out = new JsonObject();
            out.add("goodsInfo", detail(r, g));
            out.addProperty("distributorCount", String.valueOf(distributorsOf(r, str(g, "goodsId")).size()));
            return out;
        });
        s.route("goodsController/getSelfGoodsPrice.do", r -> priceInfo(ownGoods(r)));
        s.route("goodsController/getSupplyGoodsPrice.do", r -> priceInfo(ownGoods(r)));
        s.route("goodsController/getRecommendCount.do", r -> obj("recommendCount", String.valueOf(recommendLeft(r))));
        s.route("goodsController/toShare.do", r -> {
            JsonObject g = ownGoods(r);
            if (!SELLING.contains(str(g, "goodsStatus"))) {
                throw new ApiError("0", "商品未上架，暂不能分享");
            }
            return obj("title", str(g, "goodsName"),
                    "subtitle", str(g, "commendMessage").isEmpty() ? "￥" + str(costRange(g, "currentCost"), "min") : str(g, "commendMessage"),
                    "logo", str(g, "goodsLogo"),
                    "linkUrl", r.baseUrl() + "/goods/share.html?goodsId=" + str(g, "goodsId") + "&sellerId=" + r.sellerId);
        });
        s.route("goodsController/getDistributionGoodsPrice.do", GoodsRoutes::distributionPrice);

        // ---- goodsController: checks before an action (the app reads errorcode/message) ----
        s.route("goodsController/toUpdate.do", r -> {
            JsonObject g = ownGoods(r);
            if ("1400".equals(str(g, "goodsStatus")) || "1400".equals(str(g, "checkStatus"))) {
                throw new ApiError("0", "商品审核中，暂不能修改");
            }
            // a price edit (specFlag 1) of goods distributors sell: errorcode "2" sends the app to the stock editor
            if (r.intParam("specFlag", 0) == 1 && SELLING.contains(str(g, "goodsStatus")) && !distributorsOf(r, str(g, "goodsId")).isEmpty()) {
                throw new ApiError("2", "该商品有分销商在售，出售中仅可修改库存");
            }
            return message(r, "可以修改");
        });
        s.route("goodsController/toDelete.do", r -> {
            JsonObject g = ownGoods(r);
            if (SELLING.contains(str(g, "goodsStatus"))) {
                throw new ApiError("0", "出售中的商品不能删除，请先下架");
            }
            int n = distributorsOf(r, str(g, "goodsId")).size();
            return message(r, n > 0 ? "该商品有" + n + "个分销商在售，删除后分销商的商品将一并失效" : "确认删除此商品？");
        });
        s.route("goodsController/toLower.do", r -> {
            JsonObject g = ownGoods(r);
            String status = str(g, "goodsStatus");
            if ("1504".equals(status)) {
                throw new ApiError("0", "商品已失效，不能上架");
            }
            if ("1403".equals(status)) {
                throw new ApiError("0", "草稿商品请先完善信息");
            }
            if (CHECKING.contains(status)) {
                throw new ApiError("0", "商品审核中，暂不能上下架");
            }
            return message(r, SELLING.contains(status) ? "确认下架" : "确认上架");
        });
        s.route("goodsController/toCreateSupplyGoodsPrice.do", r -> {
            JsonObject g = ownGoods(r);
            if (!"2800".equals(str(g, "goodsSellType"))) {
                throw new ApiError("0", "只有自营商品可以设为供货商品");
            }
            return message(r, "可以供货");
        });

        // ---- goodsController: writes ----
        s.route("goodsController/doLower.do", r -> {
            JsonObject g = ownGoods(r);
            String status = str(g, "goodsStatus");
            if ("1".equals(r.param("buttonFlag")) || SELLING.contains(status) && !"0".equals(r.param("buttonFlag"))) {
                g.addProperty("goodsStatus", "1503");
                touch(g);
                return message(r, "下架成功");
            }
            if (!"1503".equals(status) && !"1501".equals(status)) {
                throw new ApiError("0", "当前状态不能上架");
            }
            g.addProperty("goodsStatus", stock(g) > 0 ? "1500" : "1502");
            touch(g);
            return message(r, "上架成功");
        });
        s.route("goodsController/deleteGoods.do", r -> {
            JsonObject g = ownGoods(r);
            if (SELLING.contains(str(g, "goodsStatus"))) {
                throw new ApiError("0", "出售中的商品不能删除，请先下架");
            }
            r.db().list("goods").remove(g);
            dropFromDistributors(r, str(g, "goodsId"));
            // distributors' copies of supplied goods expire with it
            for (JsonElement e : r.db().list("goods")) {
                JsonObject o = e.getAsJsonObject();
                if ("2802".equals(str(o, "goodsSellType")) && str(g, "goodsId").equals(str(o, "sourceGoodsId"))) {
                    o.addProperty("goodsStatus", "1504");
                }
            }
            return message(r, "删除成功");
        });
        s.route("goodsController/doCloseMessage.do", r -> {
            JsonObject g = ownGoods(r);
            if ("1".equals(r.param("closeFlag"))) {
                g.addProperty("supplyMessage", "");
                g.addProperty("supplyMessageDate", "");
            } else {
                g.addProperty("message", "");
                g.addProperty("messageDate", "");
            }
            return new JsonObject();
        });
        s.route("goodsController/updateCurrentCount.do", r -> {
            JsonObject g = ownGoods(r);
            applySpecs(g, r.param("goodsSpecJson"), false);
            touch(g);
            return message(r, "库存修改成功");
        });
        s.route("goodsController/updateSelfGoodsPrice.do", r -> {
            JsonObject g = ownGoods(r);
            set(g, r, "groupFlag", "cashbackFlag", "groupPersonCount");
            applySpecs(g, r.param("goodsSpecJson"), false);
            touch(g);
            return message(r, "价格修改成功");
        });
        s.route("goodsController/updateSupplyGoodsPrice.do", r -> {
            JsonObject g = ownGoods(r);
            applySpecs(g, r.param("goodsSpecJson"), false);
            touch(g);
            r.message("供货价修改成功");
            return obj("id", str(g, "id"));
        });
        s.route("goodsController/updateSelfAndSupplyGoodsPrice.do", r -> {
            JsonObject g = ownGoods(r);
            applySpecs(g, r.param("goodsSpecJson"), false);
            touch(g);
            r.message("供货价修改成功");
            return obj("id", str(g, "id"));
        });
        s.route("goodsController/createSupplyGoodsPrice.do", r -> {
            JsonObject g = ownGoods(r);
            if (!"2800".equals(str(g, "goodsSellType"))) {
                throw new ApiError("0", "只有自营商品可以设为供货商品");
            }
            applySpecs(g, r.param("goodsSpecJson"), false);
            g.addProperty("goodsSellType", "2803");
            g.addProperty("supplyFlag", "1");
            g.addProperty("checkStatus", "1400");
            g.addProperty("supplyMessage", "供货信息已提交，等待平台审核");
            g.addProperty("supplyMessageDate", now());
            touch(g);
            return message(r, "提交成功，等待审核");
        });
        s.route("goodsController/cancleSupplyGoods.do", r -> {
            JsonObject g = ownGoods(r);
            String type = str(g, "goodsSellType");
            if ("2803".equals(type)) {
                g.addProperty("goodsSellType", "2800");
            } else if ("2801".equals(type)) {
                g.addProperty("goodsStatus", "1503");
            } else {
                throw new ApiError("0", "该商品不是供货商品");
            }
            g.addProperty("supplyFlag", "0");
            g.addProperty("checkStatus", "");
            dropFromDistributors(r, str(g, "goodsId"));
            for (JsonElement e : r.db().list("goods")) {
                JsonObject o = e.getAsJsonObject();
                if ("2802".equals(str(o, "goodsSellType")) && str(g, "goodsId").equals(str(o, "sourceGoodsId"))) {
                    o.addProperty("goodsStatus", "1504");
                }
            }
            touch(g);
            return message(r, "已取消供货");
        });
        s.route("goodsController/createSelfGoods.do", r -> {
            JsonObject g = newGoods(r, "2800");
            r.message("保存成功");
            return obj("id", str(g, "id"), "goodsId", str(g, "goodsId"), "operationFlag", str(g, "operationFlag"));
        });
        s.route("goodsController/createSupplyGoods.do", r -> {
            newGoods(r, "2801");
            return message(r, "保存成功");
        });
        s.route("goodsController/createDistributionGoods.do", r -> {
            JsonObject src = supplyGoods(r, r.param("goodsId"));
            for (JsonElement e : mine(r, "goods")) {
                if (str(src, "goodsId").equals(str(e.getAsJsonObject(), "sourceGoodsId"))
                        && !"1504".equals(str(e.getAsJsonObject(), "goodsStatus"))) {
                    throw new ApiError("0", "您已分销过此商品");
                }
            }
            JsonObject g = new JsonObject();
            String id = r.db().nextId();
            for (String k : new String[]{"goodsName", "goodsLogo", "img2", "img3", "img4", "img5", "goodsType", "commendMessage", "description"}) {
                g.addProperty(k, str(src, k));
            }
            g.addProperty("id", id);
            g.addProperty("goodsId", id);
            g.addProperty("sellerId", r.sellerId);
            g.addProperty("goodsSellType", "2802");
            g.addProperty("goodsStatus", "1500");
            g.addProperty("sourceGoodsId", str(src, "goodsId"));
            g.addProperty("sourceSellerId", str(src, "sellerId"));
            g.addProperty("goodsPresetId", str(src, "goodsPresetId"));
            g.addProperty("operationFlag", "0");
            g.addProperty("selfFlag", "0");
            g.addProperty("supplyFlag", "0");
            g.addProperty("monthlySales", "0");
            g.addProperty("sellCount", 0);
            g.addProperty("createDate", now());
            set(g, r, "shopGoodsType", "groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag");
            g.add("goodsSpecList", distributionSpecs(src, r.param("goodsDistributionSpecJson")));
            touch(g);
            r.db().list("goods").add(g);
            return message(r, "分销成功");
        });
        s.route("goodsController/updateDistributionGoods.do", r -> {
            JsonObject g = ownGoods(r);
            if (!"2802".equals(str(g, "goodsSellType"))) {
                throw new ApiError("0", "该商品不是分销商品");
            }
            JsonObject src = r.db().find("goods", "goodsId", str(g, "sourceGoodsId"));
            set(g, r, "shopGoodsType", "groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag");
            if (src != null) {
                g.add("goodsSpecList", distributionSpecs(src, r.param("goodsDistributionSpecJson")));
            }
            if ("1503".equals(str(g, "goodsStatus"))) {
                g.addProperty("goodsStatus", "1500");
            }
            touch(g);
            return message(r, "修改成功");
        });
        // moves a goods to another shop category ("" for none)
        s.route("goodsController/updateClassify.do", r -> {
            JsonObject g = ownGoods(r);
            String classifyId = r.param("classifyId");
            if (classifyId != null && !classifyId.isEmpty() && shopClass(r, classifyId) == null) {
                throw new ApiError("0", "分类不存在");
            }
            g.addProperty("shopGoodsType", classifyId == null ? "" : classifyId);
            touch(g);
            return obj("id", str(g, "id"), "shopGoodsType", str(g, "shopGoodsType"));
        });
        s.route("goodsController/findSupplyGoods.do", r -> {
            String name = r.param("goodsName", "");
            String type = r.param("goodsType", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (isSupplyOnSale(g) && !r.sellerId.equals(str(g, "sellerId"))
                        && str(g, "goodsName").contains(name) && (type.isEmpty() || inType(r, str(g, "goodsType"), type))) {
                    out.add(supplyItem(r, g));
                }
            }
            return obj("list", paged(r, out));
        });

        // ---- goodsCheckController: edits of one part of a goods ----
        s.route("goodsCheckController/updateGoodsDescription.do", r -> {
            JsonObject g = ownGoods(r);
            g.addProperty("description", r.param("description", ""));
            afterEdit(g, r.param("checkFlag"));
            return message(r, "保存成功");
        });
        s.route("goodsCheckController/updateGoodsImage.do", r -> {
            JsonObject g = ownGoods(r);
            if (r.param("goodsLogo", "").isEmpty()) {
                throw new ApiError("0", "请上传商品主图");
            }
            set(g, r, "goodsLogo", "img2", "img3", "img4", "img5");
            afterEdit(g, r.param("checkFlag"));
            r.message("图片修改成功");
            return obj("goodsInfo", detail(r, g));
        });
        s.route("goodsCheckController/updateGoodsInfo.do", r -> {
            JsonObject g = ownGoods(r);
            if (r.param("goodsName") != null && r.param("goodsName").trim().isEmpty()) {
                throw new ApiError("0", "请输入商品名称");
            }
            set(g, r, "goodsName", "goodsType", "shopGoodsType", "commendMessage");
            afterEdit(g, r.param("checkFlag"));
            r.message("修改成功");
            return obj("id", str(g, "id"));
        });
        s.route("goodsCheckController/updateSelfGoods.do", r -> {
            JsonObject g = ownGoods(r);
            checkGoodsForm(r);
            set(g, r, "goodsLogo", "img2", "img3", "img4", "img5", "goodsName", "commendMessage", "goodsType", "shopGoodsType",
                    "description", "groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag",
                    "selfFlag", "supplyFlag");
            if (r.param("goodsSpecJson") != null) {
                applySpecs(g, r.param("goodsSpecJson"), true);
            }
            g.addProperty("goodsStatus", statusFor(str(g, "goodsSellType"), r.param("checkFlag", "2"), g));
            g.addProperty("checkFlag", r.param("checkFlag", "2"));
            touch(g);
            r.message("修改成功");
            return obj("id", str(g, "id"), "goodsId", str(g, "goodsId"), "goodsStatus", str(g, "goodsStatus"));
        });

        // ---- categories ----
        s.route("goodsTypeController/findAllGoodsType.do", GoodsRoutes::shopClassTree);
        s.route("goodsTypeController/createGoodsType.do", r -> {
            String name = r.param("classifyName", "").trim();
            String parent = r.param("parentId", "");
            if ("0".equals(parent)) {
                parent = "";
            }
            if (name.isEmpty()) {
                throw new ApiError("0", "请输入分类名称");
            }
            if (!parent.isEmpty() && shopClass(r, parent) == null) {
                throw new ApiError("0", "上级分类不存在");
            }
            int max = 0;
            for (JsonElement e : mine(r, "shopClassifications")) {
                JsonObject c = e.getAsJsonObject();
                if (parent.equals(str(c, "parentId"))) {
                    if (name.equals(str(c, "classifyName"))) {
                        throw new ApiError("0", "分类名称已存在");
                    }
                    max = Math.max(max, (int) num(str(c, "sortIndex")));
                }
            }
            r.db().list("shopClassifications").add(obj("id", r.db().nextId(), "sellerId", r.sellerId, "parentId", parent,
                    "classifyName", name, "sortIndex", String.valueOf(max + 1)));
            return message(r, "添加成功");
        });
        s.route("goodsTypeController/updateGoodsType.do", r -> {
            JsonObject c = needShopClass(r, r.param("id"));
            String name = r.param("classifyName", "").trim();
            if (name.isEmpty()) {
                throw new ApiError("0", "请输入分类名称");
            }
            c.addProperty("classifyName", name);
            return message(r, "修改成功");
        });
        s.route("goodsTypeController/doSortGoodsType.do", r -> {
            JsonObject a = needShopClass(r, r.param("id"));
            JsonObject b = needShopClass(r, r.param("otherId"));
            String t = str(a, "sortIndex");
            a.addProperty("sortIndex", str(b, "sortIndex"));
            b.addProperty("sortIndex", t);
            return message(r, "排序成功");
        });
        s.route("goodsTypeController/deleteGoodsType.do", r -> {
            JsonObject c = needShopClass(r, r.param("id"));
            Set<String> ids = new HashSet<>();
            ids.add(str(c, "id"));
            for (JsonElement e : mine(r, "shopClassifications")) {
                if (str(c, "id").equals(str(e.getAsJsonObject(), "parentId"))) {
                    ids.add(str(e.getAsJsonObject(), "id"));
                }
            }
            for (JsonElement e : mine(r, "goods")) {
                if (ids.contains(str(e.getAsJsonObject(), "shopGoodsType"))) {
                    throw new ApiError("0", "该分类下还有商品，不能删除");
                }
            }
            JsonArray all = r.db().list("shopClassifications");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (ids.contains(str(all.get(i).getAsJsonObject(), "id"))) {
                    all.remove(i);
                }
            }
            return message(r, "删除成功");
        });
        s.route("chooseGoodsTypeController/findAllSystemType.do", r -> systemTypeTree(r, ""));

        // ---- goods pickers of the market tools (serviceType 0 full reduction, 1 spell group, 3 shop activity, 4 coupon) ----
        s.route("chooseGoodsController/findGoodsList.do", GoodsRoutes::chooseGoods);
        s.route("chooseGoodsController/findSepcList.do", r -> {
            JsonObject g = r.db().find("goods", "goodsId", r.param("goodsId"));
            if (g == null || !r.sellerId.equals(str(g, "sellerId"))) {
                throw new ApiError("0", "商品不存在");
            }
            JsonObject act = r.db().find("shopActivities", "activityId", r.param("activityId"));
            JsonArray list = new JsonArray();
            list.add(activityGoods(g, act == null ? null : activityEntry(act, str(g, "goodsId"))));
            return obj("goodsList", list);
        });

        // ---- platform group goods shielding ----
        s.route("closeController/findCloseGoods.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("platformGroupShelf")) {
                JsonObject o = e.getAsJsonObject();
                boolean c = collected(r, "closedGroupGoods", str(o, "platformGroupGoodsId"));
                JsonObject item = copy(o, "goodsId", "goodsLogo", "goodsName", "platformGroupGoodsId", "shopName", "typeName", "specCostMax", "specCostMin");
                item.addProperty("closeFlag", c ? "1" : "0");
                item.addProperty("iscloseFlag", c);
                out.add(item);
            }
            return paged(r, out);
        });
        s.route("closeController/doCloseGoods.do", r -> {
            String ids = r.param("platformGroupGoodsIds", "");
            if (ids.isEmpty()) {
                throw new ApiError("0", "请选择一个商品");
            }
            for (String id : ids.split(",")) {
                if (r.db().find("platformGroupShelf", "platformGroupGoodsId", id.trim()) == null) {
                    throw new ApiError("0", "商品不存在");
                }
                uncollect(r, "closedGroupGoods", id.trim());
                if ("1".equals(r.param("buttonFlag"))) {
                    r.db().list("closedGroupGoods").add(obj("sellerId", r.sellerId, "id", id.trim()));
                }
            }
            r.message("1".equals(r.param("buttonFlag")) ? "屏蔽成功" : "已取消屏蔽");
            return obj("count", String.valueOf(mine(r, "closedGroupGoods").size()));
        });
        s.route("closeController/findCloseType.do", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.db().list("goodsTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (!str(t, "parentId").isEmpty()) {
                    continue;
                }
                JsonArray children = new JsonArray();
                int n = 0;
                for (JsonElement ce : r.db().list("goodsTypes")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (str(t, "id").equals(str(c, "parentId"))) {
                        boolean cc = collected(r, "closedGoodsTypes", str(c, "id")) || collected(r, "closedGoodsTypes", str(t, "id"));
                        n += cc ? 1 : 0;
                        children.add(obj("typeName", str(c, "typeName"), "goodsType", str(c, "id"), "parentId", str(t, "id"),
                                "closeFlag", cc ? "1" : "0", "isExpanded", false, "childrenList", new JsonArray()));
                    }
                }
                String flag = collected(r, "closedGoodsTypes", str(t, "id")) || n > 0 && n == children.size() ? "1" : "0";
                out.add(obj("typeName", str(t, "typeName"), "goodsType", str(t, "id"), "parentId", "",
                        "closeFlag", flag, "isExpanded", false, "childrenList", children));
            }
            return out;
        });
        s.route("closeController/doCloseType.do", r -> {
            JsonArray closed = new JsonArray();
            for (String id : r.param("goodsTypes", "").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                if (r.db().find("goodsTypes", "id", id.trim()) == null) {
                    throw new ApiError("0", "分类不存在");
                }
                closed.add(obj("sellerId", r.sellerId, "id", id.trim()));
            }
            for (JsonElement e : mine(r, "closedGoodsTypes")) {
                r.db().list("closedGoodsTypes").remove(e);
            }
            r.db().list("closedGoodsTypes").addAll(closed);
            return obj("count", String.valueOf(closed.size()));
        });

        // ---- suppliers (whose goods this seller distributes) ----
        s.route("distributorController/findSupplierPage.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("suppliers")) {
                out.add(supplierItem(r, e.getAsJsonObject()));
            }
            return obj("list", paged(r, out));
        });
        s.route("distributorController/findCollectSupplier.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("suppliers")) {
                if (collected(r, "collectedSuppliers", str(e.getAsJsonObject(), "id"))) {
                    out.add(supplierItem(r, e.getAsJsonObject()));
                }
            }
            return obj("list", paged(r, out));
        });
        s.route("distributorController/getSupplierInfo.do", r -> supplierItem(r, needSupplier(r, r.param("supplierId"))));
        s.route("distributorController/doCollectShop.do", r -> {
            needSupplier(r, r.param("supplierId"));
            if (collected(r, "collectedSuppliers", r.param("supplierId"))) {
                throw new ApiError("0", "已收藏该供货商");
            }
            r.db().list("collectedSuppliers").add(obj("sellerId", r.sellerId, "id", r.param("supplierId")));
            return message(r, "收藏成功");
        });
        s.route("distributorController/cancleCollectShop.do", r -> {
            if (!uncollect(r, "collectedSuppliers", r.param("supplierId"))) {
                throw new ApiError("0", "未收藏该供货商");
            }
            return message(r, "已取消收藏");
        });
        s.route("distributorController/doCollectGoods.do", r -> {
            supplyGoods(r, r.param("goodsId"));
            if (collected(r, "collectedGoods", r.param("goodsId"))) {
                throw new ApiError("0", "已收藏该商品");
            }
            r.db().list("collectedGoods").add(obj("sellerId", r.sellerId, "id", r.param("goodsId")));
            return message(r, "收藏成功");
        });
        s.route("distributorController/cancleCollectGoods.do", r -> {
            if (!uncollect(r, "collectedGoods", r.param("goodsId"))) {
                throw new ApiError("0", "未收藏该商品");
            }
            return message(r, "已取消收藏");
        });
        s.route("distributorController/findCollectGoods.do", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (isSupplyOnSale(g) && collected(r, "collectedGoods", str(g, "goodsId"))) {
                    out.add(supplyItem(r, g));
                }
            }
            return obj("list", paged(r, out));
        });
        s.route("distributorController/findSupplyGoods.do", r -> {
            JsonObject sup = needSupplier(r, r.param("supplierId"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (isSupplyOnSale(g) && str(sup, "id").equals(str(g, "sellerId"))) {
                    out.add(supplyItem(r, g));
                }
            }
            JsonObject res = supplierItem(r, sup);
            res.add("list", paged(r, out));
            return res;
        });

        // ---- distributors (who sell this seller's supplied goods) ----
        s.route("supplierController/findDistributorPage.do", r -> {
            String goodsId = r.param("goodsId", "");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : r.db().list("distributors")) {
                JsonObject d = e.getAsJsonObject();
                if (r.sellerId.equals(str(d, "supplierId")) && (goodsId.isEmpty() || stringSet(d.get("goodsIds")).contains(goodsId))) {
                    out.add(distributorItem(r, d));
                }
            }
            return obj("sellerScore", str(r.db().find("sellers", "sellerId", r.sellerId), "sellerScore"), "list", paged(r, out));
        });
        s.route("supplierController/getDistributorInfo.do", r -> distributorItem(r, needDistributor(r, r.param("distributorId"))));
        s.route("supplierController/findDistributorGoods.do", r -> {
            JsonObject d = needDistributor(r, r.param("distributorId"));
            Set<String> ids = stringSet(d.get("goodsIds"));
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : mine(r, "goods")) {
                JsonObject g = e.getAsJsonObject();
                if (ids.contains(str(g, "goodsId"))) {
                    double supply = num(str(costRange(g, "distributionCost"), "min"));
                    double sell = num(str(costRange(g, "commendDistributionCost"), "min"));
                    JsonObject item = copy(g, "id", "goodsName", "goodsLogo", "operationFlag", "goodsPresetId", "goodsId", "goodsStatus", "goodsSellType", "monthlySales");
                    item.addProperty("sellerId", str(d, "id"));
                    item.addProperty("distributionCost", money(supply));
                    item.addProperty("profitMargin", money(sell - supply));
                    out.add(item);
                }
            }
            return obj("list", paged(r, out));
        });
    }

    // ================= goods =================

    static JsonObject goodsList(Req r, List<String> statuses) {
        String sellType = r.param("goodsSellType", "");
        String status = r.param("goodsStatus", "");
        String shopType = r.param("shopGoodsType", "");
        String name = r.param("goodsName", "").trim();
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : mine(r, "goods")) {
            JsonObject g = e.getAsJsonObject();
            String st = str(g, "goodsStatus");
            boolean inPage = statuses.contains(st) || statuses == CHECKING && "1400".equals(str(g, "checkStatus"));
            if (!inPage || !status.isEmpty() && !status.equals(st)
                    || !sellType.isEmpty() && !sellType.equals(str(g, "goodsSellType"))
                    || !shopType.isEmpty() && !inShopClass(r, str(g, "shopGoodsType"), shopType)
                    || !name.isEmpty() && !str(g, "goodsName").contains(name)) {
                continue;
            }
            out.add(listItem(g));
        }
        out.sort((a, b) -> str(b.getAsJsonObject(), "updateDate").compareTo(str(a.getAsJsonObject(), "updateDate")));
        return obj("list", paged(r, out));
    }

    static JsonObject listItem(JsonObject g) {
        JsonObject o = copy(g, "id", "goodsId", "goodsName", "goodsLogo", "goodsSellType", "goodsStatus", "goodsType", "shopGoodsType",
                "monthlySales", "updateDate", "selfFlag", "operationFlag", "sellerId", "goodsPresetId", "sellerCommendFlag",
                "newGoodsCommendFlag", "supplyFlag", "supplyMessage", "supplyMessageDate", "checkFlag", "checkStatus", "message",
                "messageDate", "cashbackFlag", "groupFlag");
        JsonObject cost = costRange(g, "currentCost");
        JsonObject group = costRange(g, "groupCost");
        o.addProperty("specCostMin", str(cost, "min"));
        o.addProperty("specCostMax", str(cost, "max"));
        o.addProperty("groupCostMin", str(group, "min"));
        o.addProperty("groupCostMax", str(group, "max"));
        o.addProperty("minDistributionCost", str(costRange(g, "distributionCost"), "min"));
        o.addProperty("currentCount", String.valueOf(stock(g)));
        o.addProperty("sellCount", (int) num(str(g, "sellCount")));
        String st = str(g, "goodsStatus");
        if (SELLING.contains(st)) {
            o.addProperty("buttonFlag", "1");
            o.addProperty("buttonName", "下架");
        } else if ("1503".equals(st)) {
            o.addProperty("buttonFlag", "0");
            o.addProperty("buttonName", "上架");
        } else {
            o.addProperty("buttonFlag", "2");
            o.addProperty("buttonName", "编辑");
        }
        return o;
    }

    static JsonObject detail(Req r, JsonObject g) {
        JsonObject o = copy(g, "id", "goodsId", "goodsName", "goodsLogo", "img2", "img3", "img4", "img5", "goodsType", "shopGoodsType",
                "goodsStatus", "goodsSellType", "selfFlag", "supplyFlag", "operationFlag", "cashbackFlag", "groupFlag", "groupPersonCount",
                "checkFlag", "sellerId", "sellerCommendFlag", "newGoodsCommendFlag", "goodsPresetId", "commendMessage", "updateDate",
                "createDate", "rejectNote", "monthlySales", "sellCount");
        JsonObject cls = shopClass(r, str(g, "shopGoodsType"));
        JsonObject type = r.db().find("goodsTypes", "id", str(g, "goodsType"));
        o.addProperty("classifyName", cls == null ? "" : str(cls, "classifyName"));
        o.addProperty("typeName", type == null ? "" : str(type, "typeName"));
        o.addProperty("currentCount", String.valueOf(stock(g)));
        JsonObject cost = costRange(g, "currentCost");
        o.addProperty("specCostMin", str(cost, "min"));
        o.addProperty("specCostMax", str(cost, "max"));
        o.addProperty("cost_min", str(cost, "min"));
        o.addProperty("cost_max", str(cost, "max"));
        o.addProperty("groupCostMin", str(costRange(g, "groupCost"), "min"));
        o.addProperty("groupCostMax", str(costRange(g, "groupCost"), "max"));
        o.addProperty("recommendCount", String.valueOf(recommendLeft(r)));
        o.addProperty("selfCheckStatus", str(g, "checkStatus"));
        o.addProperty("parentId", cls == null ? "" : str(cls, "parentId"));
        JsonArray desc = new JsonArray();
        desc.add(obj("description", str(g, "description")));
        o.add("goodsDetailInfo", desc);
        o.add("goodsDetailCheckInfo", desc);
        o.add("goodsSpecList", specs(g));
        return o;
    }

    static JsonObject priceInfo(JsonObject g) {
        JsonObject o = copy(g, "id", "goodsId", "goodsName", "goodsSellType", "operationFlag", "checkFlag", "cashbackFlag",
                "groupPersonCount", "groupFlag", "goodsPresetId", "updateDate");
        o.add("goodsSpecList", specs(g));
        return o;
    }

    static JsonArray specs(JsonObject g) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arrayOf(g, "goodsSpecList")) {
            JsonObject sp = copy(e.getAsJsonObject(), "id", "specName", "currentCount", "currentCost", "groupCost", "distributionCost",
                    "commendDistributionCost");
            sp.addProperty("goodsId", str(g, "goodsId"));
            out.add(sp);
        }
        return out;
    }

    /** merges the app's goodsSpecJson into the goods' specs by id (replace drops the specs the app did not send); the stock sets sold out or on sale */
    static void applySpecs(JsonObject g, String json, boolean replace) {
        JsonArray sent = arr(json);
        if (sent.size() == 0) {
            throw new ApiError("0", "请至少填写一个规格");
        }
        JsonArray old = arrayOf(g, "goodsSpecList");
        JsonArray out = replace ? new JsonArray() : old;
        int next = old.size() + 1;
        for (JsonElement e : sent) {
            JsonObject in = e.getAsJsonObject();
            for (String k : new String[]{"currentCost", "groupCost", "distributionCost", "commendDistributionCost"}) {
                String v = str(in, k);
                if (!v.isEmpty() && (num(v) < 0 || !v.matches("-?\\d+(\\.\\d+)?"))) {
                    throw new ApiError("0", "价格格式不正确");
                }
            }
            if (!str(in, "currentCount").isEmpty() && !str(in, "currentCount").matches("\\d+")) {
                throw new ApiError("0", "库存须为整数");
            }
            JsonObject target = null;
            for (JsonElement oe : old) {
                if (!str(in, "id").isEmpty() && str(in, "id").equals(str(oe.getAsJsonObject(), "id"))) {
                    target = oe.getAsJsonObject();
                }
            }
            if (target == null) {
                target = new JsonObject();
                target.addProperty("id", str(g, "goodsId") + "-" + next++);
                if (!replace) {
                    out.add(target);
                }
            }
            for (String k : new String[]{"specName", "currentCost", "groupCost", "currentCount", "distributionCost", "commendDistributionCost"}) {
                if (in.has(k) && !in.get(k).isJsonNull()) {
                    target.addProperty(k, str(in, k));
                }
            }
            if (replace) {
                out.add(target);
            }
        }
        g.add("goodsSpecList", out);
        restock(g);
    }

    /** goods on sale with no stock left are sold out; sold-out goods with stock again are on sale */
    static void restock(JsonObject g) {
        String status = str(g, "goodsStatus");
        if ("1500".equals(status) && stock(g) == 0) {
            g.addProperty("goodsStatus", "1502");
        } else if ("1502".equals(status) && stock(g) > 0) {
            g.addProperty("goodsStatus", "1500");
        }
    }

    static JsonArray distributionSpecs(JsonObject src, String json) {
        JsonArray sent = arr(json);
        JsonArray out = new JsonArray();
        for (JsonElement se : arrayOf(src, "goodsSpecList")) {
            JsonObject s = se.getAsJsonObject();
            JsonObject in = null;
            for (JsonElement e : sent) {
                if (str(s, "id").equals(str(e.getAsJsonObject(), "goodsSpecId"))) {
                    in = e.getAsJsonObject();
                }
            }
            if (in == null) {
                continue;
            }
            String price = str(in, "distributionCost");
            if (!price.matches("\\d+(\\.\\d+)?")) {
                throw new ApiError("0", "请填写" + str(s, "specName") + "的售价");
            }
            if (num(price) < num(str(s, "distributionCost"))) {
                throw new ApiError("0", str(s, "specName") + "的售价不能低于供货价");
            }
            out.add(obj("id", str(s, "id"), "goodsSpecId", str(s, "id"), "specName", str(s, "specName"), "currentCost", price,
                    "groupCost", str(in, "groupCost"), "currentCount", str(s, "currentCount"), "distributionCost", str(s, "distributionCost"),
                    "supplyCost", str(s, "distributionCost"), "commendDistributionCost", str(s, "commendDistributionCost")));
        }
        if (out.size() == 0) {
            throw new ApiError("0", "请至少设置一个规格的售价");
        }
        return out;
    }

    static JsonObject distributionPrice(Req r) {
        String goodsId = r.param("goodsId");
        JsonObject mineCopy = null;
        JsonObject src = r.db().find("goods", "goodsId", goodsId);
        if (src != null && "2802".equals(str(src, "goodsSellType")) && r.sellerId.equals(str(src, "sellerId"))) {
            mineCopy = src;
            src = r.db().find("goods", "goodsId", str(src, "sourceGoodsId"));
        } else {
            for (JsonElement e : mine(r, "goods")) {
                if (goodsId != null && goodsId.equals(str(e.getAsJsonObject(), "sourceGoodsId"))
                        && !"1504".equals(str(e.getAsJsonObject(), "goodsStatus"))) {
                    mineCopy = e.getAsJsonObject();
                }
            }
        }
        if (src == null || !isSupply(src)) {
            throw new ApiError("0", "供货商品不存在或已下架");
        }
        JsonObject base = mineCopy != null ? mineCopy : src;
        JsonObject info = copy(base, "sellerCommendFlag", "newGoodsCommendFlag", "groupFlag", "groupPersonCount", "cashbackFlag");
        info.addProperty("id", mineCopy != null ? str(mineCopy, "id") : "");
        info.addProperty("sourceSellerId", str(src, "sellerId"));
        info.addProperty("shopGoodsType", mineCopy != null ? str(mineCopy, "shopGoodsType") : "");
        JsonObject cls = mineCopy != null ? shopClass(r, str(mineCopy, "shopGoodsType")) : null;
        info.addProperty("classifyName", cls == null ? "" : str(cls, "classifyName"));
        JsonArray specs = new JsonArray();
        for (JsonElement se : arrayOf(src, "goodsSpecList")) {
            JsonObject s = se.getAsJsonObject();
            JsonObject mineSpec = null;
            if (mineCopy != null) {
                for (JsonElement me : arrayOf(mineCopy, "goodsSpecList")) {
                    if (str(s, "id").equals(str(me.getAsJsonObject(), "goodsSpecId"))) {
                        mineSpec = me.getAsJsonObject();
                    }
                }
            }
            specs.add(obj("goodsSpecId", str(s, "id"), "specName", str(s, "specName"), "supplyCost", str(s, "distributionCost"),
                    "commendDistributionCost", str(s, "commendDistributionCost"), "currentCount", str(s, "currentCount"),
                    "distributionCost", mineSpec == null ? str(s, "commendDistributionCost") : str(mineSpec, "currentCost"),
                    "currentCost", mineSpec == null ? str(s, "commendDistributionCost") : str(mineSpec, "currentCost"),
                    "groupCost", mineSpec == null ? "" : str(mineSpec, "groupCost")));
        }
        info.add("goodsDistributionSpecList", specs);
        JsonObject o = new JsonObject();
        o.addProperty("isUpdate", mineCopy != null);
        o.addProperty("goodsId", str(src, "goodsId"));
        o.addProperty("recommendCount", String.valueOf(recommendLeft(r)));
        o.add("distributionGoodsInfo", info);
        return o;
    }

    static JsonObject newGoods(Req r, String sellType) {
        checkGoodsForm(r);
        JsonObject g = new JsonObject();
        String id = r.db().nextId();
        g.addProperty("id", id);
        g.addProperty("goodsId", id);
        g.addProperty("sellerId", r.sellerId);
        g.addProperty("goodsSellType", sellType);
        g.addProperty("selfFlag", "2800".equals(sellType) ? "1" : "0");
        g.addProperty("supplyFlag", "2801".equals(sellType) ? "1" : "0");
        g.addProperty("operationFlag", "0");
        g.addProperty("goodsPresetId", "");
        g.addProperty("monthlySales", "0");
        g.addProperty("sellCount", 0);
        g.addProperty("createDate", now());
        for (String k : new String[]{"goodsLogo", "img2", "img3", "img4", "img5", "goodsName", "commendMessage", "goodsType",
                "shopGoodsType", "description", "groupFlag", "cashbackFlag", "groupPersonCount", "sellerCommendFlag", "newGoodsCommendFlag"}) {
            g.addProperty(k, r.param(k, ""));
        }
        String checkFlag = r.param("checkFlag", "2");
        g.addProperty("checkFlag", checkFlag);
        g.add("goodsSpecList", new JsonArray());
        String specJson = r.param("goodsSpecJson", "");
        if (!specJson.isEmpty() && arr(specJson).size() > 0) {
            applySpecs(g, specJson, true);
        } else if (!"0".equals(checkFlag)) {
            throw new ApiError("0", "请至少填写一个规格");
        }
        g.addProperty("goodsStatus", statusFor(sellType, checkFlag, g));
        if ("1400".equals(str(g, "goodsStatus"))) {
            g.addProperty("message", "商品已提交，等待平台审核");
            g.addProperty("messageDate", now());
        }
        touch(g);
        r.db().list("goods").add(g);
        return g;
    }

    /** checkFlag: 0 draft, 1 into the warehouse, 2 submit (own goods go on sale, supply goods to the platform check) */
    static String statusFor(String sellType, String checkFlag, JsonObject g) {
        if ("0".equals(checkFlag)) {
            return "1403";
        }
        if ("1".equals(checkFlag)) {
            return "1503";
        }
        if ("2801".equals(sellType)) {
            return "1400";
        }
        return stock(g) > 0 ? "1500" : "1502";
    }

    /** a required field missing when the seller submits (a draft, checkFlag 0, may miss them) */
    static void checkGoodsForm(Req r) {
        if ("0".equals(r.param("checkFlag"))) {
            if (r.param("goodsName", "").trim().isEmpty()) {
                throw new ApiError("0", "请输入商品名称");
            }
            return;
        }
        if (r.param("goodsLogo", "").isEmpty()) {
            throw new ApiError("0", "请上传商品主图");
        }
        if (r.param("goodsName", "").trim().isEmpty()) {
            throw new ApiError("0", "请输入商品名称");
        }
        if (r.param("goodsType", "").isEmpty() || r.db().find("goodsTypes", "id", r.param("goodsType")) == null) {
            throw new ApiError("0", "请选择商品类目");
        }
        String shopType = r.param("shopGoodsType", "");
        if (!shopType.isEmpty() && shopClass(r, shopType) == null) {
            throw new ApiError("0", "店铺分类不存在");
        }
        if ("1".equals(r.param("groupFlag")) && num(r.param("groupPersonCount", "0")) < 2) {
            throw new ApiError("0", "拼团人数至少2人");
        }
    }

    /** an edit of an on-sale goods' supply part goes back to the platform check; checkFlag 0 keeps a draft */
    static void afterEdit(JsonObject g, String checkFlag) {
        if ("2801".equals(str(g, "goodsSellType")) && !"1403".equals(str(g, "goodsStatus")) && !"0".equals(checkFlag)) {
            g.addProperty("goodsStatus", "1400");
        } else if ("2803".equals(str(g, "goodsSellType"))) {
            g.addProperty("checkStatus", "1400");
        }
        touch(g);
    }

    /** the seller's goods named by param "id" (or "goodsId") */
    static JsonObject ownGoods(Req r) {
        String id = r.param("id", r.param("goodsId"));
        JsonObject g = r.db().find("goods", "id", id);
        if (g == null || !r.sellerId.equals(str(g, "sellerId"))) {
            throw new ApiError("0", "商品不存在");
        }
        return g;
    }

    static JsonObject supplyGoods(Req r, String goodsId) {
        JsonObject g = r.db().find("goods", "goodsId", goodsId);
        if (g == null || !isSupplyOnSale(g)) {
            throw new ApiError("0", "供货商品不存在或已下架");
        }
        return g;
    }

    static boolean isSupply(JsonObject g) {
        String t = str(g, "goodsSellType");
        return ("2801".equals(t) || "2803".equals(t)) && !"1400".equals(str(g, "checkStatus"));
    }

    static boolean isSupplyOnSale(JsonObject g) {
        return isSupply(g) && SELLING.contains(str(g, "goodsStatus"));
    }

    static JsonObject supplyItem(Req r, JsonObject g) {
        JsonObject o = copy(g, "id", "goodsId", "goodsName", "goodsLogo", "goodsSellType", "goodsStatus", "monthlySales", "sellerId", "goodsPresetId");
        JsonObject sup = r.db().find("suppliers", "id", str(g, "sellerId"));
        o.addProperty("shopName", sup == null ? "" : str(sup, "shopName"));
        o.addProperty("supplyCost", str(costRange(g, "distributionCost"), "min"));
        o.addProperty("distributionCost", str(costRange(g, "distributionCost"), "min"));
        o.addProperty("commendDistributionCost", str(costRange(g, "commendDistributionCost"), "min"));
        o.addProperty("currentCount", String.valueOf(stock(g)));
        o.addProperty("isCollectGoods", collected(r, "collectedGoods", str(g, "goodsId")));
        boolean dist = false;
        for (JsonElement e : mine(r, "goods")) {
            dist |= str(g, "goodsId").equals(str(e.getAsJsonObject(), "sourceGoodsId")) && !"1504".equals(str(e.getAsJsonObject(), "goodsStatus"));
        }
        o.addProperty("distributionFlag", dist ? "1" : "0");
        return o;
    }

    static int stock(JsonObject g) {
        int n = 0;
        for (JsonElement e : arrayOf(g, "goodsSpecList")) {
            n += (int) num(str(e.getAsJsonObject(), "currentCount"));
        }
        return n;
    }

    /** {"min","max"} of a price field over the specs ("" when no spec has it) */
    static JsonObject costRange(JsonObject g, String field) {
        Double min = null;
        Double max = null;
        for (JsonElement e : arrayOf(g, "goodsSpecList")) {
            String v = str(e.getAsJsonObject(), field);
            if (v.isEmpty()) {
                continue;
            }
            double d = num(v);
            min = min == null ? d : Math.min(min, d);
            max = max == null ? d : Math.max(max, d);
        }
        return obj("min", min == null ? "" : money(min), "max", max == null ? "" : money(max));
    }

    /** recommend places left: 10 minus the goods recommended on the shop page */
    static int recommendLeft(Req r) {
        int used = 0;
        for (JsonElement e : mine(r, "goods")) {
            used += "1".equals(str(e.getAsJsonObject(), "newGoodsCommendFlag")) ? 1 : 0;
        }
        return Math.max(0, 10 - used);
    }

    /** a route's own text, answered as the envelope's message (the app toasts it) with no data */
    static Object message(Req r, String text) {
        r.message(text);
        return null;
    }

    static void touch(JsonObject g) {
        g.addProperty("updateDate", now());
    }

    static List<JsonObject> distributorsOf(Req r, String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.db().list("distributors")) {
            JsonObject d = e.getAsJsonObject();
            if (r.sellerId.equals(str(d, "supplierId")) && stringSet(d.get("goodsIds")).contains(goodsId)) {
                out.add(d);
            }
        }
        return out;
    }

    /** supplied goods taken back: the distributors no longer sell it */
    static void dropFromDistributors(Req r, String goodsId) {
        for (JsonObject d : distributorsOf(r, goodsId)) {
            d.getAsJsonArray("goodsIds").remove(new JsonPrimitive(goodsId));
        }
    }

    static JsonObject chooseGoods(Req r) {
        String name = r.param("goodsName", "").trim();
        String serviceType = r.param("serviceType", "");
        String activityId = r.param("shopActivityId", "");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : mine(r, "goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!SELLING.contains(str(g, "goodsStatus")) || "2801".equals(str(g, "goodsSellType"))
                    || !name.isEmpty() && !str(g, "goodsName").contains(name)) {
                continue;
            }
            String gid = str(g, "goodsId");
            boolean inGroup = false;
            for (JsonElement pe : mine(r, "spellGroups")) {
                JsonObject p = pe.getAsJsonObject();
                inGroup |= gid.equals(str(p, "goodsId")) && !"2503".equals(str(p, "joinStatus")) && !"2".equals(str(p, "passStatus"));
            }
            JsonArray times = new JsonArray();
            boolean inActivity = false;
            for (JsonElement ae : mine(r, "shopActivities")) {
                JsonObject a = ae.getAsJsonObject();
                if (!"2902".equals(str(a, "activityStatus")) && !str(a, "activityId").equals(activityId) && activityEntry(a, gid) != null) {
                    inActivity = true;
                    times.add(obj("startTime", str(a, "startTime"), "endTime", str(a, "endTime")));
                }
            }
            JsonObject o = copy(g, "goodsId", "goodsName", "goodsLogo", "goodsSellType", "id", "cashbackFlag", "groupFlag");
            JsonObject cost = costRange(g, "currentCost");
            o.addProperty("specCostMin", str(cost, "min"));
            o.addProperty("specCostMax", str(cost, "max"));
            o.addProperty("groupCostMin", str(costRange(g, "groupCost"), "min"));
            o.addProperty("groupCostMax", str(costRange(g, "groupCost"), "max"));
            o.addProperty("currentCount", String.valueOf(stock(g)));
            o.addProperty("platformGroupGoodsFlag", inGroup ? "1" : "0");
            o.addProperty("shopActivityFlag", inActivity ? "1" : "0");
            o.addProperty("selfCheckStatus", str(g, "checkStatus"));
            // a goods in a running spell group can't join another; one in another shop activity only at other times
            o.addProperty("grayFlag", "1".equals(serviceType) && inGroup ? "1" : "0");
            o.addProperty("checkFlag", false);
            o.add("timeList", times);
            out.add(o);
        }
        JsonArray page = paged(r, out);
        return obj("goodsList", page, "list", page);
    }

    /** the goods entry of a shop activity's goods list, or null */
    static JsonObject activityEntry(JsonObject act, String goodsId) {
        for (JsonElement e : arrayOf(act, "goodsList")) {
            if (goodsId.equals(str(e.getAsJsonObject(), "goodsId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** a goods as GoodsTypeBean.GoodsListBean: its specs with the activity price of entry (may be null) */
    static JsonObject activityGoods(JsonObject g, JsonObject entry) {
        JsonObject o = copy(g, "goodsId", "goodsName", "goodsLogo", "goodsSellType", "goodsStatus");
        o.addProperty("currentCount", String.valueOf(stock(g)));
        o.addProperty("isClickable", SELLING.contains(str(g, "goodsStatus")));
        JsonArray specs = new JsonArray();
        for (JsonElement e : arrayOf(g, "goodsSpecList")) {
            JsonObject sp = e.getAsJsonObject();
            String price = "";
            if (entry != null) {
                for (JsonElement pe : arrayOf(entry, "specList")) {
                    if (str(sp, "id").equals(str(pe.getAsJsonObject(), "specId"))) {
                        price = str(pe.getAsJsonObject(), "activityPrice");
                    }
                }
            }
            specs.add(obj("specId", str(sp, "id"), "specName", str(sp, "specName"), "currentCost", str(sp, "currentCost"), "activityPrice", price));
        }
        o.add("specList", specs);
        o.add("timeList", new JsonArray());
        return o;
    }

    // ================= categories =================

    static JsonObject shopClass(Req r, String id) {
        JsonObject c = r.db().find("shopClassifications", "id", id);
        return c != null && r.sellerId.equals(str(c, "sellerId")) ? c : null;
    }

    static JsonObject needShopClass(Req r, String id) {
        JsonObject c = shopClass(r, id);
        if (c == null) {
            throw new ApiError("0", "分类不存在");
        }
        return c;
    }

    /** goods of category id: the category itself or one of its children */
    static boolean inShopClass(Req r, String goodsClass, String id) {
        if (id.equals(goodsClass)) {
            return true;
        }
        JsonObject c = shopClass(r, goodsClass);
        return c != null && id.equals(str(c, "parentId"));
    }

    static boolean inType(Req r, String goodsType, String id) {
        for (String t = goodsType; !t.isEmpty(); ) {
            if (t.equals(id)) {
                return true;
            }
            JsonObject o = r.db().find("goodsTypes", "id", t);
            t = o == null ? "" : str(o, "parentId");
        }
        return false;
    }

    static JsonArray shopClassTree(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : mine(r, "shopClassifications")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> Double.compare(num(str(a, "sortIndex")), num(str(b, "sortIndex"))));
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            if (!str(c, "parentId").isEmpty()) {
                continue;
            }
            JsonArray children = new JsonArray();
            int total = 0;
            for (JsonObject k : all) {
                if (str(c, "id").equals(str(k, "parentId"))) {
                    JsonObject kc = shopClassItem(r, k);
                    kc.add("childrenList", new JsonArray());
                    total += kc.get("goodsCount").getAsInt();
                    children.add(kc);
                }
            }
            JsonObject o = shopClassItem(r, c);
            o.addProperty("goodsCount", o.get("goodsCount").getAsInt() + total);
            o.addProperty("childFlag", children.size() > 0 ? "1" : "0");
            o.add("childrenList", children);
            out.add(o);
        }
        return out;
    }

    static JsonObject shopClassItem(Req r, JsonObject c) {
        JsonObject o = copy(c, "id", "sellerId", "parentId", "classifyName", "sortIndex");
        int n = 0;
        for (JsonElement e : mine(r, "goods")) {
            n += str(c, "id").equals(str(e.getAsJsonObject(), "shopGoodsType")) ? 1 : 0;
        }
        o.addProperty("goodsCount", n);
        o.addProperty("childFlag", "0");
        return o;
    }

    static JsonArray systemTypeTree(Req r, String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.db().list("goodsTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (!parent.equals(str(t, "parentId"))) {
                continue;
            }
            JsonArray children = systemTypeTree(r, str(t, "id"));
            JsonObject o = copy(t, "id", "parentId", "typeName", "pictureUrl", "typeText");
            o.addProperty("layerNumber", (int) num(str(t, "layerNumber")));
            o.addProperty("cityId", r.param("cityId", ""));
            o.addProperty("hasNextFlag", children.size() > 0 ? "1" : "0");
            o.addProperty("isExpanded", false);
            o.add("childrenTypeList", children);
            out.add(o);
        }
        return out;
    }

    // ================= suppliers / distributors =================

    static JsonObject needSupplier(Req r, String id) {
        JsonObject s = r.db().find("suppliers", "id", id);
        if (s == null) {
            throw new ApiError("0", "供货商不存在");
        }
        return s;
    }

    static JsonObject needDistributor(Req r, String id) {
        JsonObject d = r.db().find("distributors", "id", id);
        if (d == null || !r.sellerId.equals(str(d, "supplierId"))) {
            throw new ApiError("0", "分销商不存在");
        }
        return d;
    }

    static JsonObject supplierItem(Req r, JsonObject s) {
        JsonObject o = copy(s, "id", "sellerPhone", "shopName", "shopOpenTime", "shopAddress", "badRecordCount", "openingStatus",
                "sellerTel", "logo", "sellerScore");
        int n = 0;
        for (JsonElement e : r.db().list("goods")) {
            n += str(s, "id").equals(str(e.getAsJsonObject(), "sellerId")) && isSupplyOnSale(e.getAsJsonObject()) ? 1 : 0;
        }
        o.addProperty("sourceGoodsCount", n);
        o.addProperty("supplyGoodsCount", String.valueOf(n));
        o.addProperty("isCollectSupplier", collected(r, "collectedSuppliers", str(s, "id")));
        o.add("dispatchFreeList", arrayOf(s, "dispatchFreeList"));
        return o;
    }

    static JsonObject distributorItem(Req r, JsonObject d) {
        JsonObject o = copy(d, "id", "sellerPhone", "shopName", "shopOpenTime", "shopAddress", "badRecordCount", "openingStatus",
                "sellerTel", "logo", "sellerScore");
        o.addProperty("sourceGoodsCount", stringSet(d.get("goodsIds")).size());
        o.addProperty("isCollectSupplier", false);
        o.add("dispatchFreeList", arrayOf(d, "dispatchFreeList"));
        return o;
    }

    /** whether the seller's rows {"sellerId", "id"} of a list (collected or shielded items) hold id */
    static boolean collected(Req r, String list, String id) {
        for (JsonElement e : mine(r, list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static boolean uncollect(Req r, String list, String id) {
        JsonArray a = r.db().list(list);
        for (int i = 0; i < a.size(); i++) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (r.sellerId.equals(str(o, "sellerId")) && str(o, "id").equals(id)) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    // ================= helpers shared with MarketRoutes and WalletRoutes =================

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** a time the app sends or the data holds: "yyyy-MM-dd[ HH:mm[:ss]]" or with '/' or '.'; null when blank or unreadable */
    static LocalDateTime time(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String t = s.trim().replace('/', '-').replace('.', '-');
        try {
            if (t.length() <= 10) {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern("yyyy-M-d")).atStartOfDay();
            }
            if (t.length() <= 16) {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern("yyyy-M-d H:m"));
            }
            return LocalDateTime.parse(t.substring(0, 19), DateTimeFormatter.ofPattern("yyyy-M-d H:m:s"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** a time the app sends that must be readable */
    static LocalDateTime needTime(Req r, String name, String label) {
        LocalDateTime t = time(r.param(name));
        if (t == null) {
            throw new ApiError("0", "请选择" + label);
        }
        return t;
    }

    /** whether time t lies in the day range [start, end] the app sends (either may be blank) */
    static boolean inDays(String t, String start, String end) {
        LocalDateTime v = time(t);
        LocalDateTime a = time(start);
        LocalDateTime b = time(end);
        if (v == null) {
            return a == null && b == null;
        }
        if (b != null && end.trim().length() <= 10) {
            b = b.plusDays(1).minusSeconds(1);
        }
        return (a == null || !v.isBefore(a)) && (b == null || !v.isAfter(b));
    }

    static String str(JsonObject o, String k) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** an object from key, value pairs (String, Number, Boolean, JsonElement or null) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    /** the named fields of o ("" where o has none) */
    static JsonObject copy(JsonObject o, String... names) {
        JsonObject out = new JsonObject();
        for (String n : names) {
            JsonElement e = o.get(n);
            out.add(n, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return out;
    }

    /** sets the named fields of o from the request's parameters the app sent */
    static void set(JsonObject o, Req r, String... names) {
        for (String n : names) {
            if (r.param(n) != null) {
                o.addProperty(n, r.param(n));
            }
        }
    }

    /** the seller's items of a list (field sellerId) */
    static List<JsonElement> mine(Req r, String list) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : r.db().list(list)) {
            if (e.isJsonObject() && r.sellerId != null && r.sellerId.equals(str(e.getAsJsonObject(), "sellerId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** the seller's item of a list whose idField is id, else ApiError "<what>不存在" */
    static JsonObject need(Req r, String list, String idField, String id, String what) {
        JsonObject o = r.db().find(list, idField, id);
        if (o == null || !r.sellerId.equals(str(o, "sellerId"))) {
            throw new ApiError("0", what + "不存在");
        }
        return o;
    }

    /** one page of items by the request's page (1-based) and size */
    static JsonArray paged(Req r, List<JsonElement> items) {
        return Db.page(items, r.intParam("page", 1), r.intParam("size", 20));
    }

    static JsonArray arrayOf(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** a JSON array the app sends as text; empty when blank */
    static JsonArray arr(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw new ApiError("0", "数据格式错误");
        }
    }

    static Set<String> stringSet(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }
}
