/*
 * Holds a seller's homepage data: shop status, setup-step flags, counters, a message list and one
 * goods record. The setup flags are Strings, and each boolean helper below returns true only when
 * its flag equals "1". doneFourSteps combines four of those flags, while shopDecorateFlag is read
 * only by isShopDecorate.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class HomepageSellerShopInfo {

    public String content;
    public String date;
    public String checkStatus;
    public String openingStatus;
    public String profitMargin;
    public String operationFlag;
    public String topMessageContent;
    public String cityId;
    public String goodsUpdateDate;
    public String pendingOrderMessage;
    public String goodsTopMessage;
    public String openingDate;
    public String shopFirstOpeningFlag;
    public String shopDecorateFlag;
    public String createGoodsFlag;
    public String distributionRulesFlag;
    public String orderConfigureFlag;
    public String createShopFlag;
    public String openTimeMessageId;
    public String openTimeMessage;
    public String goodsLogo;
    public String sourceSellerId;
    public String supplySellerId;
    public String time;
    public String id;
    public String createDate;
    /**
     * The int and double fields start at 0, so a value that was never set cannot be told apart
     * from a real zero.
     */
    public int goodsType;
    public double daysCost;
    public List<messageList> messageList;
    public int orderCount;
    public int pendingOrderCount;
    public int probationPeriodDay;
    public int lookCount;
    public int goodsCount;

    //商品信息
    public String goodsSellType;
    public String goodsName;
    public String goodsId;


    public static class messageList {

        public String id;
        public String title;
        public String level;
        public String content;
        public String expiryDate;

    }

    /**
     *创建店铺
     */
    public boolean isCreateShop() {
        // Putting the literal first in "1".equals(...) means a null flag gives false instead of a
        // NullPointerException. "0", " 1" and "true" also give false. Each helper below repeats
        // this pattern.
        if ("1".equals(createShopFlag))
            return true;
        else
            return false;
    }

    /**
     *创建订单配置
     */
    public boolean isOrderConfigure() {
        if ("1".equals(orderConfigureFlag))
            return true;
        else
            return false;
    }

    /**
     *创建配送规则
     */
    public boolean isDistributionRules() {
        if ("1".equals(distributionRulesFlag))
            return true;
        else
            return false;
    }

    /**
     *创建商品
     */
    public boolean isCreateGoods() {
        if ("1".equals(createGoodsFlag))
            return true;
        else
            return false;
    }

    /**
     *装修店铺
     */
    public boolean isShopDecorate() {
        if ("1".equals(shopDecorateFlag))
            return true;
        else
            return false;
    }

    /**
     * 是否完成四个步骤
     */
    public boolean doneFourSteps(){
        // createShopFlag, orderConfigureFlag, distributionRulesFlag and createGoodsFlag must all
        // be exactly "1", and shopDecorateFlag is not checked. For example, those four at "1" with
        // shopDecorateFlag "0" gives true, while a null createGoodsFlag gives false.
        if("1".equals(createShopFlag)&&"1".equals(orderConfigureFlag)&&"1".equals(distributionRulesFlag)&&"1".equals(createGoodsFlag))
            return true;
        return false;
    }

}
