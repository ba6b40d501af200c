/*
 * Four public String fields with no logic; each one is null until assigned.
 */
package com.shop.seller.common.bean;

public class PushDataBean {

    public String pushFlag;
    public String pushTitle;
    public String pushData;
    public String pushMessage;
}
