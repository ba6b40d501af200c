/*
 * Holds order settings as text, namely overTime, the order-taking type and the dispatch type, plus
 * a list of shipment time entries.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class OrderConfigureBean {

    /**
     * overTime : 2
     * orderTakingType : 1
     * selfManageGoodsDispatchType : 0
     * sellerShipmentTimeList : []
     */

    public String overTime;
    /**
     * 接单类型：1打烊即开始营业 0选定开始营业时间
     */
    public String orderTakingType;
    public String selfManageGoodsDispatchType;
    public List<SellerShipmentTimeListBean> sellerShipmentTimeList;

    public static class SellerShipmentTimeListBean {
        /**
         * createBy : null
         * createDate : 2019-12-12 16:45:00
         * delFlag : 0
         * goodsType : 1
         * id : 878595086742364161
         * remark : null
         * sellerId : 249768718751629313
         * shipmentTime : 08:00~08:20
         * typeName : 配送时间
         * updateBy : null
         * updateDate : 2019-12-12 16:45:00
         */

        public Object createBy;
        public String createDate;
        public String delFlag;
        public String goodsType;
        public String id;
        /**
         * createBy, remark and updateBy are typed Object and are null in the sample, so reading
         * them as text needs a null check and a cast.
         */
        public Object remark;
        public String sellerId;
        /**
         * Stores the start and end together in one string, for example 08:00~08:20.
         */
        public String shipmentTime;
        public String typeName;
        public Object updateBy;
        public String updateDate;
    }
}
