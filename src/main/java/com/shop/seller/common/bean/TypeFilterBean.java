/*
 * Filter option that can nest: secondTypeList holds child options of this same type, and the only
 * constructor sets all three fields at once.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class TypeFilterBean {

    public String typeName;
    public String typeId;//首页上方 价格区间的typeId为：""
    public List<TypeFilterBean> secondTypeList;//筛选下的第二层分类


    public TypeFilterBean(String typeName, String typeId, List<TypeFilterBean> secondTypeList) {
        this.typeName = typeName;
        this.typeId = typeId;
        this.secondTypeList = secondTypeList;
    }
}
