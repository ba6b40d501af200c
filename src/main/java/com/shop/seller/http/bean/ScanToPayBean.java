/*
 * Carries a list of pay-by-code entries in payByCodeList; each entry is a flat record whose
 * fields, including payCount, sellCost and surplusSeconds, are all Strings, so any arithmetic on
 * them needs parsing first.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class ScanToPayBean {

    public List<PayByCodeListBean> payByCodeList;

    public static class PayByCodeListBean {

        public String dailyEndTime;
        public String dailyStartTime;
        public String endTime;
        public String forPeopleText;
        public String fullSub1;
        public String fullSub2;
        public String fullSub3;
        public String fullSub4;
        public String fullSub5;
        public String payByCodeId;
        public String payByCodeStatus;
        public String payCount;
        public String sellCost;
        public String startTime;
        public String statusText;
        public String surplusSeconds;
    }
}
