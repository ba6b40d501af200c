package com.shop.seller.common.bean;

import java.util.List;

/**
 * Status and range codes are Strings, so compare them as text, for example "1".
 */
public class CouponsViewBean {


    /**
     * couponName : 优惠卷名称
     * couponStatus : 优惠券状态(,1:有效,2:失效)
     * useDescription : 优惠卷使用说明
     * startTime : 有效开始时间
     * endTime : 有效结束时间
     * goodsUseRang : 1:全部商品,2:指定商品,3:不包含商品
     * totalCount : 库存总数
     * getMax : 领取上限
     * mutualExclusionFlag : 是否互斥( 0:不互斥 1:与折扣券互斥)
     * distributionGoodsUseFlag : 分销商品适用(1:适用,0:不适用)
     * cost : 优惠金额
     * buyCostLimit : 使用门槛
     * statusText : 状态文本
     * sellerId : 商户ID
     * couponId : 优惠券ID
     * deleteBotton : 删除按钮：0:显示删除按钮
     * updateBotton : 更新按钮：0:显示更新按钮
     * stopBotton : 停止投放按钮：0:显示停止投放按钮
     * goodsCount : 商品数
     */

    public String couponName;

    public String couponStatus;  //(,1:有效,2:失效)
    public String useDescription;
    public String startTime;
    public String endTime;
    public String goodsUseRang; //1:全部商品,2:指定商品,3:不包含商品
    public String totalCount;
    public String getMax;
    public String mutualExclusionFlag;
    public String distributionGoodsUseFlag; //分销商品适用(1:适用,0:不适用)
    public String cost;
    public String buyCostLimit;
    public String statusText;
    public String sellerId;
    public String couponId;
    public String deleteBotton;
    public String updateBotton;
    public String stopBotton;
    public String goodsCount;

    /**
     * The element type is ChooseGoodsBean.GoodsListBean, not the nested class declared below.
     */
    public List<ChooseGoodsBean.GoodsListBean> goodsList;

    /**
     * Nothing in this class refers to this nested type.
     */
    public static class GoodsListBean {
        public String goodsName;
        public String currentCount;
        public String goodsLogo;
        public String goodsId;
        public String groupFlag; //普通拼团新狗1,其他0
        public String cashbackFlag;
        public String goodsSellType;
        public String shopActivityFlag;
        public String platformGroupGoodsFlag;

    }
}
