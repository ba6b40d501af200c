/*
 * Holds one activity's details as public fields. couponList and goodsList take their element types
 * from CouponsBean and GoodsTypeBean rather than from the classes nested here. Times, status and
 * distribution are all unparsed Strings.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class ShopActivityViewBean {

    public String endTime;
    public String statusName;
    public String startTime;
    public String distribution;
    public String activityId;
    public List<CouponsBean.ConponListBean> couponList;
    public String activityName;
    public String activityStatus;
    public List<GoodsTypeBean.GoodsListBean> goodsList;

    public static class CouponListBean {
        public String couponName;
        public String couponId;
        public String endTime;
        public String statusName;
        public String buyCostLimit;
        public String startTime;
        public String sort;
        public String couponStatus;
        public String cost;
    }

    public static class GoodsListBean {
        public String goodsLogo;
        public String currentCount;
        public String goodsId;
        public String goodsName;
        public String goodsSellType;
        public String goodsStatus;
        /**
         * Each goods row carries two lists: spec rows with an activity price next to the current
         * cost, and time windows given as start and end text.
         */
        public List<SpecListBean> specList;
        public List<TimeListBean> timeList;

        public static class SpecListBean {
            public String activityPrice;
            public String currentCost;
            public String specId;
            public String specName;
        }

        /**
         * Start and end are unparsed text, and no order between them is checked.
         */
        public static class TimeListBean {
            public String endTime;
            public String startTime;
        }
    }
}
