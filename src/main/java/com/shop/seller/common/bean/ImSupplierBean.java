/*
 * Holds a top-level sellerScore and a list of supplier entries, each describing one shop with
 * contact, opening, rating and goods-count data. The accessors store and return references as
 * given, so the list returned by getList is the bean's own list. The outer class is not
 * Serializable, while ListBean is.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class ImSupplierBean {


    /**
     * This score is separate from the sellerScore on each ListBean, and setting one does not
     * change the others.
     */
    private String sellerScore;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(String sellerScore) {
        this.sellerScore = sellerScore;
    }

    /**
     * A static nested class, so it can be created as new ImSupplierBean.ListBean() without an
     * outer instance. Scores, phone numbers and badRecordCount are Strings, while sourceGoodsCount
     * is an int that starts at 0.
     */
    public static class ListBean implements Serializable{

        private String sellerScore;
        private String sellerPhone;
        private String shopName;
        private String shopOpenTime;
        private String shopAddress;
        private String badRecordCount;
        private boolean isCollectSupplier;
        private String openingStatus;
        private String sellerTel;
        private String logo;
        private String id;
        private int sourceGoodsCount;
        /**
         * Because of the wildcard type, this can hold a list of any element type. Code reading it
         * gets only Object and must check and cast each element, and nothing except null can be
         * added through this type.
         */
        private List<?> dispatchFreeList;

        public String getSellerScore() {
            return sellerScore;
        }

        public void setSellerScore(String sellerScore) {
            this.sellerScore = sellerScore;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public void setSellerPhone(String sellerPhone) {
            this.sellerPhone = sellerPhone;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopOpenTime() {
            return shopOpenTime;
        }

        public void setShopOpenTime(String shopOpenTime) {
            this.shopOpenTime = shopOpenTime;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getBadRecordCount() {
            return badRecordCount;
        }

        public void setBadRecordCount(String badRecordCount) {
            this.badRecordCount = badRecordCount;
        }

        /**
         * JavaBeans introspection derives the property name isCollectSupplier from the getter
         * isIsCollectSupplier, which matches the field. Renaming the accessor changes that
         * property name.
         */
        public boolean isIsCollectSupplier() {
            return isCollectSupplier;
        }

        public void setIsCollectSupplier(boolean isCollectSupplier) {
            this.isCollectSupplier = isCollectSupplier;
        }

        public String getOpeningStatus() {
            return openingStatus;
        }

        public void setOpeningStatus(String openingStatus) {
            this.openingStatus = openingStatus;
        }

        public String getSellerTel() {
            return sellerTel;
        }

        public void setSellerTel(String sellerTel) {
            this.sellerTel = sellerTel;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSourceGoodsCount() {
            return sourceGoodsCount;
        }

        public void setSourceGoodsCount(int sourceGoodsCount) {
            this.sourceGoodsCount = sourceGoodsCount;
        }

        public List<?> getDispatchFreeList() {
            return dispatchFreeList;
        }

        public void setDispatchFreeList(List<?> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }
    }
}
