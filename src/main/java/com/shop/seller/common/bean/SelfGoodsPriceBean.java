/*
 * Holds one goods record and its list of spec rows as public String fields. The nested
 * GoodsSpecListBean is its own type, separate from the class of the same name in
 * OwnGoodsDetailBean, and unlike that one it does not implement Serializable.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SelfGoodsPriceBean {

    public String id;
    public String goodsId;
    public String cashbackFlag;
    public String updateDate;
    public String groupFlag;
    public String goodsSellType;
    public String groupPersonCount;
    public String goodsPresetId;
    public String checkFlag;
    public String operationFlag;
    public String goodsName;
    public List<GoodsSpecListBean> goodsSpecList;

    public static class GoodsSpecListBean {

        public String distributionCost;
        public String groupCost;
        public String specName;
        public String commendDistributionCost;
        public String goodsId;
        public String currentCount;
        public String currentCost;
        public String id;
    }
}
