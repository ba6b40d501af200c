/*
 * Holds one page of flow records: page and size as text, plus a list of records whose fields,
 * including amounts and a color value, are all plain Strings with no parsing or defaults.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class PaoBiFlowBean {

    public String page;
    public String size;
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {

        public String transactionTime;
        public String transactionType;
        public String color;
        public String transactionAccount;
        public String balancesAccount;
    }
}
