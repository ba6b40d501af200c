/*
 * Carries two account amount fields, both typed as strings.
 */
package com.shop.seller.http.bean;

public class AccountBean {
    public String runCoin;
    public String pocketMoney;

}
