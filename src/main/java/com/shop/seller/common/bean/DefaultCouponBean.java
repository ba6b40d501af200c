/*
 * Holds default coupon settings in private fields. Each field has a getter and setter pair that
 * stores and returns the value unchanged, with no checks. All values are strings, so codes such as
 * defCouType and limitPayWay must be compared as text, for example "1" rather than 1.
 */
package com.shop.seller.common.bean;

public class DefaultCouponBean {

    private String availableCouponNum; //默认优惠券可使用

    private String oneNetMsg;
    private String defCouId;
    private String defCouType; //默认分销商品优惠券类型([1：满减\2：折扣])
    private String defCouCost; //默认分销商品满减或者折扣金额
    private String defCouDiscount; //是否可以使用满减或者折扣
    private String limitPayWay; //限制支付方式//0:都不限制,1:支付宝,2:微信,3:现金
    /**
     * Has no comment of its own; it is read and written only through getAvailableDiscountNum and
     * setAvailableDiscountNum.
     */
    private String availableDiscountNum;

    public String getAvailableCouponNum() {
        return availableCouponNum;
    }

    /**
     * Stores the value as given, so null or non-numeric text is accepted.
     */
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

    public String getLimitPayWay() {
        return limitPayWay;
    }

    /**
     * Accepts any string; nothing limits it to the codes listed on the field.
     */
    public void setLimitPayWay(String limitPayWay) {
        this.limitPayWay = limitPayWay;
    }
}
