/*
 * Describes one shop activity in detail: id, name, distribution, time window and status as public
 * Strings, followed by a goods list and a coupon list. The nested types model goods with spec and
 * time sub-lists, and coupons with cost, threshold and sort fields.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ShopActivityViewBean {

    /**
     * activityId : ..................
     * activityName : ...................
     * distribution : 0
     * startTime : ..........
     * endTime : ................
     * activityStatus : ...............
     * goodsList : [{"goodsId":"...............","goodsName":"................",
     * "goodsSellType":"",
     * "goodsLogo":"...................","goodsStatus":"..","currentCount":"","specList":
     * [{"specId":"..","specName":"..................","currentCost":"","activityPrice":
     * "....................."}],"timeList":[{"startTime":".............","endTime":
     * ".............."}]}]
     * statusName : ..................
     * couponList : [{"couponId":"...........","couponName":".........",
     * "buyCostLimit":".........",
     * "cost":"...",
     * "sort":"","startTime":".............","endTime":"..........","couponStatus":".........",
     * "statusName":"........"}]
     */

    public String activityId;
    public String activityName;
    public String distribution;
    public String startTime;
    public String endTime;
    public String activityStatus;
    public String statusName;
    /**
     * Typed with GoodsTypeBean's nested GoodsListBean, not the GoodsListBean declared below; they
     * are distinct types, so goodsList entries expose GoodsTypeBean's fields.
     */
    public List<GoodsTypeBean.GoodsListBean> goodsList;
    /**
     * Likewise typed with CouponsBean.ConponListBean rather than the CouponListBean declared in
     * this class.
     */
    public List<CouponsBean.ConponListBean> couponList;

    public static class GoodsListBean {
        /**
         * goodsId : ...............
         * goodsName : ................
         * goodsSellType :
         * goodsLogo : ...................
         * goodsStatus : ..
         * currentCount :
         * specList : [{"specId":"..","specName":"..................","currentCost":"",
         * "activityPrice":"....................."}]
         * timeList : [{"startTime":".............","endTime":".............."}]
         */
        public String currentCount;
        public String goodsName;
        public String goodsSellType;
        public String goodsLogo;
        public String goodsStatus;
        public String goodsId;
        public List<SpecListBean> specList;
        public List<TimeListBean> timeList;

        /**
         * activityPrice and currentCost are text, so compare after parsing: compareTo on Strings
         * ranks "8.00" above "10.00".
         */
        public static class SpecListBean {
            public String activityPrice;
            public String currentCost;
            public String specId;
            public String specName;
        }

        /**
         * A window is a start and end as text; nothing here checks that start comes before end.
         */
        public static class TimeListBean {
            public String endTime;
            public String startTime;
        }
    }

    /**
     * buyCostLimit and cost are amounts as text; sort is a String too, so ordering by it as text
     * puts "10" before "2".
     */
    public static class CouponListBean {
        /**
         * couponId : ...........
         * couponName : .........
         * buyCostLimit : .........
         * cost : ...
         * sort :
         * startTime : .............
         * endTime : ..........
         * couponStatus : .........
         * statusName : ........
         */

        public String couponId;
        public String couponName;
        public String buyCostLimit;
        public String cost;
        public String sort;
        public String startTime;
        public String endTime;
        public String couponStatus;
        public String statusName;
    }
}
