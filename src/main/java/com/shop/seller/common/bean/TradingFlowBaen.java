/*
 * One page of flow records plus summary totals such as totalIncome and totalExpend; every amount,
 * each record's cost included, is a String.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class TradingFlowBaen {

    public String total;
    public String freezeCost;
    public String nextPage;
    public String totalIncome;
    public String totalExpend;
    public String account;
    public List<RecordListBean> recordList;

    public static class RecordListBean {

        public String time;
        public String typeName;
        public String cost;
    }
}
