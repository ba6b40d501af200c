/*
 * Holds fan statistics as text counts plus a list of fan records.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class FanBean {
    /**
     * 今日新增粉丝
     */
    public String todayAddFansCount = "";
    /**
     * 关注用户总数
     */
    public String fansCount = "";
    /**
     * 粉丝列表
     */
    public List<FanInfoBean> fansList;
    /**
     * 最近7天粉丝
     */
    public String sevenDaysAddFansCount = "";
    
    /**
     * Only FanInfoBean is Serializable, not FanBean. Its fields start as empty strings, so unset
     * values read as empty rather than null.
     */
    public static class FanInfoBean implements Serializable{
        /**
         * 粉丝信息对象
         */
        public String fansId = "";
        public String phone = "";
        public String buyerName = "";
        public String buyerLogo = "";
        public String latelyLookDate = "" ;//上一次查看时间
        public String text = "";
    }
    
}
