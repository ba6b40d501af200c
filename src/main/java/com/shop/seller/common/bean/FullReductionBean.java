/*
 * Holds a list of ShopFullSubListBean entries. Each entry has a name, a status, a time window and
 * five fixed fullSub slots, all Strings that start as null. shopFullSubList itself is also null
 * until assigned.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class FullReductionBean {

    public List<ShopFullSubListBean> shopFullSubList;



    public static class ShopFullSubListBean {
        public String endTime;
        public String fullSub1;
        public String fullSub2;
        public String fullSub3;
        public String fullSub4;
        public String fullSub5;
        public String fullSubId;
        public String fullSubName;
        public String fullSubStatus;
        public String orderCount;
        public String sellCost;
        public String startTime;
        public String statusText;
        public String surplusSeconds;


    }
}
