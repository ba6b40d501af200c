/*
 * Holds a paged withdrawal record list with its sums and paging values as strings; each record
 * carries a status code and status name, a note, bank name, card id, cash and time.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TradingFlowWithdrawerBaen {

    public String sumWithdrawCost;
    public String withdrawCost;
    public String total;
    public String pages;
    public String pageNum;
    public String nextPage;
    public String pageSize;
    public List<RecordListBean> recordList;

    public static class RecordListBean {

        public String status;
        public String note;
        public String cardId;
        public String bankName;
        public String cash;
        public String statusName;
        public String time;
    }
}
