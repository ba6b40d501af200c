/*
 * Wraps a list of bank card records; selected is kept as a string rather than a boolean.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class BankAccountBaen {

    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {

        public String logoUrl;
        public String selected;
        public String bankName;
        public String cardId;
        public String realName;
    }
}
