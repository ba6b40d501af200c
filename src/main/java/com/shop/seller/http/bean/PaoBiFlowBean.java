/*
 * Holds one page of a balance-flow listing: page and size as text plus a record list, each record
 * giving a transaction type, time, amount, resulting balance and colour flag, all as Strings.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class PaoBiFlowBean {

    /**
     * page : 1
     * size : 10
     * recordlist
     */

    public String page;
    public String size;
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {
        /**
         * transactionType : 理赔(...)
         * transactionTime
         * transactionAccount : -...
         * balancesAccount : 1760
         * color : 0
         */

        public String transactionType;
        public String transactionTime;
        public String transactionAccount;
        public String balancesAccount;
        public String color;
    }
}
