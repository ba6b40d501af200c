/*
 * Paged withdrawal list using the same paging fields as TradingFlowRechangeBaen, plus
 * sumWithdrawCost and withdrawCost. Each record keeps a status code beside its statusName, with
 * cash and bank details, all as Strings.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class TradingFlowWithdrawerBaen {


    public String total;
    public String nextPage;
    public String sumWithdrawCost;
    public String pageSize;
    public String pageNum;
    public String pages;
    public String withdrawCost;
    public List<RecordListBean> recordList;

    public static class RecordListBean {

        public String cardId;
        public String status;
        public String statusName;
        public String time;
        public String cash;
        public String bankName;
        public String note;
    }
}
