/*
 * Holds the result of looking up a write-off code: the order id, a status text and the goods list,
 * each exposed through a getter and setter pair. Both the outer bean and OrderGoodslistBean are
 * Serializable, so a whole result can be handed to another screen through an Intent. Every element
 * type in the list has to stay Serializable for that to keep working.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The order found by a write-off code: its id, the goods to hand over, and callText, which is
 * empty while the order can still be written off.
 */
public class WriteOffGoodsBean implements Serializable {

    private String orderId;
    /**
     * Readers test this for emptiness rather than comparing it to a fixed value; the class comment
     * gives the meaning of empty.
     */
    private String callText;
    /**
     * Entries must be Serializable too, or serializing the outer bean fails.
     */
    private List<OrderGoodslistBean> orderGoodslist;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallText() {
        return callText;
    }

    public void setCallText(String callText) {
        this.callText = callText;
    }

    public List<OrderGoodslistBean> getOrderGoodslist() {
        return orderGoodslist;
    }

    public void setOrderGoodslist(List<OrderGoodslistBean> orderGoodslist) {
        this.orderGoodslist = orderGoodslist;
    }

    /**
     * One goods entry of the order.
     */
    public static class OrderGoodslistBean implements Serializable {

        private String goodsImg;
        private String goodsName;
        private String specName;
        /**
         * Prices, count and activity type are all Strings, so they are shown as given, with no
         * numeric parsing in this bean.
         */
        private String textPrice1;
        private String currentCost;
        private String goodsCount;
        private String activityType;

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getTextPrice1() {
            return textPrice1;
        }

        public void setTextPrice1(String textPrice1) {
            this.textPrice1 = textPrice1;
        }

        public String getCurrentCost() {
            return currentCost;
        }

        public void setCurrentCost(String currentCost) {
            this.currentCost = currentCost;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }
    }
}
