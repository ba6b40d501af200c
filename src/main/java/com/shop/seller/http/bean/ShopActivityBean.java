/*
 * Lists the shop's activities; each entry gives an id, name, start and end times, status code and
 * name, order and goods figures and remaining time, all as public Strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ShopActivityBean {

    public List<ActivityListBean> activityList;

    public static class ActivityListBean {
        /**
         * activityId : .............
         * activityName : ..............
         * startTime : .........
         * endTime : ............
         * activityStatus : ..............
         * orderAmount : ..............
         * goodsAmount : ..............
         * orderCosts : ..............
         * orderUserAmount : .............
         * statusName : .............
         * remainingTime : .........
         */

        public String activityId;
        public String activityName;
        public String startTime;
        public String endTime;
        public String activityStatus;
        public String orderAmount;
        public String goodsAmount;
        /**
         * Amount kept as text; parse before summing across activities.
         */
        public String orderCosts;
        public String orderUserAmount;
        //活动状态名称
        public String statusName;
        //活动状态剩余时间
        public String remainingTime;
    }
}
