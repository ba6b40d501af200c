package com.shop.seller.http.bean;

import java.util.List;

/**
 * Coupon list data in which every field, including counts and surplusSeconds, is a String. Unlike
 * CouponBean, neither class here is Serializable.
 */
public class CouponsListBean {

    public List<ShopCouponListBean> shopCouponList;

    public static class ShopCouponListBean {

        public String couponId;
        public String couponName;
        public String buyCostLimit;
        public String cost;
        public String startTime;
        public String endTime;
        public String totalCount;
        public String usedCount;
        public String surplusSeconds;
        public String receiveCount;  // 领取的数量
        public String receivePersonCount; // 领取的人数
        public String surplusCount; // 剩余数量
        public String statusText;
        public String couponStatus;
        public String sellCost;
        public String getMax;
        public String orderCount;
    }
}
