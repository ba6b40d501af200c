/*
 * Wraps one code behind a getter and setter; it starts as an empty string, but the setter stores
 * whatever it is given, null included.
 */
package com.shop.seller.common.bean;

public class VerificationCodeBean {
    private String identifyingCode = "";//获取到的验证码

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }
}
