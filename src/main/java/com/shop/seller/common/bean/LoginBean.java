/*
 * Holds login results: the session and seller ids, shop status and the same five setup flags as
 * HomepageSellerShopInfo. All are Strings, and this class has no helper methods.
 */
package com.shop.seller.common.bean;

public class LoginBean {

    public String checkStatus;
    public String sellerId;
    public String openingStatus;
    public String shopName;
    public String sessionId;
    public String createGoodsFlag;
    public String distributionRulesFlag;
    public String orderConfigureFlag;
    public String createShopFlag;
    public String shopDecorateFlag;

}
