/*
 * Paged recharge list: pageNum, pageSize, pages and nextPage describe paging, and each
 * RecordlistBean holds amount and time, all as Strings.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class TradingFlowRechangeBaen {

    public String total;
    public String rechargeCost;
    public String nextPage;
    public String pageSize;
    public String sumRechargeCost;
    public String pageNum;
    public String pages;
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {

        public String amount;
        public String time;
    }
}
