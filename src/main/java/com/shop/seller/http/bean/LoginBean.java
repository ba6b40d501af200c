package com.shop.seller.http.bean;

public class LoginBean {
    /**
     * The flags share the meaning of those in HomepageSellerShopInfo: "1" means set, "0" means not
     * set.
     */
    public  String sessionId;
    public String sellerId;
    public String checkStatus;                //审核状态： 0待审核 1通过 2拒绝
    public String openingStatus;               //开业状态： 0：打烊1：已开始营业2：选定开始营业/暂停营业时间
    public String createShopFlag;             //商铺设置标记.0没设置,1 已设置
    public String orderConfigureFlag;          //订单设置标记.0没设置
    public String distributionRulesFlag;       //配送规则标记.0没设置
    public String createGoodsFlag;             //发布商品标记.0没设置
    public String shopDecorateFlag;            //店铺装修标记.0没设置
    public String  shopName;

}
