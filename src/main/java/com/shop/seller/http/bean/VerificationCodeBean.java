/*
 * Wraps a single identifyingCode string behind a getter and setter; it starts empty, so the getter
 * returns empty text, not null, until it is set.
 */
package com.shop.seller.http.bean;

public class VerificationCodeBean {

    private String identifyingCode = "";

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    /**
     * Stores whatever it is given, including null, without any check.
     */
    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }
}
