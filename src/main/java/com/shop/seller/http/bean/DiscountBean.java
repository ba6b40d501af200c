package com.shop.seller.http.bean;

import java.util.List;

//已领取代金券列表
public class DiscountBean {


    /**
     * data : [{"activate":"0","couponName":"","discountCost":"满子","discountValue":"96.00","id":"1","num":"5","validDate":"2017-10-31"},{"activate":"0","couponName":"新玩法","discountCost":"满子","discountValue":"96.00","id":"2","num":"5","validDate":"2017-11-01"}]
     * errorcode : 0
     * message :
     */

    public int errorcode;
    public String message;
    public List<DataBean> data;

    /**
     * Coupon entry. The original fields come first; the ones below were added later, and older
     * responses may leave them null.
     */
    public static class DataBean {
        /**
         * activate : 0
         * discountCost : 满子
         * discountValue : 96.00
         * id : 1
         * num : 5
         * validDate : 2017-10-31
         */

        public String activate;
        public String discountCost;
        public String discountValue;
        public String id;
        public String num;
        public String validDate;
        
        //新增后的字段
        public String platForm;//: "平台"平台",商户”商户",可能不知道,不影响功能就行.用TextView显示^&^活动文字是=平台专享
        /**
         * Per its own note this also carries whether the coupon is usable now: 0 means not usable,
         * 1 means usable.
         */
        public String description1;//: "全品类,说明啊,描述啊,限制条件",是否可用判断 0此优惠券当前不可用   1此优惠券当前可用说明文字
        public String description2;//: "全品类,每位用户限领5张"  活动文字说明
        public String sourceDescription;//: "使用平台优惠券即可使用"  右上角说明
        
        //领取返回的
        public String useFlag;//是否可用(派到字段上了)  0可用  1不可用
        
    }
}
