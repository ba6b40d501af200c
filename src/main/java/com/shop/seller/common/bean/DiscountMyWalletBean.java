/*
 * Holds a response whose data is a single DataBean wrapping recordlist, so entries sit one level
 * deeper than in DiscountBean.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class DiscountMyWalletBean {


    /**
     * errorcode is a string here, so it must be compared as text.
     */
    public String errorcode;
    public String message;
    public DataBean data;

    public static class DataBean {
        public List<RecordlistBean> recordlist;

        public static class RecordlistBean {

            public String cost;
            public String useFlag;
            public String activate;
            public String totalCount;
            public String validDate;
            public String couponName;
            public String useDescription;
            public String platForm;
        }
    }
}
