/*
 * Holds one shop's decoration page as public fields: logo, name and address strings, two single
 * ADBean images, a module order string and six lists, five of whose entry types are nested here.
 * The ADBean and carousel entry types extend UploadFileBaseBean, so each entry carries its own
 * upload task and progress next to its image fields. Four entry types offer clearData, which
 * empties an entry in place so it can stay in its list as a blank slot.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class ShopFitUpInfoBean implements Serializable {

    public String logo;
    public String shopName;
    public String shopAddress;
    /**
     * Each of these is one ADBean object, not a list, so the page has exactly two such slots;
     * either stays null until something assigns it.
     */
    public ADBean firstImageMap;
    public ADBean secondImageMap;
    public String moduleSort;
    public List<CarouselImageListBean> carouselImageList;
    public List<RecommendGoodsBean> recommendGoodsList;
    public List<HotCommendGoodsListBean> hotCommendGoodsList;
    public List<ShopDecorationCouponListBean> shopDecorationCouponList;
    public List<ShopDecorationPartBean> shopDecorationPartList;
    public List<NewGoodsCommendListBean> newGoodsCommendList;


    /**
     * UploadFileBaseBean does not implement Serializable, so when a slide is serialized the
     * inherited task and progress are not written, and on reading they come back as null and 0.
     */
    public static class CarouselImageListBean extends UploadFileBaseBean implements Serializable {

        public String id;
        public String image;
        public String relevanceTypeId;
        public String relevanceGoodsId;
        public String typeName;
        public String goodsName;
        public String distributionFlag;
        public String path;
        public boolean skipCheck = false;


        /**
         * Blanks only image and path to empty strings; id, the relevance fields, names,
         * distributionFlag, skipCheck and any upload task keep their values.
         */
        public void clearData() {
            image = "";
            path = "";
        }
    }


    public static class ShopDecorationCouponListBean implements Serializable {
        public String id;
        public String cost;
        public String buyCostLimit;

        public String couponName;
        public String goods_use_rang;

        public boolean isViewMore = false;

        public ShopDecorationCouponListBean(String id, String cost, String buyCostLimit, boolean isViewMore) {
            this.id = id;
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }

        /**
         * Leaves id null, unlike clearData, which sets it to the empty string.
         */
        public ShopDecorationCouponListBean(String cost, String buyCostLimit, boolean isViewMore) {
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }

        /**
         * Resets to fixed values, not blanks: afterwards id is "", cost "40" and buyCostLimit
         * "500" whatever they held; couponName, goods_use_rang and isViewMore are kept.
         */
        public void clearData() {
            id = "";
            cost = "40";
            buyCostLimit = "500";
        }
    }

    public static class ShopDecorationPartBean implements Serializable {

        public String id;
        public String relevanceTypeId;
        public String relevanceTypeName;
        public String typeName;
        public String typeLogo;
    }


    /**
     * The carousel slide's serialization rule applies here too: the inherited upload fields are
     * not written when this object is serialized.
     */
    public static class ADBean extends UploadFileBaseBean implements Serializable {
        public String path;
        public String image;
        public String typeName;
        public String relevanceTypeId;
        public String distributionFlag;
        public String goodsName;
        public String relevanceFlag;
        public String relevanceGoodsId;
    }


    public static class HotCommendGoodsListBean implements Serializable {

        public String goodsId;
        public String goodsLogo;
        public String goodsName;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMin;
        public String groupCostMax;
        public String goodsStatus;
        public String distributionFlag;

        /**
         * Sets all nine fields to "", not null, so reads after a reset get empty strings.
         */
        public void clearData() {
            goodsId = "";
            goodsLogo = "";
            goodsName = "";
            specCostMin = "";
            specCostMax = "";
            groupCostMin = "";
            groupCostMax = "";
            goodsStatus = "";
            distributionFlag = "";
        }
    }

    public static class NewGoodsCommendListBean implements Serializable {


        public String goodsLogo;
        public String goodsName;
        public String goodsId;
        public String specCostMin;
        public String specCostMax;
        public String groupCostMin;
        public String groupCostMax;
        public String goodsStatus;
        public int goods_sell_type;
        public String distributionFlag;
        public String selfCheckStatus;
        public boolean isInAudit;
        public String sellerId;

        /**
         * Blanks every String field to "" and goods_sell_type to 0, but leaves isInAudit as it
         * was, so an entry marked in audit stays marked.
         */
        public void clearData() {
            groupCostMax = "";
            sellerId = "";
            goodsStatus = "";
            goods_sell_type = 0;
            goodsId = "";
            specCostMax = "";
            goodsName = "";
            goodsLogo = "";
            specCostMin = "";
            groupCostMin = "";
            distributionFlag = "";
            selfCheckStatus = "";
        }
    }

    /**
     * Like NewGoodsCommendListBean, but keyed by id rather than goodsId and without clearData; no
     * field of the outer class holds this type.
     */
    public static class SellerCommendListBean implements Serializable {
        public String goodsLogo;
        public String goodsName;
        public String id;
        public String groupCostMin;
        public String groupCostMax;
        public String specCostMin;
        public String specCostMax;
        public String goodsStatus;
        public String sellerId;
        public int goods_sell_type;
    }
}
