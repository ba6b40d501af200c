package com.shop.seller.http.bean;

import java.util.List;

/**
 * Detail data for one coupon. All fields are strings except goodsList, which holds
 * ChooseGoodsBean.GoodsListBean records, not the GoodsListBean declared inside this class.
 */
public class CouponsViewBean {

    public String sellerId;
    public String couponId;
    public String couponName;
    public String cost;
    public String buyCostLimit;
    public String useDescription;
    public String startTime;
    public String endTime;
    public String goodsUseRang;
    public String distributionGoodsUseFlag;
    public String couponStatus;
    public String statusText;
    /**
     * deleteBotton, updateBotton and stopBotton are all kept as strings, so callers compare their
     * text.
     */
    public String deleteBotton;
    public String updateBotton;
    public String stopBotton;
    public String mutualExclusionFlag;
    public List<ChooseGoodsBean.GoodsListBean> goodsList;
    public String goodsCount;
    public String getMax;
    public String totalCount;

    /**
     * This class shares its field names with ChooseGoodsBean.GoodsListBean, but it is a separate
     * type.
     */
    public static class GoodsListBean {

        public String platformGroupGoodsFlag;
        public String goodsLogo;
        public String goodsName;
        public String goodsId;
        public String goodsSellType;
        public String currentCount;
        public String shopActivityFlag;
        public String cashbackFlag;
        public String groupFlag;


    }
}
