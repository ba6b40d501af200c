/*
 * Carries two account values, runCoin and pocketMoney, as plain public strings with no logic.
 */
package com.shop.seller.common.bean;

public class AccountBean {

    public String runCoin;
    public String pocketMoney;
}
