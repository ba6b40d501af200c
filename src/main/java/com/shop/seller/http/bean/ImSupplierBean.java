/*
 * Holds a supplier list response: an overall sellerScore string and a list of supplier entries.
 * Both levels keep their fields private and expose them through getters and setters. The nested
 * entry type implements Serializable, so one entry can be written out on its own; the outer class
 * does not. Count fields are mixed: sourceGoodsCount is an int, while badRecordCount and
 * sellerScore are text.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ImSupplierBean {

    /**
     * list : [{"logo":"/group1/M00/00/2D/rBACZ1z8YR6AFaFvAAABJnrboes735.png,rBACZ1z8YR6AFaFvAAABJnrboes735.png,rBACZ1z8YR6AFaFvAAABJnrboes735.png","shopName":"销售是商","openingStatus":"1","shopOpenTime":"09:00 ~ 21:00","sellerScore":"5","badRecordCount":"0","isCollectSupplier":false,"id":"249768718751629313","sourceGoodsCount":2,"sellerPhone":"13800000000","shopAddress":"测试省测试市测试区测试路1号","sellerTel":"13800000000","dispatchFreeList":[]}]
     * sellerScore : 5
     */
    private String sellerScore;
    /**
     * Null until setList runs; setList keeps the caller's list reference, so later changes to that
     * list show through getList.
     */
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
     * Each getter returns its stored value as is, and each setter stores its argument without
     * checks.
     */
    public static class ListBean implements Serializable {
        /**
         * logo : /group1/M00/00/2D/rBACZ1z8YR6AFaFvAAABJnrboes735.png,rBACZ1z8YR6AFaFvAAABJnrboes735.png,rBACZ1z8YR6AFaFvAAABJnrboes735.png
         * shopName : 销售是商
         * openingStatus : 1
         * shopOpenTime : 09:00 ~ 21:00
         * sellerScore : 5
         * badRecordCount : 0
         * isCollectSupplier : false
         * id : 249768718751629313
         * sourceGoodsCount : 2
         * sellerPhone : 13800000000
         * shopAddress : 测试省测试市测试区测试路1号
         * sellerTel : 13800000000
         * dispatchFreeList : []
         */
        private String sellerPhone;
        private String shopName;
        private String shopOpenTime;//销售商开店时间
        private String shopAddress;//店铺地址
        private String badRecordCount;//销售商提供的不合格证据数量
        private boolean isCollectSupplier;//是否下架供应商对该采购商的货品状态
        private String openingStatus;//开业状态： 0：打烊1：已开始营业2：选定开始营业/暂停营业时间
        private String sellerTel;//供应商电话
        /**
         * The sample holds several comma-separated entries in this one string, so a consumer must
         * split it rather than treat it as a single value.
         */
        private String logo;
        private String sellerScore;
        private String id;
        /**
         * As a primitive int this reads 0 when absent, whereas the text counts read null.
         */
        private int sourceGoodsCount;//供应商提供的货源池中的货品数量
        /**
         * The wildcard element type means elements come out as Object and need a cast; the sample
         * list is empty.
         */
        private List<?> dispatchFreeList;//免配送费专区货品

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
         * Under JavaBeans naming, this pair exposes a property called isCollectSupplier, which
         * matches the field and the sample key.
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

        /**
         * Returns the stored list itself, so a caller that changes it changes this entry.
         */
        public List<?> getDispatchFreeList() {
            return dispatchFreeList;
        }

        public void setDispatchFreeList(List<?> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }
    }
}
