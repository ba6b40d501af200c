/*
 * Holds one fullSub entry with its settings, its Botton fields and its goods list. Every field is
 * a public String or list that starts as null, and nothing here checks or derives any value.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class FullReductionGoodsBean {

    public String allOrPartFlag;
    public String deleteBotton;
    public String distributionGoodsFlag;
    public String endTime;
    public String fullSub1;
    public String fullSub2;
    public String fullSub3;
    public String fullSub4;
    public String fullSub5;
    public String fullSubId;
    public String fullSubName;
    public String fullSubStatus;
    public String goodsCount;
    /**
     * Its elements are ChooseGoodsBean.GoodsListBean, not the GoodsListBean nested below. The two
     * are separate classes, so an object of one cannot be stored where the other is expected.
     */
    public List<ChooseGoodsBean.GoodsListBean> goodsList;
    public String groupOrCashbackFlag;
    public String restartBotton;


    public String sellerId;
    public String shopActivityFlag;
    public String startTime;
    public String statusText;
    public String stopBotton;
    public String updateBotton;


    public static class GoodsListBean {

        public String cashbackFlag;
        public String currentCount;
        public String goodsId;
        public String goodsLogo;
        public String goodsName;
        public String goodsSellType;
        public String groupFlag;
        public String platformGroupGoodsFlag;
        public String shopActivityFlag;

    }
}
