/*
 * A flat, Serializable set of public String fields for one goods item. Prices and counts are text,
 * so any numeric use needs parsing, and no field is validated or given a default.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;

public class RecommendGoodsBean  implements Serializable{

    public String paltformGroupFlag;
    public String goodsId;
    public String cashbackFlag;
    public String id;
    public String goodsName;
    public String groupCostMax;
    public String selfCheckStatus;
    public String goodsLogo;
    public String distributionFlag;
    public String sellerId;
    public String specCostMax;
    public String specCostMin;
    public String groupPersonCount;
    public String groupCostMin;
    public String groupFlag;
    public String goodsSellType;
}
