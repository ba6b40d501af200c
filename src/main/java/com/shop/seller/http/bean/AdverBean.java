/*
 * Plain data holder for one advertisement record. Every field, including counts and the date, is a
 * String, so callers must parse numbers themselves.
 */
package com.shop.seller.http.bean;

public class AdverBean {
    public String advertType;
    public String validDate;
    public String cityId;
    public String infoFlag;
    public String displayNum;
    public String connectAddress;
    public String description;
    public String imageAddress;
    public String systemType;
    public String requirement;
    public String touchFlag;
    public String touchNum;

}
