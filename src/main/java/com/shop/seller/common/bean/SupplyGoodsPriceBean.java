/*
 * Carries one goods item's price data with its specs in goodsSpecList, each spec holding
 * distributionCost and commendDistributionCost as Strings. Codes such as goodsSellType and
 * operationFlag are text values, not enums.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SupplyGoodsPriceBean {

    public String id;
    public String goodsId;
    public String groupFlag;
    public String goodsSellType;//1通用商品  2拼团商品
    public String groupPersonCount;
    public String checkFlag;
    public String goodsName;
    public String updateDate;
    //是否 可以批量操作价格： yes是 no不是
    public String operationFlag;
    public String cashbackFlag;

    public List<GoodsSpecListBean> goodsSpecList;

    public static class GoodsSpecListBean {
        public String id;
        public String specName;
        public String currentCount;
        public String distributionCost;
        public String commendDistributionCost;
    }


}
