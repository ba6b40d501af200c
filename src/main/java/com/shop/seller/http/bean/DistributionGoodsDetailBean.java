package com.shop.seller.http.bean;

import java.util.List;

public class DistributionGoodsDetailBean {

    /**
     * id : 0
     * goodsName : string
     * goodsLogo : string
     * sellCount : 0
     * commendMessage : string
     * newGoodsCommendFlag : string
     * sellerCommendFlag : string
     * selfFlag : string
     * groupFlag : string
     * groupCostMax : string
     * groupCostMin : string
     * groupPersonCount : string
     * specCostMax : string
     * specCostMin : string
     * supplyFlag : string
     * goodsStatus : string
     * goodsSpecList : [{"id":"0","specId":"0","specName":"string","commendDistributionCost":"string","distributionCost":"string","currentCost":"string","currentCount":"string","groupCost":"string","profitMargin":"string"}]
     * goodsDetailInfo : [{"id":"0","description":"string"}]
     * goodsType : string
     * shopGoodsType : string
     * cashbackFlag : string
     * supplierInfo : [{"id":"0","shopName":"string","sellerPhone":"string","shopAddress":"string","sourceGoodsCount":"string","openingStatus":"string","dispatchFreeList":[]}]
     * isCollectGoods : true
     * isCollectSupplier : true
     * sellerId : string
     * shopName : string
     * updateDate : string
     */

    public String id;
    public String goodsName;
    public String goodsLogo;
    public String sellCount;
    public String commendMessage;
    public String newGoodsCommendFlag;
    public String sellerCommendFlag;
    public String selfFlag;
    public String groupFlag;
    public String groupCostMax;
    public String groupCostMin;
    public String groupPersonCount;
    public String specCostMax;
    public String specCostMin;
    public String supplyFlag;
    public String goodsStatus;
    public String goodsType;
    public String shopGoodsType;
    public String cashbackFlag;
    /**
     * The primitive boolean defaults to false when the key is missing. The name's "is" prefix also
     * means some binders look for the key "collectGoods".
     */
    public boolean isCollectGoods;
    public String sellerId;
    public String shopName;
    public String updateDate;
    public String recommendCount;//:推荐店铺数量
    /**
     * Snake-case name unlike its camel-case siblings. It binds only to the key "current_count".
     */
    public String current_count;
    public List<GoodsSpecListBean> goodsSpecList;
    public List<GoodsDetailInfoBean> goodsDetailInfo;
    public List<SupplierInfoBean> supplierInfo;

    //供应商信息
    public String distance;//: "距离",
    /**
     * False when the key is absent, which cannot be told apart from not collected.
     */
    public boolean isCollectSupplier;//: true是否收藏供货商 false没有,

    public static class GoodsSpecListBean {
        /**
         * id : 0
         * specId : 0
         * specName : string
         * commendDistributionCost : string
         * distributionCost : string
         * currentCost : string
         * currentCount : string
         * groupCost : string
         * profitMargin : string
         */

        public String id;
        public String specId;
        public String specName;
        public String commendDistributionCost;
        public String distributionCost;
        public String currentCost;
        public String currentCount;
        public String groupCost;
        public String profitMargin;
    }

    public static class GoodsDetailInfoBean {
        /**
         * id : 0
         * description : string
         */

        public String id;
        public String description;
    }

    public static class SupplierInfoBean {
        /**
         * id : 0
         * shopName : string
         * sellerPhone : string
         * shopAddress : string
         * sourceGoodsCount : string
         * openingStatus : string
         * dispatchFreeList : []
         */

        public String id;
        public String shopName;
        public String sellerPhone;
        public String shopAddress;
        public String sourceGoodsCount;
        public String openingStatus;
        /**
         * The element type is unspecified, so readers must cast. DispatchFreeJson has the matching
         * shape of orderCostMin, dispatchKmMin and flag.
         */
        public List<?> dispatchFreeList;
    }
}
