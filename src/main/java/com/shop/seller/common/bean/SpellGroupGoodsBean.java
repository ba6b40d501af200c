/*
 * Describes one platform group goods item: its activity, time window, status text and settings,
 * plus per-spec prices in specList. Every count, cost and time is kept as a String, so callers
 * parse before computing.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SpellGroupGoodsBean {

    public String platformGroupGoodsId;
    public String activityName;
    public String goodsId;
    public String goodsLogo;
    public String goodsName;
    public String text1;
    public String text2;
    public String sellerId;
    public String personCount;
    public String startTime;
    public String endTime;
    public String statusText;
    public String joinStatus;
    /**
     * The Flag fields and the button fields below are Strings, not booleans, so each is tested by
     * comparing its text.
     */
    public String dispatchFlag;
    public String groupSuccessFlag;
    public String limitBuyFlag;
    public String fullSubFlag;
    public String buyerDispatchFlag;
    public String couponOverlapFlag;
    public String fixedDispatchCostFlag;
    public String limitBuyCount;
    public String dispatchType;
    public String simulationGroupFlag;
    public String fixedDispatchCost;
    public String invalidTime;
    public String failReason;
    public String withdrawBotton;//撤回按钮,
    public String deleteBotton;//删除按钮,
    public String stopBotton;//终止按钮
    public List<SpecListBean> specList;

    /**
     * One entry per spec, keeping groupCost and primeCost side by side as Strings for that
     * goodsSpecId.
     */
    public static class SpecListBean {

        public String id;
        public String goodsId;
        public String goodsSpecId;
        public String specName;
        public String groupCost;
        public String primeCost;
        public String currentCount;
    }
}
