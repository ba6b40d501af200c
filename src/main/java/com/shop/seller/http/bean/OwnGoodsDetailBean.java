/*
 * Describes one of the seller's own goods: distributorCount plus a GoodsInfoBean whose public,
 * mostly String fields cover ids, status flags, price ranges, images and reject notes, along with
 * a spec list. GoodsInfoBean, its description entry type and GoodsSpecListBean implement
 * Serializable, while the outer class does not. Readers use the fields directly and parse numbers
 * themselves; the one computed value is getGoodsDescription, which picks the first description
 * entry.
 */
package com.shop.seller.http.bean;

import com.shop.seller.util.CommonUtil;

import java.io.Serializable;
import java.util.List;

public class OwnGoodsDetailBean {

    public GoodsInfoBean goodsInfo;
    /**
     * Count kept as text; parse before numeric use.
     */
    public String distributorCount;

    public static class GoodsInfoBean implements Serializable {

        //分享商品的关键字
        public String keyWord;
        public String id;
        public String create_by;
        /**
         * A long, unlike the String dates beside it; create_date and createDate exist as distinct
         * fields and are set independently.
         */
        public long create_date;
        public String update_by;
        public String updateDate;
        public String del_flag;
        public String remark;
        public String goodsType;
        public String goodsLogo;
        public String goodsName;
        public String goodsId;
        public String goodsStatus;
        public String recommendCount;
        public String selfFlag;
        public String operationFlag;
        public String classifyName;
        public String operateFlag;
        public String cashbackFlag;
        public String groupFlag;
        public String checkFlag;
        public String checkBy;
        public String checkDate;
        public String sellCount;
        public String parentId;
        public String selfCheckStatus;
        public String groupPersonCount;
        public String sellerId;
        public String cost_min;
        public String cost_max;
        //团购价格范围
        public String groupCostMin;
        public String groupCostMax;
        public String currentCount;
        public String sellerCommendFlag;
        public String createBy;
        public String createDate;
        public String updateBy;
        public String delFlag;

        /**
         * Returns the description of goodsDetailInfo's first entry, or "" when
         * CommonUtil.isListEmpty reports the list empty; with two entries only the first text is
         * returned. A first entry whose description is null returns null, not "".
         */
        public String getGoodsDescription() {
            if (CommonUtil.isListEmpty(goodsDetailInfo)) {
                return "";
            }
            return goodsDetailInfo.get(0).description;
        }

        //描述
        private List<GoodsDetailCheckInfoBean> goodsDetailInfo;
        //新品推荐显示标志(0: 不显示； 1：显示）
        public String newGoodsCommendFlag;
        public String rejectNote;
        public String self_reject_note;

        public String goodsSellType;
        public String specCostMin;
        public String specCostMax;
        //轮播图
        public String img2;
        public String img3;
        public String img4;
        public String img5;

        private List<GoodsDetailCheckInfoBean> goodsDetailCheckInfo;
        public List<GoodsSpecListBean> goodsSpecList;
        public String supply_reject_note;
        //模板
        public String goodsPresetId;
        public String supplyFlag;

        public String commendMessage;
        public String commendGroupPersonCount;
        public String shopGoodsType;
        public String typeName;

        public static class GoodsDetailCheckInfoBean implements Serializable {
            public String description;
        }
    }

    /**
     * Declared at the outer level, though goodsSpecList inside GoodsInfoBean refers to it; costs
     * are text such as "12.50", so parse before summing.
     */
    public static class GoodsSpecListBean implements Serializable {
        /**
         * id : 628603768715866112
         * goodsId : 626830895092330496
         * specName : 初版1孔
         * currentCount : 100
         * currentCost : 10.00
         * groupCost : 10.00
         * distributionCost : 1.00
         * commendDistributionCost : ...
         */

        public String id;
        public String goodsId;
        public String specName;
        public String currentCount;
        public String currentCost;
        public String groupCost;
        public String distributionCost;
        public String goodsCheckId;
        public String commendDistributionCost;
    }
}
