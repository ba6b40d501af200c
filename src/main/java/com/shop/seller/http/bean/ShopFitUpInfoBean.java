/*
 * Holds the data of a shop's fit-up page as public fields: logo, name and address, two single
 * image slots, a moduleSort string, the billFlag, and lists of nested entries for recommended
 * goods, coupons, decoration parts and carousel images. The outer class and every nested class in
 * this file implement Serializable, so a whole instance can go through Java serialization as long
 * as the lists assigned to it and their elements are serializable too. Several nested entries
 * offer clearData, which blanks their fields in place so an existing object can be reused instead
 * of replaced.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ShopFitUpInfoBean implements Serializable {

    public String logo;
    public String shopAddress;
    public String shopName;
    /**
     * A single image slot; being an ADBean, it also carries the upload task and progress inherited
     * from UploadFileBaseBean.
     */
    public ADBean secondImageMap;
    public ADBean firstImageMap;
    /**
     * Kept as the raw string; nothing in this class parses or checks it.
     */
    public String moduleSort;
    /**
     * 是否已开通后台充值 0=未开通,1=已开通
     */
    public int billFlag;
    public List<RecommendGoodsBean> recommendGoodsList;//推荐商品列表
    public List<NewGoodsCommendListBean> newGoodsCommendList;// 新的商品推荐
    public List<HotCommendGoodsListBean> hotCommendGoodsList;// 热门推荐

    public List<ShopDecorationCouponListBean> shopDecorationCouponList;
    public List<ShopDecorationPartBean> shopDecorationPartList;
    public List<CarouselImageListBean> carouselImageList;

    /**
     * Has no clearData, so resetting an entry means assigning its fields directly or building a
     * new object.
     */
    public static class ShopDecorationPartBean implements Serializable {

        /**
         * 推荐类型id
         */
        public String relevanceTypeId;

        /**
         * 非图片名字类型
         */
        public String relevanceTypeName;

        /**
         * 图片路径
         */
        public String typeLogo;

        /**
         * 图片名字
         */
        public String typeName;

        /**
         * id 有才传
         */
        public String id;

    }

    /**
     * Every field here is a String, including the costs and status codes, so any numeric use needs
     * parsing and must cope with null or empty text.
     */
    public static class HotCommendGoodsListBean implements Serializable {

        /**
         * 热门推荐商品id
         */
        public String goodsId;

        /**
         * 商品图片
         */
        public String goodsLogo;

        /**
         * 商品名字
         */
        public String goodsName;

        /**
         * 分销标志 1=分销, 0=非分销
         */
        public String distributionFlag;

        /**
         * 商品状态(0=正常出售,1=下架)
         */
        public String goodsStatus;

        /**
         * 规格最大小组成本(大粒度单位 ,默认等于大粒度成本)
         */
        public String groupCostMax;

        /**
         * 规格最大小砖成本
         */
        public String specCostMax;

        /**
         * 规格最小大粒度成本(大粒度单位 ,默认等于大粒度成本)
         */
        public String groupCostMin;

        /**
         * 规格最小小砖成本
         */
        public String specCostMin;

        /**
         * Sets all nine fields to the empty string rather than null, so code that reads them after
         * a reset gets empty text, not null.
         */
        public void clearData() {
            groupCostMax = "";
            goodsStatus = "";
            goodsId = "";
            distributionFlag = "";
            specCostMax = "";
            goodsName = "";
            goodsLogo = "";
            specCostMin = "";
            groupCostMin = "";
        }

    }

    /**
     * Unlike the carousel entry, this has no clearData, so its image, path and relevance fields
     * keep their values until they are assigned again.
     */
    public static class ADBean extends UploadFileBaseBean implements Serializable {
        /**
         * 图片url
         */
        public String image;

        public String typeName;
        public String relevanceTypeId;

        public String relevanceGoodsId;
        /**
         * 分销标志 1=分销, 0=非分销
         */
        public String distributionFlag;

        /**
         * 商品名字
         */
        public String goodsName;
        /**
         * 1=类型,2=商品
         */
        public String relevanceFlag;


        /**
         * 上传返回的图片名字
         */
        public String path;
    }

    public static class NewGoodsCommendListBean implements Serializable {

        /**
         * 新的商品推荐id
         */
        public String goodsId;

        /**
         * 卖家id
         */
        public String sellerId;

        /**
         * 规格最大小组成本(大粒度单位 ,默认等于大粒度成本)
         */
        public String groupCostMax;

        /**
         * 商品种类(1=实物,2=服务,3=虚拟)
         */
        public int goods_sell_type;

        /**
         * 商品状态(0=正常出售,1=下架)
         */
        public String goodsStatus;

        /**
         * 规格最大小砖成本
         */
        public String specCostMax;

        /**
         * 规格最小大粒度成本(大粒度单位 ,默认等于大粒度成本)
         */
        public String groupCostMin;

        /**
         * 图片
         */
        public String goodsLogo;

        /**
         * 规格最小小砖成本
         */
        public String specCostMin;
        /**
         * 是否处于审核状态
         */
        public boolean isInAudit;

        /**
         * 分销标志 1=分销, 0=非分销
         */
        public String distributionFlag;


        /**
         * 商品名字
         */
        public String goodsName;

        /**
         * 自检状态：（0=未提交,1=待审核,2=通过,3=未通过5=补货通过,6=补货审核中,7=补货未通过,8=商品修改审核中,9=商品修改审核未通过）
         */
        public String selfCheckStatus;

        /**
         * Blanks the eleven String fields with one chained assignment, which is evaluated right to
         * left so each field gets the same empty string, and sets goods_sell_type to 0; isInAudit
         * is not touched and keeps its value.
         */
        public void clearData() {
            goods_sell_type = 0;
            distributionFlag = goodsLogo = goodsId = sellerId = goodsStatus = groupCostMax = specCostMin
                    = goodsName = specCostMax = groupCostMin = selfCheckStatus = "";
        }

    }


    /**
     * Inherits the upload task and progress from UploadFileBaseBean, so an upload can be followed
     * per carousel entry.
     */
    public static class CarouselImageListBean extends UploadFileBaseBean implements Serializable {

        /**
         * 关联商品 id 有才传
         */
        public String relevanceGoodsId;

        public String distributionFlag;

        /**
         * 关联类型 id 有才传
         */
        public String relevanceTypeId;

        public String id;

        /**
         * 轮播图片名称
         */
        public String typeName;
        public String goodsName;
        /**
         * 图片路径
         */
        public String image;
        /**
         * 文件名
         */
        public String path;

        /**
         * 选择器忽略此Bean
         */
        public boolean skipCheck = false;

        /**
         * Clears only image and path; the relevance ids, names, skipCheck and the inherited task
         * and progress keep their values, so a cleared entry still has the same relevance.
         */
        public void clearData() {
            image = "";
            path = "";
        }

    }

    /**
     * Has no no-argument constructor, so every instance comes from one of the two constructors
     * below; both leave couponName and goods_use_rang null.
     */
    public static class ShopDecorationCouponListBean implements Serializable {

        public boolean isViewMore = false;
        public String couponName;
        public String goods_use_rang;
        public String buyCostLimit;
        public String id;
        public String cost;

        /**
         * Leaves id null, unlike the four-argument form.
         */
        public ShopDecorationCouponListBean(String cost, String buyCostLimit, boolean isViewMore) {
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }

        public ShopDecorationCouponListBean(String id, String cost, String buyCostLimit, boolean isViewMore) {
            this.id = id;
            this.cost = cost;
            this.buyCostLimit = buyCostLimit;
            this.isViewMore = isViewMore;
        }

        /**
         * Resets id to empty and puts the fixed strings 500 and 40 back into buyCostLimit and
         * cost; isViewMore, couponName and goods_use_rang are not changed.
         */
        public void clearData() {
            id = "";
            buyCostLimit = "500";
            cost = "40";
        }
    }

    public static class SellerCommendListBean implements Serializable {

        public String groupCostMax;
        public String sellerId;
        public int goods_sell_type;
        public String goodsStatus;
        public String id;
        public String specCostMax;
        public String goodsLogo;
        public String goodsName;
        public String specCostMin;
        public String groupCostMin;
    }

}
