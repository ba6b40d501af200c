/*
 * Holds a url and a fullFlag, both Strings that start as null.
 */
package com.shop.seller.common.bean;

public class H5Bean {

    public String fullFlag;
    public String url;


}
