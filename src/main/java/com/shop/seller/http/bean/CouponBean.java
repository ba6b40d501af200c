package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Coupon list data whose classes pin serialVersionUID, so the serialized form stays compatible
 * when fields change. Four fields are typed Object and hold whatever JSON value type arrives.
 */
public class CouponBean implements Serializable {

    private static final long serialVersionUID = -22892189L;
    public List<ShopCouponListBean> shopCouponList;

    public static class ShopCouponListBean implements Serializable {

        private static final long serialVersionUID = -228921L;

        public String couponName;
        public String couponId;
        /**
         * Typed Object, as are orderCount, receiveCount and couponStatus, so readers must check
         * the runtime type before use.
         */
        public Object sellCost;
        public String getMax;
        public String buyCostLimit;
        public String cost;
        public String startTime;
        public String endTime;
        public String totalCount;
        public String usedCount;
        public Object orderCount;
        public Object receiveCount;
        public String receivePersonCount;
        public String surplusCount;
        public String statusText;
        public Object couponStatus;

        /**
         * Declared explicitly because adding the three-argument constructor removes Java's
         * implicit no-argument one.
         */
        public ShopCouponListBean() {
        }

        /**
         * Sets only couponId, cost and buyCostLimit; every other field stays null.
         */
        public ShopCouponListBean(String couponId, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.couponId = couponId;
        }
    }
}
