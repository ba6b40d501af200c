/*
 * Holds a paged recharge record list with its sums and paging values as strings; the list field is
 * spelled recordlist, with a lower-case l, unlike recordList in the sibling beans.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TradingFlowRechangeBaen {

    public String sumRechargeCost;
    public String rechargeCost;
    public String total;
    public String pages;
    public String nextPage;
    public String pageNum;
    public String pageSize;
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {

        public String amount;
        public String time;
    }

}
