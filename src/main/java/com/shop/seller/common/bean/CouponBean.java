package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable{


    /**
     * The id is fixed so serialized instances still read back after fields change.
     */
    private static final long serialVersionUID = -22892189L;
    public List<ShopCouponListBean> shopCouponList;

    public static class ShopCouponListBean implements Serializable {
        /**
         * couponName : 优惠卷名称
         * startTime : 开始时间
         * endTime : 结束时间
         * totalCount : 库存数量
         * getMax : 领取上限
         * couponStatus : 优惠券状态
         * usedCount : 核销数量
         * statusText : 状态文本
         * receivePersonCount : 领取人数
         * cost : 优惠券金额
         * sellCost : 购买价格
         * receiveCount : 领取量
         * orderCount : 成团单量
         * surplusCount : 剩余量
         * buyCostLimit : 使用门槛
         * couponId : 优惠券ID
         */

        private static final long serialVersionUID = -228921L;
        public String couponName;
        public String startTime;
        public String endTime;
        public String totalCount;
        public String getMax;
        public String usedCount;
        public String statusText;
        public String receivePersonCount;
        public String cost;
        /**
         * These four are Object, not String, so their runtime type is whatever the parser produced
         * and needs a check before a cast.
         */
        public Object sellCost;
        public Object receiveCount;
        public Object orderCount;
        public Object couponStatus;
        public String surplusCount;
        public String buyCostLimit;
        public String couponId;

        /**
         * Fills only the id, amount and threshold; every other field stays null.
         */
        public ShopCouponListBean(String couponId, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.couponId = couponId;
        }

        /**
         * The no-argument constructor is kept for parsers that build the object reflectively.
         */
        public ShopCouponListBean() {
        }
    }
}
