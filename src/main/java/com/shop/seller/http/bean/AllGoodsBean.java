/*
 * Wraps a list of goods records parsed by Gson. Most flags stay raw strings, but two are private
 * and read only through boolean accessors.
 */
package com.shop.seller.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllGoodsBean {
    /**
     * Gson fills this field from the JSON key "list", not from the key "goodsList".
     */
    @SerializedName("list")
    public List<GoodsInfoBean> goodsList;

    /**
     * Serializable, so a single record can be stored or passed whole.
     */
    public static class GoodsInfoBean implements Serializable {
        public String newGoodsCommendFlag;
        public String goodsId;
        public String goodsName;
        public String shopGoodsType;
        public String goodsSellType;
        public String monthlySales;
        public String buttonName;
        public String currentCount;
        public String minDistributionCost;
        public String goodsStatus;
        public String goodsLogo;
        public String buttonFlag;
        public String messageDate;

        public String specCostMax;
        public String specCostMin;
        public String updateDate;
        public String selfFlag;
        public String id;
        /**
         * Private, so callers read it only through isCashbackFlag.
         */
        private String cashbackFlag;
        public String goodsType;

        public String operationFlag;

        public String sellerId;

        private String groupFlag;

        public String goodsPresetId;

        public String sellerCommendFlag;
        public String supplyFlag;
        public String supplyMessage;
        public String supplyMessageDate;
        public String checkFlag;
        public String checkStatus;
        public String message;

        public String groupCostMin;
        public String groupCostMax;
        /**
         * The one int field here; a JSON reply that omits it leaves the default 0.
         */
        public int sellCount;

        /**
         * True only for the exact string "1". Null, "0" or any other text gives false;
         * isCashbackFlag follows the same rule.
         */
        public boolean isGroupFlag() {
            return "1".equals(groupFlag);
        }

        public boolean isCashbackFlag() {
            return "1".equals(cashbackFlag);
        }

        public boolean onlyChangeCount;
    }
}
