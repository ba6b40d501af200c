/*
 * Holds one supply goods record with its flags, plus a goodsSpecList whose entries carry per-spec
 * costs and counts, all as String fields with no logic.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SupplyGoodsPriceBean {

    public String checkFlag;
    public String goodsId;
    public String goodsName;
    public String groupFlag;
    public String cashbackFlag;
    public String goodsSellType;
    public String id;
    public String updateDate;
    public String operationFlag;
    public String groupPersonCount;
    public List<GoodsSpecListBean> goodsSpecList;

    /**
     * Each spec entry keeps its own id, separate from the goodsId and id of the outer record.
     */
    public static class GoodsSpecListBean {

        public String id;
        public String distributionCost;
        public String commendDistributionCost;
        public String currentCount;
        public String specName;
    }
}
