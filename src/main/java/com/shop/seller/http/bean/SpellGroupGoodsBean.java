/*
 * Flat holder for one group goods entry: activity and goods details, status and button fields,
 * delivery and limit-buy settings, and a specList with one entry per spec. Every field is a
 * String, so flags and counts arrive as text and are not validated here.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SpellGroupGoodsBean {

    public String endTime;
    public String startTime;
    public String sellerId;
    public String activityName;
    public String deleteBotton;
    public String invalidTime;
    public String withdrawBotton;
    public String fullSubFlag;
    public String failReason;
    public String joinStatus;
    public String goodsLogo;
    public String platformGroupGoodsId;
    public String goodsId;
    public String statusText;
    public String text1;
    public String goodsName;
    public String personCount;
    public String stopBotton;
    public String text2;
    /**
     * 成团状态（-1=未成团,0=已成团,1=未设置成团状态）
     */
    public String groupSuccessFlag;
    /**
     * 限购数量
     */
    public String limitBuyCount;
    /**
     * 限购标志
     */
    public String limitBuyFlag;
    /**
     * This and the dispatch fields after it are separate strings; nothing here checks that a cost
     * is present when its flag is set.
     */
    public String fixedDispatchCost;
    public String fixedDispatchCostFlag;
    public String buyerDispatchFlag;
    public String couponOverlapFlag;
    public String dispatchType;
    public String dispatchFlag;
    /**
     * 仿真成团标志
     */
    public String simulationGroupFlag;
    /**
     * 规格列表
     */
    public List<SpecListBean> specList;


    /**
     * One spec of the goods; groupCost, primeCost and currentCount are text, so comparing prices
     * needs parsing first.
     */
    public static class SpecListBean {

        public String groupCost;
        /**
         * 商品规格Id
         */
        public String goodsSpecId;
        /**
         * 已发起数量
         */
        public String currentCount;
        /**
         * 商品id
         */
        public String goodsId;
        /**
         * 商品活动表id
         */
        public String id;
        /**
         * 商品原价
         */
        public String primeCost;
        /**
         * 规格名字
         */
        public String specName;
    }
}
