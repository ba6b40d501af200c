/*
 * Holds a supplier list: one top-level seller score plus a list of ListBean suppliers. Each
 * supplier keeps private fields behind plain getters and setters. The accessors do no checks,
 * copies or conversions, so lists are returned and stored as the same reference the caller passed
 * or receives. Counts mix types: sourceGoodsCount is an int, while badRecordCount and both
 * sellerScore fields stay strings.
 */
package com.shop.seller.goods.http.bean;

import java.io.Serializable;
import java.util.List;

public class ImSupplierBean {

    private String sellerScore;
    private List<ListBean> list;

    /**
     * Returns the stored reference itself, so changes the caller makes to the list show up in this
     * bean. It is null if the list was never set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This score belongs to the response as a whole and is separate from the sellerScore each
     * ListBean carries.
     */
    public String getSellerScore() {
        return sellerScore;
    }

    public void setSellerScore(String sellerScore) {
        this.sellerScore = sellerScore;
    }

    /**
     * Serializable, so one supplier can be written out whole. This only succeeds if the elements
     * of dispatchFreeList are serializable too.
     */
    public static class ListBean implements Serializable {

        private String sellerScore;
        private String sellerTel;
        private String logo;
        private String id;
        private String sellerPhone;
        /**
         * A primitive int, so an absent value reads as 0 rather than null, unlike the string
         * fields beside it.
         */
        private int sourceGoodsCount;
        private String shopOpenTime;
        private String shopName;
        private String shopAddress;
        private String badRecordCount;
        /**
         * The accessors are named isIsCollectSupplier and setIsCollectSupplier, so JavaBean
         * introspection sees the property as isCollectSupplier.
         */
        private boolean isCollectSupplier;
        private String openingStatus;
        /**
         * The element type is left open, so callers must cast items themselves and get no
         * compile-time check.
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
