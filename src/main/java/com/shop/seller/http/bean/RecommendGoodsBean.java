/*
 * Flat Serializable record for one recommended goods entry, with public String fields for ids,
 * flags and minimum and maximum price ranges. Prices, counts and codes such as goodsSellType stay
 * text, so callers parse them or compare with equals.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

public class RecommendGoodsBean implements Serializable{

    /**
     * id : ....
     * goodsName : ....
     * goodsLogo : http://.....
     * sellerId : ....
     * goodsId : ...
     * selfCheckStatus : ..
     * cashbackFlag : .
     * groupFlag : ..
     * paltformGroupFlag : ..
     * goodsSellType : 1.真实 2.虚拟
     * groupPersonCount : ..
     * distributionFlag : ..
     * specCostMin : ....
     * specCostMax : ....
     * groupCostMin : ..
     * groupCostMax : ..
     */

    public String id;
    public String goodsName;
    public String goodsLogo;
    public String sellerId;
    public String goodsId;
    public String selfCheckStatus;
    public String cashbackFlag;
    public String groupFlag;
    public String paltformGroupFlag;
    public String goodsSellType;
    public String groupPersonCount;
    public String distributionFlag;
    public String specCostMin;
    public String specCostMax;
    public String groupCostMin;
    public String groupCostMax;
}
