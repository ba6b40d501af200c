/*
 * Holds a goods detail as public fields: a top-level count and a GoodsInfoBean that carries the
 * goods data and its spec list. The only logic is getGoodsDescription, which reads the description
 * from the first entry of the detail list. It falls back to an empty string when
 * DensityUtil.isEmpty reports that list as empty.
 */
package com.shop.seller.common.bean;

import com.shop.seller.common.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

public class OwnGoodsDetailBean {

    /**
     * Public fields with no accessors; goodsInfo stays null until assigned, so readers must check
     * it before use.
     */
    public GoodsInfoBean goodsInfo;
    public String distributorCount;

    /**
     * Serializable, so it can be passed whole between screens; the nested spec and detail beans
     * implement Serializable as well.
     */
    public static class GoodsInfoBean implements Serializable{

        public String currentCount;
        /**
         * The only numeric field. As a primitive long it defaults to 0 instead of null, while the
         * other dates, such as createDate, are Strings.
         */
        public long create_date;
        public String del_flag;
        public String operationFlag;
        public String classifyName;
        public String checkBy;
        public String cost_max;
        public String goodsStatus;
        public String create_by;
        public String sellerCommendFlag;
        public String commendGroupPersonCount;
        public String groupFlag;
        public String sellCount;
        public String parentId;
        public String supply_reject_note;
        public String goodsName;
        public String img3;
        public String img2;
        public String operateFlag;
        public String commendMessage;
        public String selfCheckStatus;
        public String newGoodsCommendFlag;
        public String goodsPresetId;
        public String goodsId;
        public String delFlag;
        public String updateDate;
        public String img5;
        public String id;
        public String img4;
        public String self_reject_note;
        public String remark;
        public String keyWord;
        public String createDate;
        public String cashbackFlag;
        public String goodsLogo;
        public String goodsType;
        public String groupPersonCount;
        public String typeName;
        public String cost_min;
        public String goodsSellType;
        public String specCostMin;
        public String specCostMax;
        public String createBy;
        public String shopGoodsType;
        public String checkFlag;
        public String updateBy;
        public String groupCostMin;
        public String groupCostMax;
        public String recommendCount;
        public String selfFlag;
        public String supplyFlag;
        public String checkDate;
        public String rejectNote;
        public String sellerId;
        public String update_by;
        public List<GoodsSpecListBean> goodsSpecList;

        /**
         * Both lists share one element type, but getGoodsDescription reads only goodsDetailInfo.
         */
        private List<GoodsDetailCheckInfoBean> goodsDetailCheckInfo;
        private List<GoodsDetailCheckInfoBean> goodsDetailInfo;

        // Description comes from the first detail entry, if any
        public String getGoodsDescription(){
            // Returns "" rather than null for whatever DensityUtil.isEmpty treats as empty.
            // Otherwise only element 0 is used, later entries are ignored, and its description may
            // itself be null if it was never set.
            if (DensityUtil.isEmpty(goodsDetailInfo)){
                return "";
            }
            return goodsDetailInfo.get(0).description;
        }

        public static class GoodsDetailCheckInfoBean implements Serializable {
            public String description;
        }
    }

    /**
     * A sibling of GoodsInfoBean, not nested inside it; its prices and counts are Strings with no
     * parsing.
     */
    public static class GoodsSpecListBean implements Serializable {
        public String currentCount;
        public String commendDistributionCost;
        public String specName;
        public String currentCost;
        public String goodsCheckId;
        public String distributionCost;
        public String id;
        public String goodsId;
        public String groupCost;
    }
}
