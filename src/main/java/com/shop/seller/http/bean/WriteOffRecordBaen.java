/*
 * Wraps the list of completed write-off entries; each OrderListBean holds three display Strings
 * with getters and setters and no other logic.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * Completed write-offs of self-pickup orders.
 */
public class WriteOffRecordBaen {

    /**
     * Null until set, so readers check it before iterating.
     */
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One write-off: the buyer, the code used and when it was completed.
     */
    public static class OrderListBean {

        private String buyerName;
        private String writeoffCode;
        /**
         * Kept as the String received; no date parsing happens here.
         */
        private String completeTime;

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getWriteoffCode() {
            return writeoffCode;
        }

        public void setWriteoffCode(String writeoffCode) {
            this.writeoffCode = writeoffCode;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }
    }
}
