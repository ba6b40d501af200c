package com.shop.seller.http.bean;

import java.util.List;

/**
 * Wraps a list of bank card records, each holding card id, bank name, logo, real name and a
 * selected marker, all strings.
 */
public class BankAccountBaen {
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {
        public String cardId;
        public String bankName;
        public String logoUrl;
        public String realName;
        public String selected;
    }
}
