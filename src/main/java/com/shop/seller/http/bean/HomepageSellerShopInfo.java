/*
 * Carries seller homepage data: shop setup flags, visit, order and goods counts, review and
 * opening states, reminder messages, and fields for the new-seller guide. The is methods each turn
 * one setup flag into a boolean that is true only for the text "1", so null, "0" or any other
 * value reads as false. doneFourSteps combines four of those flags and ignores shopDecorateFlag.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class HomepageSellerShopInfo {


    /**
     * 销售商主页信息
     */
    public String sourceSellerId;
    /**
     * content :销售商主页
     * createShopFlag : 0
     * orderConfigureFlag : 0
     * distributionRulesFlag : 0
     * createGoodsFlag : 0
     * shopDecorateFlag : 0
     * lookCount : 138
     * orderCount : 16
     * goodsCount : 7
     * messageList : [{"id":"1","level":"0","content":"综合提醒","title":"综合提醒","expiryDate":"08-31 08:20"},{"id":"1","level":"1","content":"后台未锁定所属类目的商品已全部屏蔽!","title":"综合提醒","expiryDate":"08-31 08:20"}]
     */

    public String content;
    public String  supplySellerId;
    public String id;
    public String profitMargin;
    public String createDate;
    /**
     * goodsType and the three counts below are primitive ints, so a missing key leaves them at 0
     * rather than null.
     */
    public int goodsType;
    public String createShopFlag;
    public String orderConfigureFlag;
    public String distributionRulesFlag;
    public String createGoodsFlag;
    public String shopDecorateFlag;
    public int lookCount;
    public int orderCount;
    public int goodsCount;
    public List<messageList> messageList;

    public String checkStatus;//审核状态： 0待审核 1通过 2拒绝
    public String openingStatus;//开业状态： 0：打烊1：已开始营业2：选定开始营业/暂停营业时间
    public String shopFirstOpeningFlag;//首次开业标记 1： 是 0：否
    public String openingDate;//开始营业日期（如果选定为是开始营业不允许再编辑）
    public String operationFlag;//是否开启开业状态（0 否 1：是） 当且仅当前台有新订单进入时，允许开启。新订单完成对应的流程后操作过程取消掉

    public String time;//未审核商品提醒时间
    public String date;//商品提醒审核
    public String topMessageContent;//商品信息提醒
    public String goodsTopMessage;



    public String goodsId;
    public String goodsLogo;
    public String goodsName;
    public String goodsSellType;
    public String goodsUpdateDate;

    /**
     * id  消息ID
     * level   是否禁止点跳转 0：禁止点击 1：允许点击
     * content   综合提醒类型
     */
    public static class messageList {
        public String id;
        public String level;
        public String content;
        public String title;
        public String expiryDate;
    }


    //-------------------------------------------------
    /**
     * 近日是否有新订单
     */
    public String pendingOrderMessage;
    public   int pendingOrderCount;

    public String openTimeMessageId;
    public String  openTimeMessage;



    //------------------------新手引导用到的字段------------------
    public String cityId;
    /**
     * These primitives default to 0 and 0.0 when the response omits them.
     */
    public int    probationPeriodDay;
    public double daysCost;//试用期间的扣费

    public  boolean isCreateShop(){
        // Putting the constant first means a null flag gives false instead of throwing.
        return "1".equals(createShopFlag);
    }

    public boolean isOrderConfigure()
    {
        return "1".equals(orderConfigureFlag);
    }

    public boolean isDistributionRules()
    {
        return "1".equals(distributionRulesFlag);
    }

    public boolean isCreateGoods()
    {
        return "1".equals(createGoodsFlag);
    }

    public boolean isShopDecorate(){
        return "1".equals(shopDecorateFlag);
    }


    /**
     * True only when the createShop, orderConfigure, distributionRules and createGoods flags all
     * equal "1"; flags 1, 1, 1, 0 give false, and shopDecorateFlag has no effect.
     */
    public  boolean doneFourSteps(){//新手引导序列
        if("1".equals(createShopFlag) && "1".equals(orderConfigureFlag)
                && "1".equals(distributionRulesFlag) && "1".equals(createGoodsFlag) ){
            return true;
        }else {
            return  false;
        }
    }

}
