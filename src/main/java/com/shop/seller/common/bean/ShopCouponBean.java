/*
 * Wraps a list of coupon rows; each row is Serializable and can be built either empty or from
 * three values.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCouponBean {

    public List<ShopCouponListBean> list;

    public static class ShopCouponListBean implements Serializable{

        public String couponName;
        public String buyCostLimit;
        public String cost;
        public String id;

        public ShopCouponListBean() {
        }

        /**
         * Arguments come in the order id, cost, buyCostLimit, which differs from the order they
         * are assigned in. couponName is not set and stays null.
         */
        public ShopCouponListBean(String id, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.id = id;

        }
    }
}
