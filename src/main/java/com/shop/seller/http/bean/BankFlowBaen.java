package com.shop.seller.http.bean;

import java.util.List;

/**
 * Holds one page of records with its paging values, all strings, plus the card and bank details of
 * the account. Each entry in recordList carries the bank name, status text, amount, time and card
 * id.
 */
public class BankFlowBaen {

    public String pageNum;
    public String nextPage;
    public String total;
    public String pages;
    public String pageSize;
    public String account;
    public String isPwd;
    public String bankName;
    public String permitWithdrawCost;
    public String logoUrl;
    public String cardId;

    public List<RecordListBean> recordList;


    public static class RecordListBean {
        public String bankName;
        public String statusName;
        public String cash;
        public String time;
        public String cardId;

    }
}
