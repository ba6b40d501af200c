/*
 * Holds rows of shops selling a goods item, each row a ListBean of private strings behind plain
 * getters and setters. The accessors do no parsing or validation, so numbers such as
 * distributionCost, profitMargin and monthlySales arrive as text. Callers must parse them and
 * handle null for any field that was never set.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

//在售店铺
public class SellStoreBean {


    /**
     * getList returns this same reference unchanged, or null if setList was never called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Unlike ImSupplierBean.ListBean, this row does not implement Serializable, so Java
     * serialization of it fails.
     */
    public static class ListBean {

        private String goodsSellType;
        private String sellerId;
        private String goodsStatus;
        private String distributionCost;
        private String goodsId;
        private String operationFlag;
        private String goodsPresetId;
        /**
         * Kept as text, and this class defines neither its numeric form nor its unit.
         */
        private String profitMargin;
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
