/*
 * Holds one page of records for a card, each with time, cash and statusName, together with paging
 * values and the card's own details, all as strings.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class BankFlowBaen {


    /**
     * Paging values are strings, so callers must parse them before comparing or stepping pages.
     */
    public String nextPage;
    public String total;
    public String pages;
    public String pageNum;
    public String pageSize;
    public String logoUrl;
    public String bankName;
    public String cardId;
    public String account;
    public String permitWithdrawCost;
    public String isPwd;
    public List<RecordListBean> recordList;

    public static class RecordListBean {

        public String time;
        public String cash;
        public String cardId;
        public String statusName;
        public String bankName;
    }

}
