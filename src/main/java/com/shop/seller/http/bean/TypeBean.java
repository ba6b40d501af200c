/*
 * Pairs a typeId with a type string, with no logic.
 */
package com.shop.seller.http.bean;

public class TypeBean {

    /**
     * 类型ID,通过需要将此ID设置为商家类型
     */
    public String typeId;
    public String type;

}
