/*
 * Maps a goods-list response in which every item becomes a GoodsInfoBean. The item fields are
 * strings except sellCount and two booleans. The group-buy and cashback flags are private and can
 * only be read through boolean helpers that compare them with "1".
 */
package com.shop.seller.goods.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllGoodsBean {

    /**
     * The JSON key is "list", and SerializedName maps it onto goodsList, so renaming this field
     * does not change parsing.
     */
    @SerializedName("list")
    public List<GoodsInfoBean> goodsList;


    /**
     * Serializable, so every field type in this class must stay serializable; all of them are
     * String, int or boolean.
     */
    public static class GoodsInfoBean implements Serializable {

        public String newGoodsCommendFlag;

        public String sellerCommendFlag;
        public String monthlySales;
        public String groupCostMax;
        public String groupCostMin;
        public String minDistributionCost;
        //商品预设Id
        public String goodsPresetId;
        public String goodsStatus;
        //商品Id
        public String goodsId;
        //是否拼团商品
        private String groupFlag;
        //是否返现商品
        private String cashbackFlag;
        public String message;
        public String id;
        public String buttonName;
        public String goodsName;
        //按钮状态
        public String buttonFlag;
        public String operationFlag;
        public String goodsLogo;
        public String sellerId;
        public String currentCount;
        public String goodsSellType;
        public String supplyFlag;
        public String specCostMin;
        public String checkStatus;
        public String updateDate;
        public String goodsType;
        public String supplyMessage;
        public String messageDate;
        public String supplyMessageDate;

        public String specCostMax;
        public int sellCount;
        public String checkFlag;
        public boolean onlyChangeCount;
        public String shopGoodsType;
        public String selfFlag;

        /**
         * True only when groupFlag is exactly "1". A null value, "0" or any other text gives
         * false, and calling equals on the literal means a missing field does not throw.
         */
        public boolean isGroupFlag(){
            return "1".equals(groupFlag);
        }

        /**
         * Follows the same rule as isGroupFlag, applied to cashbackFlag: only "1" gives true.
         */
        public boolean isCashbackFlag(){
            return "1".equals(cashbackFlag);
        }

    }


}
