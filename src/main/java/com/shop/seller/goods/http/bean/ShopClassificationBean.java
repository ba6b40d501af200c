/*
 * Forms a tree of shop categories through childrenList, with each node carrying its goods count
 * and sort index.
 */
package com.shop.seller.goods.http.bean;

import java.io.Serializable;
import java.util.List;

public class ShopClassificationBean implements Serializable {


    /**
     * Defaults to true for every newly created node.
     */
    public boolean isExpanded = true;
    public String childFlag;
    public String classifyName;
    public int goodsCount;
    public String id;
    public String parentId;
    public String sellerId;
    public String sortIndex;
    public List<ShopClassificationBean> childrenList;


}
