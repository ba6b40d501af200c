/*
 * Nests through childrenList into a tree of the same type, each node having a closeFlag, a
 * goodsType and an isExpanded flag.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class TypeShieldBean {

    public String typeName;
    public String closeFlag;
    public String parentId;
    public boolean isExpanded;
    /**
     * 1=实物,2=服务,3=虚拟
     */
    public String goodsType;

    public List<TypeShieldBean> childrenList;


}
