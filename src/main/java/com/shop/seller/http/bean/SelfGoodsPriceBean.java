/*
 * Holds one self-run goods item with its price specs: header fields identify and flag the goods,
 * and goodsSpecList gives one entry per spec with stock and prices as text.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SelfGoodsPriceBean {
    /**
     * id : 630027382605017088
     * goodsName : 1路
     * goodsSellType : 1
     * operationFlag : 0
     * checkFlag : 0
     * goodsId : 630027382534553600
     * cashbackFlag : 0
     * groupPersonCount : 5
     * groupFlag : 1
     * goodsPresetId : 416622652980858880
     * goodsSpecList : [{"id":"630027382659584000","goodsId":"630027382534553600","specName":"门il','去','怼怼','去','的','带','去','的','去,'偶尔恩恩'","currentCount":"1","currentCost":"11.00","groupCost":"6.00","commendDistributionCost":""}]
     * updateDate : 1557797792000
     */

    public String id;
    public String goodsName;
    public String goodsSellType;
    public String operationFlag;
    public String checkFlag;
    public String goodsId;
    public String cashbackFlag;
    public String groupPersonCount;
    public String groupFlag;
    public String goodsPresetId;
    public String updateDate;
    public List<GoodsSpecListBean> goodsSpecList;

    /**
     * Separate from OwnGoodsDetailBean.GoodsSpecListBean though the fields overlap; this one is
     * not Serializable and has no goodsCheckId.
     */
    public static class GoodsSpecListBean {
        /**
         * id : 630027382659584000
         * goodsId : 630027382534553600
         * specName : 门il','去','怼怼','去','的','带','去','的','去,'偶尔恩恩
         * currentCount : 1
         * currentCost : 11.00
         * groupCost : 6.00
         * commendDistributionCost :
         */

        public String id;
        public String goodsId;
        public String specName;
        public String currentCount;
        public String currentCost;
        public String groupCost;
        public String commendDistributionCost;
        /**
         * distributionCost sits beside commendDistributionCost; the sample above lists only the
         * latter, so distributionCost may stay null.
         */
        public String distributionCost;
    }
}
