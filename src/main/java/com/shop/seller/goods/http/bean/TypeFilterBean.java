/*
 * Builds a nested type filter in which each entry holds a name and id plus child entries in
 * secondTypeList.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class TypeFilterBean {
    //分类名称
    public String typeName;
    //分类id
    public String typeId;
    public List<TypeFilterBean> secondTypeList;

    /**
     * Stores the given list reference as is, without copying it, and null is accepted.
     */
    public TypeFilterBean(String typeName, String typeId,    List<TypeFilterBean> secondTypeList) {
        this.typeName = typeName;
        this.typeId = typeId;
        this.secondTypeList = secondTypeList;
    }

 }
