/*
 * Describes the distribution pricing of one goods item. A goods id, an update marker and a
 * recommend count wrap one info object. That object lists per-spec prices such as current, supply,
 * distribution, group and recommended distribution cost, all kept as strings.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class DistributionGoodsPriceBean {

    public boolean isUpdate;
    public String goodsId;
    public String recommendCount;
    public DistributionGoodsInfoBean distributionGoodsInfo;

    public static class DistributionGoodsInfoBean {

        //是否返现商品
        public String cashbackFlag;
        public String classifyName;
        /**
         * Each entry carries its own goodsSpecId and the full set of prices for that one spec.
         */
        public List<GoodsDistributionSpecListBean> goodsDistributionSpecList;
        public String groupFlag;
        public String sellerCommendFlag;
        public String groupPersonCount;
        public String id;
        public String newGoodsCommendFlag;
        //货源卖家id
        public String sourceSellerId;
        //商品来源类型
        public String shopGoodsType;

        public static class GoodsDistributionSpecListBean {

            public String currentCost;
            public String supplyCost;
            public String distributionCost;
            public String goodsSpecId;
            public String groupCost;
            public String specName;
            public String currentCount;
            public String commendDistributionCost;
        }
    }

}
