package com.shop.seller.http.bean;

import java.util.List;

/**
 * 活动列表
 * 满减列表
 * 限时特价
 *
 */
public class FullReductionBean {


    /**
     * statusText : 进行中
     * startTime : 2017-12-14
     * endTime : 2017-12-21
     * surplusSeconds : 93926
     * fullSubId : 6
     * fullSubName :
     * fullSub1 : 满10减2 fullSub2 :  1510  fullSub3-5 没数据
     * fullSub2 : 满20减3
     * fullSub3 :
     * fullSub4 :
     * fullSub5 :
     * fullSubStatus : 2
     * sellCost : 1510
     * orderCount : 10
     */

    public List<ShopFullSubListBean> shopFullSubList;

    /**
     * One full-reduction activity. Up to five rule texts are held in fullSub1 to fullSub5, and the
     * unused slots are empty strings.
     */
    public static class ShopFullSubListBean {
        public String statusText;
        public String startTime;
        public String endTime;
        /**
         * Remaining seconds as text. For example, 93926 s is 26 h 5 min 26 s.
         */
        public String surplusSeconds;
        public String fullSubId;
        public String fullSubName;
        public String fullSub1;
        public String fullSub2;
        public String fullSub3;
        public String fullSub4;
        public String fullSub5;
        public String fullSubStatus;
        /**
         * Sales amount as text, for example "1510". Parse it before doing arithmetic.
         */
        public String sellCost;
        public String orderCount;
    }
}
