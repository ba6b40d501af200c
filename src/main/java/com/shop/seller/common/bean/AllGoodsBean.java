/*
 * AllGoodsBean wraps a list of GoodsInfoBean entries, each a flat set of public fields plus two
 * boolean views over private flags. Only the entry class is Serializable, so a single entry can go
 * through Java serialization while the wrapper itself cannot.
 */
package com.shop.seller.common.bean;

import com.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2;

import java.io.Serializable;
import java.util.List;

public class AllGoodsBean {

    @Wwwwwwwwwwwwwwwwwwwww_2("list")
    public List<GoodsInfoBean> goodsList;

    public static class GoodsInfoBean implements Serializable {

        public String id;
        public String buttonName;
        public String currentCount;
        public String buttonFlag;
        public String goodsLogo;
        public String newGoodsCommendFlag;
        public String goodsType;
        public String groupCostMin;
        public String groupCostMax;
        public String sellerCommendFlag;
        public String shopGoodsType;
        public String checkFlag;
        public String minDistributionCost;
        public String checkStatus;
        public String goodsName;
        public String selfFlag;
        public String goodsStatus;
        public String operationFlag;
        public String goodsPresetId;
        public String specCostMin;
        public String specCostMax;
        public String goodsSellType;
        public String supplyMessage;
        public String updateDate;
        public String message;
        public String goodsId;
        public String monthlySales;
        public String sellerId;
        public String messageDate;
        public String supplyMessageDate;
        public String supplyFlag;
        /**
         * Unlike the string counts around it, sellCount is an int and defaults to 0 when unset.
         */
        public int sellCount;
        private String groupFlag;
        private String cashbackFlag;

        /**
         * Returns true only when groupFlag is exactly "1". Null, "0" or any other text gives
         * false, and calling equals on the literal keeps a null flag from throwing.
         */
        public boolean isGroupFlag() {
            return "1".equals(groupFlag);
        }

        /**
         * Same rule as isGroupFlag: only "1" counts as set, and null is false.
         */
        public boolean isCashbackFlag() {
            return "1".equals(cashbackFlag);
        }



        /**
         * Defaults to false; it is not transient, so it travels with the entry when the entry is
         * serialized.
         */
        public boolean onlyChangeCount;

    }
}
