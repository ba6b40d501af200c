/*
 * Carries an id, a goods id and an operation flag as plain string fields.
 */
package com.shop.seller.goods.http.bean;

public class AddOwnGoodsBean {

    public String id;
    public String goodsId;
    public String operationFlag;

}
