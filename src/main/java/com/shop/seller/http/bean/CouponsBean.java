package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable coupon list data like CouponBean, but every field is a String, including ischeck
 * and the sort value.
 */
public class CouponsBean implements Serializable {
    private static final long serialVersionUID = -22892189L;

    public List<ConponListBean> conponList;


    public static class ConponListBean implements Serializable {
        private static final long serialVersionUID = -228921L;
        public String couponId;
        public String couponName;
        public String cost;
        public String buyCostLimit;
        public String useDescription;
        public String startTime;
        public String endTime;
        public String goodsUseRang;
        public String distributionGoodsUseFlag;
        public String couponStatus;
        public String statusName;
        /**
         * A String here, not a boolean, so selection is tested by comparing text.
         */
        public String ischeck;
        public String sort; //排序

        public ConponListBean() {
        }

        /**
         * Sets only the three given values; every other field stays null.
         */
        public ConponListBean(String couponId, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.couponId = couponId;
        }
    }
}
