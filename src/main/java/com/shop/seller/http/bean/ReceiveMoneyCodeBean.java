/*
 * Holds payment and receivables code data in public fields, with no behaviour.
 */
package com.shop.seller.http.bean;

public class ReceiveMoneyCodeBean {

    public String payCodeImg;
    public int paySoundsFlag;
    public String receivablesAmount;
    public String receivablesCodeImg;
    public String receivablesRemark;
    public int receivablesSoundsFlag;


}
