/*
 * Holds a list of shop coupons, each with an id, name, cost and spending threshold as Strings.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCouponBean {
    public List<ShopCouponListBean> list;

    public static class ShopCouponListBean implements Serializable{
        /**
         * id : 623338774225289216
         * couponName : ....
         * cost : 50
         * buyCostLimit : 100
         */

        public String id;
        public String couponName;
        public String cost;
        public String buyCostLimit;

        public ShopCouponListBean() {
        }

        /**
         * Sets id, cost and limit only, leaving couponName null; swapping the two String amounts
         * still compiles but mixes them up.
         */
        public ShopCouponListBean(String id, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.id = id;
        }
    }
}
