/*
 * Holds a coupon's cut amount and base amount as text, a view-more flag and a coupon id; the
 * three-argument constructor leaves couponId null.
 */
package com.shop.seller.http.bean;

/**
 * @Description 满减
 */
public class ManageShopCouponBean {
    /**
     * cutMoney : 10.00
     * baseMoney : 15.00
     */
    public String cutMoney;
    public String baseMoney;
    public boolean isViewMore =false;
    public String couponId;

    public ManageShopCouponBean() {

    }
    public ManageShopCouponBean(String cutMoney, String baseMoney,boolean isViewMore) {
        this.cutMoney = cutMoney;
        this.baseMoney = baseMoney;
        this.isViewMore=isViewMore;
    }
}
