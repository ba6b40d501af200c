/*
 * Holds one page of the seller's order list: two pending counts as text plus a list of per-order
 * records, each carrying display data and a set of action fields. Every field is a String except
 * the goods list and the isShow flag, so counts, status codes, seconds and amounts arrive as text
 * and must be parsed before arithmetic. Accessors only read or write their field with no
 * validation, so any field never set stays null. Each order's goods list reuses OrderDetailBean's
 * OrderGoodsListBean type, so list and detail share one goods shape.
 */
package com.shop.seller.http.bean;

import com.shop.seller.http.bean.OrderDetailBean.OrderGoodsListBean;

import java.util.List;

public class OrderListFragmentBean {
    /**
     * waitReceiveCount : 0
     * waitSendCount : 0
     * orderList
     */

    private String waitReceiveCount;
    /**
     * Both counts are kept as text, for example "0"; Integer.parseInt on a null or empty count
     * throws NumberFormatException, so callers must guard before arithmetic.
     */
    private String waitSendCount;
    /**
     * Null until set; getOrderList returns this same reference, so changes made by one caller are
     * seen by every holder of this bean.
     */
    private List<OrderListBean> orderList;

    /**
     * Returns the count text as stored; no default is supplied, so it is null until
     * setWaitReceiveCount runs.
     */
    public String getWaitReceiveCount() {
        return waitReceiveCount;
    }

    /**
     * Accepts any text, including null or non-numeric values; no check is made.
     */
    public void setWaitReceiveCount(String waitReceiveCount) {
        this.waitReceiveCount = waitReceiveCount;
    }

