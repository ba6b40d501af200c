/*
 * Holds pricing for supply-source goods: top-level flags and ids plus a spec list. Its spec
 * entries carry only distribution and recommended distribution costs, stock count and spec name,
 * all as strings.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

/**
 * 货源商品
 */
public class SupplyGoodsPriceBean {

    public String groupPersonCount;
    public String operationFlag;
    public String updateDate;
    //平台审核状态
    public String checkFlag;
    //商品id
    public String goodsId;
    //货源商品id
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

        public String commendDistributionCost;
        public String distributionCost;
        public String id;
        public String specName;
        public String currentCount;
    }
}
