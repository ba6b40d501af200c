/*
 * Holds pricing for a seller's own goods: flags, ids and the name at top level. A spec list
 * follows whose entries carry current, distribution, group and recommended distribution costs plus
 * stock count, all stored as strings that callers must parse.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class SelfGoodsPriceBean {

    public String groupPersonCount;
    public String operationFlag;
    //平台审核状态
    public String checkFlag;
    public String updateDate;
    public String goodsId;
    public String goodsPresetId;
    public String id;
    //销售类型
    public String goodsSellType;
    //拼团商品
    public String groupFlag;
    public String goodsName;
    //返现商品
    public String cashbackFlag;
    public List<GoodsSpecListBean> goodsSpecList;

    public static class GoodsSpecListBean {
        public String id;
        public String specName;
        public String goodsId;
        public String currentCount;
        public String currentCost;
        public String distributionCost;
        public String groupCost;
        public String commendDistributionCost;
    }
}
