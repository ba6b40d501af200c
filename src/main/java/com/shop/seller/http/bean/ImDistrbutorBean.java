/*
 * Data holder for a page of suppliers: the outer bean only wraps the list, and each ListBean entry
 * carries one supplier's shop details, read through getters. ListBean is Serializable, so a single
 * entry can travel in an Intent or Bundle; the outer bean is not Serializable.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商（收藏的/全部的）分页列表
 */
public class ImDistrbutorBean {

    /**
     * Null until set, so readers check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String id;
        private String shopName;
        private String shopOpenTime;
        private String shopAddress;
        private String sellerPhone;
        private String logo;
        private String openingStatus;
        /**
         * Primitive int, so it reads 0 rather than null when never assigned.
         */
        private int sourceGoodsCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopOpenTime() {
            return shopOpenTime;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public String getLogo() {
            return logo;
        }

        public String getOpeningStatus() {
            return openingStatus;
        }

        public int getSourceGoodsCount() {
            return sourceGoodsCount;
        }
    }
}
