package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods selection data with two lists of the same element type, so a reply that uses either the
 * key goodsList or the key list fills the matching field. Every nested type is Serializable, so
 * the whole tree can be serialized together.
 */
public class ChooseGoodsBean implements Serializable {
    public List<GoodsListBean> goodsList;
    public List<GoodsListBean> list;

    public static class GoodsListBean implements Serializable {
        public String cashbackFlag;
        /**
         * A boolean, unlike the string flags around it, so JSON must supply true or false here.
         */
        public boolean checkFlag;
        public String groupFlag;
        public String goodsId;
        public String goodsName;
        public String goodsLogo;
        public String specCostMax;
        public String specCostMin;
        public String groupCostMax;
        public String groupCostMin;
        public String grayFlag;

        public String goodsSellType;
        public String currentCount;
        public String platformGroupGoodsFlag;
        public String selfCheckStatus;
        public String id;
        public String shopActivityFlag;
        public List<TimeListBean> timeList;

        /**
         * Starts true for every new instance and stays true unless the parsed data sets it
         * otherwise.
         */
        public boolean ischeck = true;

        public static class TimeListBean implements Serializable {
            public String startTime;
            public String endTime;

        }
    }
}
