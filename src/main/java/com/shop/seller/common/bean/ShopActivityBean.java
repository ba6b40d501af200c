/*
 * Wraps a list of activity rows whose fields, including times, amounts and counts, are all public
 * Strings. Nothing is parsed, so remainingTime, for example, stays fixed text and does not change
 * by itself.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class ShopActivityBean {

    public  List<ActivityListBean> activityList;

    public static class ActivityListBean {
        public String remainingTime;
        public String endTime;
        public String orderAmount;
        public String goodsAmount;
        public String startTime;
        public String activityId;
        public String orderUserAmount;
        public String statusName;
        public String activityName;
        public String activityStatus;
        public String orderCosts;
    }
}
