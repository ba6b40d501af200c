/*
 * Wraps a list of shop coupon entries in which every field, counts and costs included, is a
 * string; unlike CouponsBean it is not Serializable.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class CouponsListBean {

    public List<ShopCouponListBean> shopCouponList;

    public static class ShopCouponListBean {

        public String couponName;
        public String startTime;
        public String endTime;
        public String totalCount;
        public String getMax;
        public String couponStatus;
        public String usedCount;
        public String statusText;
        public String receivePersonCount;
        public String cost;
        public String sellCost;
        public String receiveCount;
        public String orderCount;
        public String couponId;

        public String surplusCount;
        /**
         * surplusSeconds is a string as well, so any countdown use must parse it first.
         */
        public String surplusSeconds;
        public String buyCostLimit;
    }
}
