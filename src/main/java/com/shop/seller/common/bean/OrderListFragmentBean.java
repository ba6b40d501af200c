/*
 * Holds an order list as plain data: two summary counts kept as text and a list of order rows,
 * where each row is a flat set of String fields, one boolean display flag and its own list of
 * goods. Every accessor only reads or replaces one field, so no shared state or call order matters
 * here beyond what callers impose. All fields start null, except isShow, which starts false. Lists
 * are stored and handed out by reference, so a caller that edits a returned list edits this bean's
 * contents too.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class OrderListFragmentBean {

    /**
     * Both counts are Strings, not numbers. Code that only shows them can pass them straight
     * through, but code that does arithmetic must parse them and handle null or non-numeric text
     * itself.
     */
    private String waitReceiveCount;
    private String waitSendCount;
    /**
     * Null until setOrderList is called, so readers must tell an unset list apart from an empty
     * one.
     */
    private List<OrderListBean> orderList;

    /**
     * Returns the stored text unchanged, with no default, so the result is null when nothing was
     * set.
     */
    public String getWaitReceiveCount() {
        return waitReceiveCount;
    }

    /**
     * Stores the value as given, with no trimming or number check; passing null clears it.
     */
    public void setWaitReceiveCount(String waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }

    /**
     * Follows the same rules as the receive count: raw text, null when unset.
     */
    public String getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(String waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    /**
     * Returns the live list, not a copy, so adding or removing rows through it changes what every
     * other holder of this bean sees.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order row. All data fields are Strings, including times, costs and counts, so none of
     * them is parsed or range-checked here. A row built with no setters called has every String
     * null and isShow false.
     */
    public static class OrderListBean {
        /**
         * Fields whose names end in Botton are stored as opaque text; this class gives them no
         * meaning, no default and no allowed set of values.
         */
        private String restartCallBotton;
        private String dispatchExpressBotton;
        private String buyerNote;
        private String orderStatus;
        /**
         * Held as text, so a value such as "90" stays the string "90". Any countdown arithmetic
         * needs a parse that also copes with null, and the stored value never changes by itself.
         */
        private String surplusSeconds;
        private String waitEvaluateBotton;
        /**
         * Address details are stored verbatim, with no split into parts and no format check.
         */
        private String senderAddressDetail;
        private String cancelCallBotton;
        private String cancelBotton;
        private String receiverAddressDetail;
        /**
         * A count held as text; nothing here ties it to the size of orderGoodsList.
         */
        private String goodsSumCount;
        private String serviceBotton;
        private String viewEvaluateBotton;
        private String senderName;
        /**
         * Times are plain Strings with no parsing or time zone, so comparing two of them means
         * parsing them first.
         */
        private String orderTime;
        private String dispatchPaoTuiBotton;
        private String groupText;
        private String acceptBotton;
        private String receiverName;
        private String cancelPaoTuiBotton;
        /**
         * Cost fields are text, so "12.50" keeps its exact written form; converting it to a number
         * is left to the reader.
         */
        private String dispatchCost;
        private String completeTime;
        private String refusalBotton;
        private String cancelDispatchBotton;
        private String pauseCallBotton;
        private String senderPhone;
        private String writeOffBotton;
        /**
         * text1, text2 and text3 are free text slots, and no rule here ties them to any other
         * field.
         */
        private String text3;
        private String bespeakSendTime;
        /**
         * Phone fields, whether receiver, sender, distributor or plain phone, are kept exactly as
         * set, with no format or length check.
         */
        private String phone;
        private String stateText;
        private String text1;
        private String text2;
        private String realCost;
        private String distributorName;
        private String distributorPhone;
        private String distributorAddressDetail;
        private String sellerGoToDispatchBotton;
        private String setGroupBotton;
        private String groupSuccessBotton;
        private String orderId;
        private String dispatchSellerBotton;
        private String receiverPhone;
        /**
         * Stored as text; no range or allowed values are enforced.
         */
        private String level;
        private String realName;
        private String dispatchType;
        private String dispatchTypeText;
        /**
         * Status fields are raw Strings; this class enforces no set of allowed values and no link
         * between orderStatus and paotuiOrderStatus.
         */
        private String paotuiOrderStatus;
        /**
         * A primitive boolean rather than a Boolean, so it can never be null and reads false until
         * setShow(true) is called.
         */
        private boolean isShow = false;

        public String getPaotuiOrderStatus() {
            return paotuiOrderStatus;
        }

        public void setPaotuiOrderStatus(String paotuiOrderStatus) {
            this.paotuiOrderStatus = paotuiOrderStatus;
        }

        public String getDispatchType() {
            return dispatchType;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        /**
         * This getter and setter are split around the dispatchTypeText pair; the order of members
         * has no effect on behavior.
         */
        public String getDispatchExpressBotton() {
            return dispatchExpressBotton;
        }

        public String getDispatchTypeText() {
            return dispatchTypeText;
        }

        public void setDispatchTypeText(String dispatchTypeText) {
            this.dispatchTypeText = dispatchTypeText;
        }

        public void setDispatchExpressBotton(String dispatchExpressBotton) {
            this.dispatchExpressBotton = dispatchExpressBotton;
        }

        /**
         * Declared between methods but behaves like any other field: it is null until
         * setOrderGoodsList stores a list.
         */
        private List<OrderGoodsListBean> orderGoodsList;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * The accessor pair uses boolean naming, isShow and setShow, so JavaBeans introspection
         * sees a property named show rather than isShow.
         */
        public boolean isShow() {
            return isShow;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getDistributorName() {
            return distributorName;
        }

        public void setDistributorName(String distributorName) {
            this.distributorName = distributorName;
        }

        public String getDistributorAddressDetail() {
            return distributorAddressDetail;
        }

        public void setDistributorAddressDetail(String distributorAddressDetail) {
            this.distributorAddressDetail = distributorAddressDetail;
        }

        public String getDistributorPhone() {
            return distributorPhone;
        }

        public void setDistributorPhone(String distributorPhone) {
            this.distributorPhone = distributorPhone;
        }

        /**
         * The only writer of the flag; changing it touches no other field.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * Also declared among the methods. It is separate from orderId, and nothing here links the
         * two values.
         */
        private String orderNum;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getDispatchSellerBotton() {
            return dispatchSellerBotton;
        }

        public void setDispatchSellerBotton(String dispatchSellerBotton) {
            this.dispatchSellerBotton = dispatchSellerBotton;
        }

        /**
         * Returns the id text as stored, with no check that it is non-empty.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRestartCallBotton() {
            return restartCallBotton;
        }

        public void setRestartCallBotton(String restartCallBotton) {
            this.restartCallBotton = restartCallBotton;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Returns the text that was set, not a value that falls over time; the class keeps no
         * clock.
         */
        public String getSurplusSeconds() {
            return surplusSeconds;
        }

        public void setSurplusSeconds(String surplusSeconds) {
            this.surplusSeconds = surplusSeconds;
        }

        public String getWaitEvaluateBotton() {
            return waitEvaluateBotton;
        }

        public void setWaitEvaluateBotton(String waitEvaluateBotton) {
            this.waitEvaluateBotton = waitEvaluateBotton;
        }

        public String getBuyerNote() {
            return buyerNote;
        }

        public void setBuyerNote(String buyerNote) {
            this.buyerNote = buyerNote;
        }

        public String getSenderAddressDetail() {
            return senderAddressDetail;
        }

        public void setSenderAddressDetail(String senderAddressDetail) {
            this.senderAddressDetail = senderAddressDetail;
        }

        public String getCancelCallBotton() {
            return cancelCallBotton;
        }

        public void setCancelCallBotton(String cancelCallBotton) {
            this.cancelCallBotton = cancelCallBotton;
        }

        public String getCancelBotton() {
            return cancelBotton;
        }

        public void setCancelBotton(String cancelBotton) {
            this.cancelBotton = cancelBotton;
        }

        public String getReceiverAddressDetail() {
            return receiverAddressDetail;
        }

        public void setReceiverAddressDetail(String receiverAddressDetail) {
            this.receiverAddressDetail = receiverAddressDetail;
        }

        public String getGoodsSumCount() {
            return goodsSumCount;
        }

        public void setGoodsSumCount(String goodsSumCount) {
            this.goodsSumCount = goodsSumCount;
        }

        public String getServiceBotton() {
            return serviceBotton;
        }

        public void setServiceBotton(String serviceBotton) {
            this.serviceBotton = serviceBotton;
        }

        public String getViewEvaluateBotton() {
            return viewEvaluateBotton;
        }

        public void setViewEvaluateBotton(String viewEvaluateBotton) {
            this.viewEvaluateBotton = viewEvaluateBotton;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getDispatchPaoTuiBotton() {
            return dispatchPaoTuiBotton;
        }

        public void setDispatchPaoTuiBotton(String dispatchPaoTuiBotton) {
            this.dispatchPaoTuiBotton = dispatchPaoTuiBotton;
        }

        public String getGroupText() {
            return groupText;
        }

        public void setGroupText(String groupText) {
            this.groupText = groupText;
        }

        public String getAcceptBotton() {
            return acceptBotton;
        }

        public void setAcceptBotton(String acceptBotton) {
            this.acceptBotton = acceptBotton;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getCancelPaoTuiBotton() {
            return cancelPaoTuiBotton;
        }

        public void setCancelPaoTuiBotton(String cancelPaoTuiBotton) {
            this.cancelPaoTuiBotton = cancelPaoTuiBotton;
        }

        /**
         * Returns the stored text; no currency symbol or rounding is applied here.
         */
        public String getDispatchCost() {
            return dispatchCost;
        }

        public void setDispatchCost(String dispatchCost) {
            this.dispatchCost = dispatchCost;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getRefusalBotton() {
            return refusalBotton;
        }

        public void setRefusalBotton(String refusalBotton) {
            this.refusalBotton = refusalBotton;
        }

        public String getCancelDispatchBotton() {
            return cancelDispatchBotton;
        }

        public void setCancelDispatchBotton(String cancelDispatchBotton) {
            this.cancelDispatchBotton = cancelDispatchBotton;
        }

        public String getPauseCallBotton() {
            return pauseCallBotton;
        }

        public void setPauseCallBotton(String pauseCallBotton) {
            this.pauseCallBotton = pauseCallBotton;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public String getWriteOffBotton() {
            return writeOffBotton;
        }

        public void setWriteOffBotton(String writeOffBotton) {
            this.writeOffBotton = writeOffBotton;
        }

        public String getText3() {
            return text3;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public String getBespeakSendTime() {
            return bespeakSendTime;
        }

        public void setBespeakSendTime(String bespeakSendTime) {
            this.bespeakSendTime = bespeakSendTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStateText() {
            return stateText;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public String getRealCost() {
            return realCost;
        }

        public void setRealCost(String realCost) {
            this.realCost = realCost;
        }

        public String getSellerGoToDispatchBotton() {
            return sellerGoToDispatchBotton;
        }

        public void setSellerGoToDispatchBotton(String sellerGoToDispatchBotton) {
            this.sellerGoToDispatchBotton = sellerGoToDispatchBotton;
        }

        public String getSetGroupBotton() {
            return setGroupBotton;
        }

        public void setSetGroupBotton(String setGroupBotton) {
            this.setGroupBotton = setGroupBotton;
        }

        public String getGroupSuccessBotton() {
            return groupSuccessBotton;
        }

        public void setGroupSuccessBotton(String groupSuccessBotton) {
            this.groupSuccessBotton = groupSuccessBotton;
        }

        /**
         * Returns the stored goods list by reference, or null if none was set.
         */
        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        /**
         * Stores the reference without copying, so the caller and this row share one list.
         */
        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }
    }

}
