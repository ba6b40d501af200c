package com.shop.seller.http.bean;

import java.util.List;

public class FullReductionGoodsBean {

    /**
     * goodsList : [{"cashbackFlag":"0","currentCount":"0","goodsId":"878743635523485185",
     * "goodsLogo":"","goodsName":"商品名称商品名称商品名称商品名称商品名称商品名称商品名称商品名称商品名称",
     * "platformGroupGoodsFlag":"0","shopActivityFlag":"0"}]
     * sellerId : 244055173607628803
     * allOrPartFlag : 0
     * fullSub1 : dd2
     * fullSub2 : dd
     * fullSub3 : cc2
     * fullSub4 : cc
     * fullSub5 : 0
     * goodsCount : 1
     * endTime : 2019-03-04 21:09
     * startTime : 2019-03-03 21:09
     * distributionGoodsFlag : 0
     * fullSubStatus : 0
     * shopActivityFlag : 0
     * groupOrCashbackFlag : 1
     * statusText : 历史满减
     * updateBotton : 0
     * stopBotton : 1
     * restartBotton : 0
     * deleteBotton : 1
     * fullSubName : dd
     * fullSubId : 1102706577223036929
     */

    public String sellerId;
    /**
     * Flags, counts and times all arrive as strings, as in the sample above, so callers compare
     * text such as "0" or "1" rather than numbers.
     */
    public String allOrPartFlag;
    public String fullSub1;
    public String fullSub2;
    public String fullSub3;
    public String fullSub4;
    public String fullSub5;
    public String goodsCount;
    public String endTime;
    public String startTime;
    public String distributionGoodsFlag;
    public String fullSubStatus;
    public String shopActivityFlag;
    public String groupOrCashbackFlag;
    public String statusText;
    /**
     * The four button fields say whether each action is offered; the sample has stop and delete
     * set to 1 and update and restart set to 0.
     */
    public String updateBotton;
    public String stopBotton;
    public String restartBotton;
    public String deleteBotton;
    public String fullSubName;
    public  String fullSubId;
    /**
     * The list element type is ChooseGoodsBean.GoodsListBean, not the nested GoodsListBean
     * declared below, so entries are parsed into the other class.
     */
    public  List<ChooseGoodsBean.GoodsListBean> goodsList;


    /**
     * Mirrors one goodsList entry but adds goodsSellType and groupFlag, which the sample entry
     * lacks.
     */
    public static class GoodsListBean {
        /**
         * cashbackFlag : 0
         * currentCount : 0
         * goodsId : 878743635523485185
         * goodsLogo :
         * goodsName : 商品名称商品名称商品名称商品名称商品名称商品名称商品名称商品名称商品名称
         * platformGroupGoodsFlag : 0
         * shopActivityFlag : 0
         */

       public String cashbackFlag;
       public String currentCount;
       public String goodsId;
       public String goodsLogo;
       public String goodsName;
       public String goodsSellType;//商品有效标记 0、所有商品（因代理商锁定的除外） 1：已上架 2：未上架
       public String platformGroupGoodsFlag;
      public  String shopActivityFlag;
        public  String groupFlag;
    }
}
