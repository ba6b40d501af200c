/*
 * A tree node: childrenList holds nodes of this same type, goodsCount is an int that defaults to
 * 0, and isExpanded starts true, so a new node is open until it is set otherwise.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class ShopClassificationBean implements Serializable {

    public String id;
    public String childFlag;
    public String classifyName;
    public String parentId;
    public int goodsCount;
    public String sellerId;
    public String sortIndex;
    public List<ShopClassificationBean> childrenList;
    public boolean isExpanded = true;
}
