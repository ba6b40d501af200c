/*
 * Carries goods entries for a selection list. The wrapper and both nested classes are
 * Serializable, which Java serialization needs for every object it reaches, including the list
 * elements and each entry's timeList.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseGoodsBean implements Serializable {


    /**
     * list and goodsList share one element type, and nothing in this class links or syncs them.
     */
    public List<GoodsListBean> list;
    public List<GoodsListBean> goodsList;

    public static class GoodsListBean implements Serializable {

        public String id;
        public String cashbackFlag;
        public String goodsName;
        public String selfCheckStatus;
        public String currentCount;
        public String goodsLogo;
        public String groupFlag;
        public String specCostMax;
        public String goodsSellType;
        public String groupCostMax;
        public String goodsId;
        public String groupCostMin;
        public String shopActivityFlag;
        public String platformGroupGoodsFlag;
        public String specCostMin;
        public List<TimeListBean> timeList;
        public boolean ischeck = true;// 是否已经签约
        /**
         * Defaults to false, in contrast to ischeck above, which starts true for every new entry.
         */
        public boolean checkFlag;

        public String grayFlag;

        public static class TimeListBean implements Serializable {

            public String startTime;
            public String endTime;
        }
    }
}
