/*
 * Models the detail of a seller's own goods: a distributor count plus one GoodsInfoBean. That bean
 * holds the goods fields, a spec list and two lists of description holders. Snake_case and
 * camelCase names such as create_by and createBy are separate fields side by side. The description
 * is read only through getGoodsDescription, which takes the first entry of goodsDetailInfo.
 */
package com.shop.seller.goods.http.bean;

import com.shop.seller.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class OwnGoodsDetailBean {


    public String distributorCount;
    public GoodsInfoBean goodsInfo;

    /**
     * Holds per-spec prices and stock for the goods, kept as strings. It is Serializable so it can
     * travel with the enclosing GoodsInfoBean.
     */
    public static class GoodsSpecListBean implements Serializable {
        public String currentCost;
        public String goodsCheckId;
        public String goodsId;
        public String groupCost;
        public String id;
        public String distributionCost;
        public String commendDistributionCost;
        public String specName;
        public String currentCount;
    }

   public static  class GoodsInfoBean implements Serializable {

        public String img2;
        public String sellerCommendFlag;
        public String groupCostMax;
        public String groupCostMin;
        /**
         * The only primitive numeric field in this bean, so a missing value reads as 0 rather than
         * null.
         */
        public long create_date;
        public String goodsStatus;
        public String img3;
        public String img4;
        public String img5;
        public String goodsId;
        public String groupFlag;
        public String id;
        //平台推荐商品
        public String newGoodsCommendFlag;
        public String create_by;
        public String update_by;
        public String cashbackFlag;
        public String goodsName;
        public String operationFlag;
        public String goodsLogo;
        public String sellerId;
        public String currentCount;
        public String goodsSellType;
        public String supplyFlag;
        public String specCostMin;
        public String updateDate;
        public String groupPersonCount;
        public String goodsPresetId;
        public String goodsType;
        public String rejectNote;
        public String specCostMax;
        public String classifyName;
        public String remark;
        public String cost_max;
        public String cost_min;
        public String keyWord;
        public String del_flag;
        public String sellCount;
        public String checkBy;
        public String commendGroupPersonCount;
        public String checkDate;
        public String typeName;
        public String parentId;
        public String self_reject_note;
        public String supply_reject_note;
        public String recommendCount;
        public String operateFlag;
        public String createDate;
        public String checkFlag;
        public String selfCheckStatus;
        public String commendMessage;
        public String selfFlag;
        public String shopGoodsType;
        public String delFlag;
        public String createBy;
        public String updateBy;

        /**
         * Returns the description of the first goodsDetailInfo entry, or "" when
         * CollectionUtils.isEmpty reports the list empty. For example, entries with descriptions
         * "a" and "b" give "a". A first entry whose description is null yields null, not "".
         */
        public String getGoodsDescription() {
           return CollectionUtils.isEmpty(goodsDetailInfo) ? "" : goodsDetailInfo.get(0).description;
        }

        public List<GoodsSpecListBean> goodsSpecList;

        /**
         * Has the same element type as goodsDetailInfo, but getGoodsDescription reads only
         * goodsDetailInfo.
         */
        private List<GoodsDetailCheckInfoBean> goodsDetailCheckInfo;

        private List<GoodsDetailCheckInfoBean> goodsDetailInfo;

        /**
         * Wraps a single description string and serves as the element type of both detail lists.
         */
        public static class GoodsDetailCheckInfoBean implements Serializable {
            public String description;
        }
    }

}
