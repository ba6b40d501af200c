/*
 * Forms a tree of system categories through childrenTypeList, with a layer number per node.
 * isExpanded defaults to false.
 */
package com.shop.seller.goods.http.bean;

import java.util.List;

public class SystemClassificationBean {

    public boolean isExpanded;

   public String id;
    public String parentId;
    public int layerNumber;
    public String pictureUrl;
    public String hasNextFlag;
    public String cityId;
    public String typeText;
    public String typeName;

    public List<SystemClassificationBean> childrenTypeList;

}
