/*
 * Holds one coupon's id, two money amounts as text and a view-more flag.
 */
package com.shop.seller.common.bean;

public class ManageShopCouponBean {

    public String couponId;
    public boolean isViewMore = false;

    public String cutMoney;

    public String baseMoney;

    public ManageShopCouponBean(){

    }

    /**
     * Sets the two amounts and the flag but leaves couponId null; the no-argument constructor
     * leaves all three Strings null.
     */
    public ManageShopCouponBean(String cutMoney, String baseMoney, boolean isViewMore) {
        this.cutMoney = cutMoney;
        this.baseMoney = baseMoney;
        this.isViewMore = isViewMore;
    }
}
