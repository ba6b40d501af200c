/*
 * Models a tree of shop categories: each node holds ids, name, sort index, child flag, an int
 * goods count and its own childrenList, with an isExpanded flag that starts true.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class ShopClassificationBean implements Serializable {
    /**
     * id : 626472140331142144
     * sellerId : 616757159927992320
     * parentId : 0
     * classifyName : 第一分类一级
     * sortIndex : 0
     * childFlag : 0
     * goodsCount : 73
     */

    public boolean isExpanded=true;
    public List<ShopClassificationBean> childrenList;
    public String id;
    public String sellerId;
    public String parentId;
    public String classifyName;
    public String sortIndex;
    public String childFlag;
    public int goodsCount;
}
