/*
 * Holds a response with an int errorcode, a message and a list of discount entries whose fields
 * are all strings.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class DiscountBean {


    /**
     * errorcode is an int that defaults to 0, unlike the string errorcode in DiscountMyWalletBean.
     */
    public int errorcode;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String platForm;
        public String id;
        public String description2;
        public String discountValue;
        public String sourceDescription;
        public String validDate;
        public String activate;
        public String discountCost;
        public String num;
        public String description1;
        public String useFlag;
    }
}
