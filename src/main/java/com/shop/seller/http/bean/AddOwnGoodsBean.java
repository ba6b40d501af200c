/*
 * Carries an id, an operation flag and a goods id, all strings.
 */
package com.shop.seller.http.bean;

public class AddOwnGoodsBean {
    public String id;
    public String operationFlag;
    public String goodsId;

}
