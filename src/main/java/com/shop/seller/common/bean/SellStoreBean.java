/*
 * Wraps a list of goods rows, each made of private String fields exposed by plain getters and
 * setters with no checks or conversion. The list is stored and returned by reference, so edits
 * made through getList change the bean itself. Every field, the list included, is null until it is
 * set.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SellStoreBean {

    /**
     * Null until setList is called; callers must tell an unset list apart from an empty one.
     */
    private List<ListBean> list;

    /**
     * Returns the live list, not a copy.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field is text, including profitMargin, distributionCost and monthlySales. A value such
     * as "0.15" or "120" is kept exactly as written, and any math needs a parse that copes with
     * null.
     */
    public static class ListBean {

        private String goodsSellType;

        private String sellerId;
        private String distributionCost;
        private String goodsStatus;
        private String goodsId;
        private String operationFlag;
        private String goodsPresetId;
        private String profitMargin;
        /**
         * id and goodsId are separate fields, and nothing here keeps them in step.
         */
        private String id;
        private String goodsName;
        private String goodsLogo;
        private String monthlySales;

        public String getGoodsSellType() {
            return goodsSellType;
        }

        public void setGoodsSellType(String goodsSellType) {
            this.goodsSellType = goodsSellType;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public String getDistributionCost() {
            return distributionCost;
        }

        public void setDistributionCost(String distributionCost) {
            this.distributionCost = distributionCost;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getOperationFlag() {
            return operationFlag;
        }

        public void setOperationFlag(String operationFlag) {
            this.operationFlag = operationFlag;
        }

        public String getGoodsPresetId() {
            return goodsPresetId;
        }

        public void setGoodsPresetId(String goodsPresetId) {
            this.goodsPresetId = goodsPresetId;
        }

        /**
         * Returns the stored text with no rounding and no percent sign added or removed.
         */
        public String getProfitMargin() {
            return profitMargin;
        }

        public void setProfitMargin(String profitMargin) {
            this.profitMargin = profitMargin;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsLogo() {
            return goodsLogo;
        }

        public void setGoodsLogo(String goodsLogo) {
            this.goodsLogo = goodsLogo;
        }

        /**
         * Returns text, not a number; the result is null if the value was never set.
         */
        public String getMonthlySales() {
            return monthlySales;
        }

        public void setMonthlySales(String monthlySales) {
            this.monthlySales = monthlySales;
        }
    }
}
