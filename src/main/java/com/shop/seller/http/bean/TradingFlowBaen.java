/*
 * Holds one page of trading flow: account totals as strings, a nextPage value, and a recordList
 * whose entries each give a type name, cost and time.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TradingFlowBaen {

    public String total;
    public String account;
    public String freezeCost;
    public String totalExpend;
    public String totalIncome;
    public String nextPage;
    public List<RecordListBean> recordList;

    public static class RecordListBean {

        public String typeName;
        public String cost;
        public String time;
    }
}
