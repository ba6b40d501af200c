/*
 * Carries one advertisement record as public string fields, with no behaviour of its own.
 */
package com.shop.seller.common.bean;

public class AdverBean {

    public String systemType;
    public String advertType;
    public String imageAddress;
    public String cityId;
    public String description;
    public String connectAddress;
    public String requirement;
    public String validDate;

    /**
     * Counts such as displayNum and touchNum are strings too, so callers must parse them before
     * doing arithmetic.
     */
    public String infoFlag;
    public String displayNum;
    public String touchFlag;
    public String touchNum;

}
