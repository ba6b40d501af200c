/*
 * Wraps a list of goods rows for a store listing; each ListBean carries ids, name, logo,
 * distribution cost, profit margin, status and sell-type codes and monthly sales, all as private
 * Strings behind plain getters and setters. Nothing is parsed or checked, so numeric values stay
 * text until a caller converts them.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SellStoreBean {
    /**
     * id : 630547346555559936
     * goodsName : rwrrrwft
     * sellerId : 630547346460131328
     * distributionCost : 0.5
     * operationFlag : 1
     * goodsPresetId : 462860185589678080
     * profitMargin : 0.5
     * goodsId : 630547346530578432
     * goodsStatus : 1
     * goodsSellType : 1
     * monthlySales : 1
     */

    private List<ListBean> list;

    /**
     * Returns the stored list itself, not a copy, and null if setList has not been called.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference, so later edits to that list show through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One store row as in the sample above; goodsLogo is declared here but absent from that
     * sample, so it can stay null.
     */
    public static class ListBean {
        private String id;
        private String goodsName;
        private String goodsLogo;
        private String sellerId;
        /**
         * distributionCost and profitMargin are decimals in text; joining them as Strings
         * concatenates, e.g. "0.5" + "0.5" gives "0.50.5", so parse first to get 1.0.
         */
        private String distributionCost;
        private String operationFlag;
        private String goodsPresetId;
        private String profitMargin;
        private String goodsId;
        private String goodsStatus;
        private String goodsSellType;
        /**
         * Count as text; Integer.parseInt("1") gives 1, but an empty string throws
         * NumberFormatException.
         */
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

        public String getMonthlySales() {
            return monthlySales;
        }

        public void setMonthlySales(String monthlySales) {
            this.monthlySales = monthlySales;
        }
    }
}
