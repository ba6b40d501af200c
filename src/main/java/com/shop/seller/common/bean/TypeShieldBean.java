package com.shop.seller.common.bean;

import java.util.List;

public class TypeShieldBean {
    /**
     * closeFlag : 是否关闭： yes关闭 no未关闭
     * goodsType : who 动态：或供货商 中间件：middlemen 优品：finest 企业：enterprise
     */

    public boolean isExpanded;
    public String typeName;
    public String parentId;
    public String closeFlag;
    public String goodsType;
    /**
     * Children use the same type, so shield settings nest by level and isExpanded keeps the list's
     * open state.
     */
    public List<TypeShieldBean> childrenList;


}
