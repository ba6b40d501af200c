/*
 * Pairs an id with an image URL string, with no logic.
 */
package com.shop.seller.http.bean;

public class TypeImageBean {

    public String id;
    public String imgUrl;

}
