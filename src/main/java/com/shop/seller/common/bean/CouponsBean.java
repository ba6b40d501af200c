/*
 * Wraps a list of coupon entries. Both classes pin serialVersionUID so that serialized data stays
 * readable across compatible class changes; changing either value makes older data fail to
 * deserialize with InvalidClassException.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class CouponsBean implements Serializable{


    private static final long serialVersionUID = -22892189L;
    public List<ConponListBean> conponList;


    public static class ConponListBean implements Serializable {
        /**
         * couponName : 优惠卷名称
         * startTime : 开始时间
         * endTime : 结束时间
         * cost : 优惠券金额
         * couponStatus : 优惠券状态
         * buyCostLimit : 使用门槛
         * couponId : 优惠券ID
         * statusName : 状态文字
         */

        private static final long serialVersionUID = -228921L;
        public String couponName;
        public String startTime;
        public String endTime;
        public String cost;
        public String couponStatus;
        public String statusName;
        public String buyCostLimit;
        public String couponId;

        public String sort;//排序排名
        public String goodsUseRang; //适用商品
        public String distributionGoodsUseFlag; //分销商品适用(1:适用,0:不适用)
        public String useDescription;//详细使用说明
        public String ischeck;//是否选中(1:选中,0:未选中)

        /**
         * Sets only couponId, cost and buyCostLimit; every other field stays null.
         */
        public ConponListBean(String couponId, String cost, String buyCostLimit) {
            this.buyCostLimit = buyCostLimit;
            this.cost = cost;
            this.couponId = couponId;
        }

        /**
         * Required because declaring the three-argument constructor removes Java's implicit
         * no-argument constructor.
         */
        public ConponListBean() {
        }
    }


}
