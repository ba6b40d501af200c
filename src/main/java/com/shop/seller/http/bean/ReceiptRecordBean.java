/*
 * Response holder pairing a total with one page of receipt rows; amounts stay as Strings, so any
 * arithmetic or formatting happens wherever they are read.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * One page of receipt records and the total received over the chosen period.
 */
public class ReceiptRecordBean {

    private String totalCost;
    private List<RecordListBean> recordList;

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * One receipt.
     */
    public static class RecordListBean {
        /**
         * Public fields with no accessors; each value, including cost and time, is kept as the raw
         * String received.
         */
        public String shopName;
        public String logo;
        public String cost;
        public String time;
        public String remark;
    }
}
