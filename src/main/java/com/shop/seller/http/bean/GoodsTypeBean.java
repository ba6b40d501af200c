/*
 * Holds the goods list for a goods-type response. Each good carries its specifications, with an
 * activity price and a current cost, and a list of start and end time pairs. Every value except
 * isClickable is text, so callers parse prices and times themselves.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * @Description 商品类型
 */
public class GoodsTypeBean {

    /**
     * currentCount : 0
     * goodsId : 877798082774982657
     * goodsLogo : https://img.example/mmall-client-test/gen/goods/example.jpg
     * goodsName : 多图谷歌
     * goodsSellType : 1
     * specList : [{"activityPrice":"70.07","currentCost":"70.07","specId":"878345758747553793","specName":"1英尺"},{"activityPrice":"70.07","currentCost":"70.07","specId":"878345758747553799","specName":"2英尺"},{"activityPrice":"40.04","currentCost":"70.07","specId":"878345758747553795","specName":"2.5英尺"}]
     * timeList : [{"endTime":"2019-04-12","startTime":"2019-04-12"},{"endTime":"2019-04-13","startTime":"2019-04-11"},{"endTime":"2019-04-13 12:00","startTime":"2019-04-13 8:00"}]
     */

    public List<GoodsListBean> goodsList;

    /**
     * One good in the list; any field the response leaves out, including either list, stays null.
     */
    public static class GoodsListBean {
        /**
         * currentCount : 0
         * goodsId : 877798082774982657
         * goodsLogo : https://img.example/mmall-client-test/gen/goods/example.jpg
         * goodsName : 多图谷歌
         * goodsSellType : 1
         * specList : [{"activityPrice":"70.07","currentCost":"70.07","specId":"878345758747553793","specName":"1英尺"},{"activityPrice":"70.07","currentCost":"70.07","specId":"878345758747553799","specName":"2英尺"},{"activityPrice":"40.04","currentCost":"70.07","specId":"878345758747553795","specName":"2.5英尺"}]
         * timeList : [{"endTime":"2019-04-12","startTime":"2019-04-12"},{"endTime":"2019-04-13","startTime":"2019-04-11"},{"endTime":"2019-04-13 12:00","startTime":"2019-04-13 8:00"}]
         */

        public String currentCount;
        public String goodsId;
        public String goodsLogo;
        public String goodsName;
        public String goodsSellType;
        /**
         * Not among the sample keys; as a primitive it reads false until something sets it.
         */
        public boolean isClickable;

        public List<SpecListBean> specList;
        public List<TimeListBean> timeList;

        /**
         * One specification; in the sample the third entry has activityPrice 40.04 against
         * currentCost 70.07, while the first two have equal values.
         */
        public static class SpecListBean {
            /**
             * activityPrice : 70.07
             * currentCost : 70.07
             * specId : 878345758747553793
             * specName : 1英尺
             */
            public String activityPrice;
            public String currentCost;
            public String specId;
            public String specName;
        }

        /**
         * The sample mixes date-only values with date-and-time values, so comparing these strings
         * needs parsing that accepts both forms.
         */
        public static class TimeListBean {
            /**
             * endTime : 2019-04-12
             * startTime : 2019-04-12
             */

            public String endTime;
            public String startTime;
        }
    }
}
