/*
 * Holds one list of PlatformGroupGoodsListBean entries; each entry stores every value as a String,
 * counts, sellCost, start and end times and surplusSeconds included, so any arithmetic or
 * comparison needs parsing first.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SpellGroupBean {

    public List<PlatformGroupGoodsListBean> platformGroupGoodsList;

    public static class PlatformGroupGoodsListBean {

        public String sellerId;
        public String platformGroupGoodsId;
        public String goodsName;
        public String goodsId;
        public String orderCount;
        public String personCount;
        public String sellCost;
        public String startTime;
        public String endTime;
        public String joinStatus;

        public String activityName;
        public String platformActivityId;

        public String statusText;
        public String text1;
        public String surplusSeconds;
    }
}
