/*
 * Carries a goods price update: an update flag, the goods id, a recommend count and a nested
 * goods-info object. Its spec list gives per-spec supply, current, distribution, recommended and
 * group costs. All fields are public, and every field except isUpdate is a string, so prices and
 * counts must be parsed before any arithmetic.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class DistributionGoodsPriceBean {

    /**
     * isUpdate : true
     * goodsId : string
     * recommendCount : string
     * distributionGoodsInfo : {"id":"0","classifyName":"string","sourceSellerId":"string","goodsDistributionSpecList":[{"goodsSpecId":"string","specName":"string","distributionCost":"string","currentCount":"0","supplyCost":"string","currentCost":"string","commendDistributionCost":"string","groupCost":"string"}],"sellerCommendFlag":"string","newGoodsCommendFlag":"string","groupFlag":"string","groupPersonCount":"string","shopGoodsType":"string","cashbackFlag":"string"}
     */

    public boolean isUpdate;
    public String goodsId;
    public String recommendCount;
    public DistributionGoodsInfoBean distributionGoodsInfo;

    public static class DistributionGoodsInfoBean {
        /**
         * id : 0
         * classifyName : string
         * sourceSellerId : string
         * goodsDistributionSpecList : [{"goodsSpecId":"string","specName":"string","distributionCost":"string","currentCount":"0","supplyCost":"string","currentCost":"string","commendDistributionCost":"string","groupCost":"string"}]
         * sellerCommendFlag : string
         * newGoodsCommendFlag : string
         * groupFlag : string
         * groupPersonCount : string
         * shopGoodsType : string
         * cashbackFlag : string
         */

        public String id;
        public String classifyName;
        public String sourceSellerId;
        public String sellerCommendFlag;
        public String newGoodsCommendFlag;
        public String groupFlag;
        public String groupPersonCount;
        public String shopGoodsType;
        public String cashbackFlag;
        /**
         * One entry per spec, identified by goodsSpecId; null until assigned, and its order is
         * whatever order the list was filled in.
         */
        public List<GoodsDistributionSpecListBean> goodsDistributionSpecList;

        public static class GoodsDistributionSpecListBean {
            /**
             * goodsSpecId : string
             * specName : string
             * distributionCost : string
             * currentCount : 0
             * supplyCost : string
             * currentCost : string
             * commendDistributionCost : string
             * groupCost : string
             */

            public String goodsSpecId;
            public String specName;
            public String distributionCost;
            /**
             * currentCount is "0" in the sample but is still stored as text, like the costs around
             * it.
             */
            public String currentCount;
            public String supplyCost;
            public String currentCost;
            public String commendDistributionCost;
            public String groupCost;
        }
    }
}
