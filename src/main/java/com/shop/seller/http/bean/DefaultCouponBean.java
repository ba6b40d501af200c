package com.shop.seller.http.bean;

/**
 * Default coupon data kept in eight private String fields, each with a plain getter and setter
 * pair. Counts, costs and discounts all stay text, so callers must parse them.
 */
public class DefaultCouponBean {

    /**
     * Gson can fill these private fields directly by reflection, so the setters are not needed for
     * parsing.
     */
    private String availableCouponNum;
    private String defCouId;
    private String defCouType;
    private String availableDiscountNum;
    private String defCouCost;
    private String oneNetMsg;
    private String defCouDiscount;
    private String limitPayWay;

    /**
     * Returns the raw string, or null if it was never set; parse it before using it as a number.
     */
    public String getAvailableCouponNum() {
        return availableCouponNum;
    }

    public void setAvailableCouponNum(String availableCouponNum) {
        this.availableCouponNum = availableCouponNum;
    }

    public String getDefCouId() {
        return defCouId;
    }

    public void setDefCouId(String defCouId) {
        this.defCouId = defCouId;
    }

    public String getDefCouType() {
        return defCouType;
    }

    public void setDefCouType(String defCouType) {
        this.defCouType = defCouType;
    }

    public String getAvailableDiscountNum() {
        return availableDiscountNum;
    }

    public void setAvailableDiscountNum(String availableDiscountNum) {
        this.availableDiscountNum = availableDiscountNum;
    }

    public String getDefCouCost() {
        return defCouCost;
    }

    /**
     * Stores the value as given, with no parsing or range check.
     */
    public void setDefCouCost(String defCouCost) {
        this.defCouCost = defCouCost;
    }

    public String getOneNetMsg() {
        return oneNetMsg;
    }

    public void setOneNetMsg(String oneNetMsg) {
        this.oneNetMsg = oneNetMsg;
    }

    public String getDefCouDiscount() {
        return defCouDiscount;
    }

    public void setDefCouDiscount(String defCouDiscount) {
        this.defCouDiscount = defCouDiscount;
    }

    /**
     * Returns the limitPayWay text unchanged; any meaning of its values is left to the caller.
     */
    public String getLimitPayWay() {
        return limitPayWay;
    }

    public void setLimitPayWay(String limitPayWay) {
        this.limitPayWay = limitPayWay;
    }
}
