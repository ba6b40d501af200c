/*
 * Node of a filter tree: secondTypeList nests more TypeFilterBean entries, and the only
 * constructor sets all three fields, so every instance is built with a name, an id and its
 * children.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TypeFilterBean {

    /**
     * 类型ID,通过需要将此ID设置为商家类型
     */
    public String typeId;

    public String typeName;

    public List<TypeFilterBean> secondTypeList;


    /**
     * Takes typeName before typeId, the reverse of the field order.
     */
    public TypeFilterBean(String typeName, String typeId, List<TypeFilterBean> secondTypeList) {
        this.typeName = typeName;
        this.typeId = typeId;
        this.secondTypeList = secondTypeList;
    }
}
