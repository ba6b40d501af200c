/*
 * Holds fan counts and a list of fans. The count fields and every FanInfoBean field start as empty
 * strings rather than null, while fansList starts as null.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class FanBean {
    public String todayAddFansCount = "";
    public String fansCount = "";
    public String sevenDaysAddFansCount = "";
    public List<FanInfoBean> fansList;


    public static class FanInfoBean implements Serializable {
        public String fansId = "";
        public String phone = "";
        public String buyerName = "";
        public String buyerLogo = "";
        public String latelyLookDate = "";
        public String text = "";
    }
}
