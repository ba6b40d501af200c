/*
 * Pairs a typeId with its type text, both kept as Strings.
 */
package com.shop.seller.common.bean;

public class TypeBean {

    public String typeId;
    public String type;
}