    public String getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(String waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    /**
     * Returns null until setOrderList is called, so iterating callers should check first.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list show through this
     * bean.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order row. Each field ending in Botton is a String, not a boolean, so whether a button
     * applies is read from its text by the caller; any such field never set is null, so compare
     * with the literal first, as in "1".equals(value).
     */
    public static class OrderListBean {
        //呼叫取消按钮
        private String cancelCallBotton;
        //取消按钮
        private String cancelBotton;
        //接单按钮
        private String acceptBotton;
        //服务介入
        private String serviceBotton;
        //配送方已拒绝
        private String refusalBotton;
        //接单
        private String dispatchSellerBotton;
        //暂停
        private String pauseCallBotton;
        //开启呼叫
        private String restartCallBotton;
        //指派跑腿
        private String dispatchPaoTuiBotton;
        //核销
        private String writeOffBotton;
        //设为成团
        private String setGroupBotton;
        //转至配送跑腿状态
        private String sellerGoToDispatchBotton;
        //取消配送
        private String cancelDispatchBotton;
        //指派配送
        private String dispatchExpressBotton;
        //配送方(跑腿)实际收入
        private String realCost;
        //查看评价
        private String viewEvaluateBotton;
        //待评价
        private String waitEvaluateBotton;
        //团购按钮文字
        private String groupText;
        //订单状态
        private String orderStatus;
        //订单id
        private String orderId;
        /**
         * Kept as raw text; no date parsing or format check happens here.
         */
        private String orderTime;
        //预约发布时间
        private String bespeakSendTime;
        //收货人手机号
        private String phone;
        /**
         * Free text that may be null or empty; display code should not assume a value.
         */
        private String buyerNote;
        //发货人地址
        private String senderAddressDetail;
        //收货人地址
        private String receiverAddressDetail;
        /**
         * receiverName and receiverPhone are separate from the phone field above; the bean never
         * links or syncs them.
         */
        private String receiverName;
        private String receiverPhone;
        /**
         * senderName and senderPhone pair with senderAddressDetail, but each is set on its own, so
         * one can be null while the others are filled.
         */
        private String senderName;
        private String senderPhone;
        private String realName;
        //用户等级
        private String level;
        //配送跑腿配送方收益
        private String dispatchCost;
        //配送方(跑腿)名称
        private String distributorName;
        //配送方(跑腿)地址
        private String distributorAddressDetail;
        //配送方(跑腿)电话
        private String distributorPhone;
        //自动取消时间(单位：秒）
        private String surplusSeconds;
        /**
         * Goods of this order, in the type nested in OrderDetailBean; may be null, so check before
         * iterating.
         */
        private List<OrderGoodsListBean> orderGoodsList;
        //1标准跑腿 2同城配送跑腿
        private String text1;
        //跑腿配送方操作流程状态(0已接单、1已到店、2已取货、3已送达)
        private String paotuiOrderStatus;
        //1表示同城配送跑腿
        private String dispatchType;
        //数字类型
        private String goodsSumCount;
        //配送类型文字
        private String dispatchTypeText;
        private String text2;
        private String text3;
        /**
         * Status text kept apart from the orderStatus code; nothing here keeps the two consistent.
         */
        private String stateText;
        private String completeTime;
        /**
         * Held alongside orderId as a separate String; the bean does not derive one from the
         * other.
         */
        private String orderNum;
        /**
         * A String like the other Botton fields; a null value means it was never set.
         */
        private String cancelPaoTuiBotton;
        //卖家自身发起的团购成团按钮
        private String groupSuccessBotton;
        /**
         * The only boolean and the only initialised field: every new order starts with isShow
         * false, and it changes only through setShow.
         */
        private boolean isShow = false;

        /**
         * Returns the stage code as text, e.g. "2"; compare with equals, since == on Strings
         * compares references and can be false for equal text.
         */
        public String getPaotuiOrderStatus() {
            return paotuiOrderStatus;
        }

        public void setPaotuiOrderStatus(String paotuiOrderStatus) {
            this.paotuiOrderStatus = paotuiOrderStatus;
        }

        /**
         * Compare as "1".equals(getDispatchType()) so a null value yields false rather than a
         * NullPointerException.
         */
        public String getDispatchType() {
            return dispatchType;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public String getDispatchExpressBotton() {
            return dispatchExpressBotton;
        }

        public String getDispatchTypeText() {
            return dispatchTypeText;
        }

        public void setDispatchTypeText(String dispatchTypeText) {
            this.dispatchTypeText = dispatchTypeText;
        }

        /**
         * Setter for dispatchExpressBotton; its getter sits further up, before the
         * dispatchTypeText pair.
         */
        public void setDispatchExpressBotton(String dispatchExpressBotton) {
            this.dispatchExpressBotton = dispatchExpressBotton;
        }

        /**
         * realName is a separate field from receiverName and senderName; no getter falls back to
         * another.
         */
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
         * Getter for the isShow field; under JavaBean naming its property is show, paired with
         * setShow below.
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
         * Plain assignment to this order only; it does not touch any other order's flag, so
         * keeping only one row shown at a time is left to the caller.
         */
        public void setShow(boolean show) {
            isShow = show;
        }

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

        /**
         * Returns the raw status code; this class maps no code to a label.
         */
        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Seconds as text: "90" parses to 90, i.e. 1 min 30 s on a countdown; null or non-numeric
         * text makes Long.parseLong throw NumberFormatException.
         */
        public String getSurplusSeconds() {
            return surplusSeconds;
        }

        /**
         * Stores the text as given; an empty or negative value is accepted unchanged.
         */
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

        /**
         * Held as a String despite being a count, so "3" must be parsed to 3 before it can be
         * added to anything.
         */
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
         * Amount as text; new BigDecimal("0.10") keeps it exact, while Double.parseDouble gives a
         * binary approximation.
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

        /**
         * Same text form as dispatchCost; adding the two as Strings concatenates, e.g. "5" + "3"
         * gives "53", so parse both first to get 8.
         */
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
         * Returns the stored list itself, so edits made through it change this order's goods.
         */
        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        /**
         * Keeps the caller's list without copying.
         */
        public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
            this.orderGoodsList = orderGoodsList;
        }

    }
}
