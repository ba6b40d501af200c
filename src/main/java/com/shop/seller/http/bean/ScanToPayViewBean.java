/*
 * Flat record for a single pay-by-code entry with its button texts, status and five fullSub slots;
 * every field is a public String, so numeric or time values arrive unparsed and are null until
 * assigned.
 */
package com.shop.seller.http.bean;

public class ScanToPayViewBean {

        public String deleteBotton;
        public String updateBotton;
        public String stopBotton;
        public String dailyEndTime;
        public String note;
        public String endTime;
        public String forPeople;
        public String fullSub1;
        public String fullSub2;
        public String fullSub3;
        public String fullSub4;
        public String fullSub5;
        public String payByCodeId;
        public String payByCodeStatus;
        public String sellerId;
        public String dailyStartTime;
        public String startTime;
        public String statusText;

}
