/*
 * Pairs an id with an image URL, both kept as Strings.
 */
package com.shop.seller.common.bean;

public class TypeImageBean {

    public String id;
    public String imgUrl;
}
