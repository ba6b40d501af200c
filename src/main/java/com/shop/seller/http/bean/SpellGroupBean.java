/*
 * Wraps the platformGroupGoodsList, whose entries are flat sets of String fields for times, names,
 * ids, status text and counts, with no logic of their own.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SpellGroupBean {

    public List<PlatformGroupGoodsListBean> platformGroupGoodsList;

    public static class PlatformGroupGoodsListBean {

        public String endTime;
        public String startTime;
        public String sellerId;
        public String activityName;
        public String sellCost;
        public String joinStatus;
        public String platformActivityId;
        /**
         * Held as text like the other fields here, so any countdown built on it has to parse it
         * first.
         */
        public String surplusSeconds;
        public String goodsName;
        public String goodsId;
        public String platformGroupGoodsId;
        public String statusText;
        public String text1;
        public String personCount;
        public String orderCount;

    }
}
