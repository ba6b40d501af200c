/*
 * Holds member counts and a member list. The counts and every MemberInfoBean field start as empty
 * strings, while memberList is null until assigned.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class MemberBean {
    public String todayAddCount = "";
    public String memberCount = "";
    public String sevenDaysAddCount = "";
    public List<MemberInfoBean> memberList;


    public static class MemberInfoBean implements Serializable {
        public String latelyOrderTime ="";
        public String phone = "";
        public String text = "";
        public String buyerName = "";
        public String buyerLogo = "";
        public String memberId = "";
    }
}
