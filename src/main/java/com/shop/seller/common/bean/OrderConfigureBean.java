/*
 * Holds order settings and a list of shipment-time entries, with every field null until assigned.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class OrderConfigureBean {


    public String overTime;
    public String orderTakingType;
    public String selfManageGoodsDispatchType;
    public List<SellerShipmentTimeListBean> sellerShipmentTimeList;

    public static class SellerShipmentTimeListBean {
        public String shipmentTime;
        public String id;
        public String goodsType;
        /**
         * remark, updateBy and createBy are typed Object, so readers must check the runtime type
         * before using them; the other fields are Strings.
         */
        public Object remark;
        public Object updateBy;
        public Object createBy;
        public String createDate;
        public String updateDate;
        public String delFlag;
        public String sellerId;
        public String typeName;

    }
}
