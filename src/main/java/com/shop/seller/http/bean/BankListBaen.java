package com.shop.seller.http.bean;

import java.util.List;

/**
 * Wraps a list of bank card records. Unlike BankAccountBaen, each record carries a cardIdStr
 * string in place of a selected field.
 */
public class BankListBaen {
    public List<RecordlistBean> recordlist;
    public static class RecordlistBean {
        public String cardId;
        public String bankName;
        public String logoUrl;
        public String realName;
        public String cardIdStr;

    }
}
