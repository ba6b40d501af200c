/*
 * Uses the same card record shape as BankAccountBaen but without selected, and adds a cardIdStr
 * string alongside cardId.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class BankListBaen {

    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {

        public String logoUrl;
        public String bankName;
        public String cardId;
        public String realName;
        public String cardIdStr;

    }
}
