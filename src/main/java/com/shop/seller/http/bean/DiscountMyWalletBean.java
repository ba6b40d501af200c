/*
 * Maps a coupon-list response: an error code and message, then a data object wrapping a list of
 * coupon records. All record fields are public strings, counts and flags included, and none has a
 * default, so any absent value reads as null.
 */
package com.shop.seller.http.bean;

import java.util.List;

//优惠券 商户优惠券和平台优惠券
public class DiscountMyWalletBean {

    /**
     * data : {"recordlist":[{"activate":"说明，用的time\r\n","cost":"99","couponName":"满100减20元，每个人1张","platform":"平台","status":0}]}  ...里面尽量不要有null
     * errorcode : 0
     * message :
     */

    public String errorcode;
    public String message;
    public DataBean data;

    public static class DataBean {
        public List<RecordlistBean> recordlist;

        public static class RecordlistBean {
            /**
             * activate : 说明，用的time

             * cost : 99
             * couponName : 满100减20元，每个人1张
             * platform : 平台
             * status : 0
             */

            public String activate;
            public String cost;
            public String couponName;
            public String platForm;//: "平台"平台",商户”商户
            /**
             * totalCount is text, so using it as a number needs parsing.
             */
            public String totalCount;//: 1,
            public String useDescription;//: "全品类"平台"可用"商户"可用,说明啊
            public String useFlag;//: 0是否可用的说明
            public String validDate;//: "有限期2017-01-01至2017-99-99"
            
        }
    }
}
