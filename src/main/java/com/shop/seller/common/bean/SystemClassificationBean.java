/*
 * Nodes nest through childrenTypeList and also name their parent by parentId, so the tree can be
 * walked down by reference or up by lookup; isExpanded lives on each node.
 */
package com.shop.seller.common.bean;

import java.util.List;

/**
 * 系统商品分类
 */
public class SystemClassificationBean {
    public boolean isExpanded;//用于记录列表是否展开,多级的时候用到
    public String id;
    public String typeName;
    public int layerNumber;//1:一级分类,2:二级分类,以此类推
    public String parentId;
    public String hasNextFlag;//no没有子类,yes有子类
    public String pictureUrl;//一级分类的图片
    public String typeText;//这个分类的0级路径名称,例如：电脑配件-键盘-机械键盘
    public String cityId;
    public List<SystemClassificationBean> childrenTypeList;//下级分类
}
