/*
 * Node of a self-nesting type tree: childrenTypeList holds more SystemClassificationBean nodes,
 * parentId refers back up by id, and isExpanded is a local flag kept beside the data.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SystemClassificationBean {

    public String hasNextFlag;
    public String id;
    public String parentId;
    public String typeName;
    public String pictureUrl;
    public int layerNumber;
    /**
     * 代理市 标志
     */
    public String cityId;

    /**
     * 类型文本类型 1 = 营业范围 ,2 = 营业范围 + 售价类型
     */
    public String typeText;

    public boolean isExpanded;

    public List<SystemClassificationBean> childrenTypeList;

}
