/*
 * Holds a list of goods, and each item carries its own spec list and time list. Prices and times
 * are kept as Strings.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class GoodsTypeBean {


    public List<GoodsListBean> goodsList;

    public static class GoodsListBean {
        public String currentCount;
        public String goodsId;
        public String goodsLogo;
        public String goodsName;
        public String goodsSellType;
        /**
         * A primitive boolean that stays false until set, unlike the other fields here, which
         * start as null.
         */
        public boolean isClickable;
        public List<SpecListBean> specList;
        public List<TimeListBean> timeList;

        public static class SpecListBean {
            public String activityPrice;
            public String currentCost;
            public String specId;
            public String specName;
        }


        public static class TimeListBean {
            public String endTime;
            public String startTime;

        }
    }
}
