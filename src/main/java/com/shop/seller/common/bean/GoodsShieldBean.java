/*
 * Holds one goods record with shop and price-range fields. iscloseFlag is a boolean and closeFlag
 * a String, and neither is set from the other here.
 */
package com.shop.seller.common.bean;

public class GoodsShieldBean {

    public boolean iscloseFlag;
    public String closeFlag;
    public String typeName;
    public String goodsName;
    public String platformGroupGoodsId;
    public String goodsLogo;
    public String specCostMin;
    public String goodsId;
    public String specCostMax;
    public String shopName;

}
