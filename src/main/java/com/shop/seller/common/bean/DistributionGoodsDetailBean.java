package com.shop.seller.common.bean;

import java.util.List;

public class DistributionGoodsDetailBean {


    /**
     * id :
     * goodsName : 商品名称
     * goodsLogo : 商品图片
     * commendMessage : 推荐语
     * current_count : 当前库存
     * sellerId : 卖家id
     * goodsStatus : 商品状态
     * newGoodsCommendFlag : 新商标识
     * sellerCommendFlag : 店主推荐标识 4
     * groupFlag : 拼团标识 1是普通拼团  2是新狗拼团  0是非拼团
     * groupCostMax : 拼团原价max
     * groupCostMin : 拼团原价min
     * specCostMax : 规格原价max
     * specCostMin : 规格原价min
     * goodsType : 商品类型
     * shopName : 店铺名称 (供应商名称)
     * recommendCount : 推荐量
     * cashbackFlag : 返利标识 1是  0不是
     * shopGoodsType : 店铺商品类型
     * updateDate : 更新时间
     * sellCount : 销售量
     * goodsSpecList :
     * goodsDetailInfo :
     * supplierInfo :
     * selfFlag : 是否自营
     * supplyFlag : 是否供应至联营商
     * distance : 距离
     * groupPersonCount : 拼团人数
     * isCollectSupplier : 是否收藏供应商
     * isCollectGoods : 是否收藏商品
     */

    public String id;
    public String goodsName;
    public String goodsLogo;
    public String commendMessage;
    /**
     * This uses an underscore, unlike currentCount in the spec entries, so it follows a different
     * JSON key.
     */
    public String current_count;
    public String sellerId;
    public String goodsStatus;
    public String newGoodsCommendFlag;
    public String sellerCommendFlag;
    /**
     * Text code, as in the comment above: "0", "1" or "2".
     */
    public String groupFlag;
    public String groupCostMax;
    public String groupCostMin;
    public String specCostMax;
    public String specCostMin;
    public String goodsType;
    public String shopName;
    public String recommendCount;
    public String cashbackFlag;
    public String shopGoodsType;
    public String updateDate;
    /**
     * A String here, whereas AllGoodsBean holds sellCount as an int.
     */
    public String sellCount;
    public String selfFlag;
    public String supplyFlag;
    public String distance;
    public String groupPersonCount;
    /**
     * Primitive booleans read as false when the key is absent.
     */
    public boolean isCollectSupplier;
    public boolean isCollectGoods;

    public List<GoodsSpecListBean> goodsSpecList;
    public List<GoodsDetailInfoBean> goodsDetailInfo;
    /**
     * supplierInfo is a list, even if it usually holds one supplier.
     */
    public List<SupplierInfoBean> supplierInfo;

    public static class GoodsSpecListBean {

        public String specId;
        public String currentCount;
        public String currentCost;

        public String distributionCost;
        public String commendDistributionCost;

        public String specName;
        public String profitMargin;
        public String id;
        public String groupCost;
    }

    public static class GoodsDetailInfoBean {

        public String description;
        public String id;
    }

    public static class SupplierInfoBean {

        public String shopAddress;
        public String openingStatus;
        public String shopName;
        public String sellerPhone;
        public String id;
        /**
         * Its element type is unknown, so entries must be checked before a cast.
         */
        public List<?> dispatchFreeList;
        public String sourceGoodsCount;
    }
}
