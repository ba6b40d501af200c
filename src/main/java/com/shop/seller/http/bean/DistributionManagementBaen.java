/*
 * Models a delivery-rule response that holds two rule sets side by side, supplierMap and localMap.
 * Each set has a message, a seller-info block of type codes and amounts, a free-delivery condition
 * list, a tiered charge list and a boolean flag. The top level adds localFlag, synchronizationFlag
 * and message. The local set uses its own X-suffixed nested types of identical shape, so code that
 * treats both sets must handle each type or copy fields across. In the sample the local set has
 * null lists while the supplier set has filled ones, so every list read needs a null check.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization reaches every nested bean, so each assigned List must be serializable at runtime.
 * Changing any member alters the computed version id and stops older serialized data from being
 * read.
 */
public class DistributionManagementBaen implements Serializable {

    /**
     * localFlag : 0
     * supplierMap : {"message":"","sellerInfo":{"dispatchCost":"3.00","dispatchCostType":"0","dispatchRuleType":"1","dispatchFreeType":"1","dispatchChargeType":"2","userPayType":"0","tomrrowDispatchFree":"25","selfManageGoodsDispatchType":"1"},"dispatchFreeList":[{"orderCostMin":"15","dispatchKmMin":"7","flag":"明日免配送费条件orderCostMin(30天日均最低流水),dispatchKmMin(30天均里程),1为开启，0为不选择"}],"dispatchChargeList":[{"startOverKm":"5","endEachKm":"1~4","cost":"3","flag":"1"},{"startOverKm":"4","endEachKm":"5~9","cost":"6","flag":"1"},{"startOverKm":"3","endEachKm":"10~19","cost":"12","flag":"1"},{"startOverKm":"2","endEachKm":"20~-","cost":"13","flag":"1"}],"tomorrowDispatchFreeFlag":true}
     * synchronizationFlag : null
     * localMap : {"message":"","sellerInfo":{"dispatchCost":"0","dispatchCostType":"0","dispatchRuleType":"3","dispatchFreeType":"0","dispatchChargeType":"0","userPayType":"0","tomrrowDispatchFree":"0","selfManageGoodsDispatchType":"0"},"dispatchFreeList":null,"dispatchChargeList":null,"tomorrowDispatchFreeFlag":false}
     * message : 读取配送规则成功
     */

    private String localFlag;
    /**
     * Supplier-side rule set; in the sample its seller info has dispatchRuleType "1" and both its
     * lists are non-empty.
     */
    private SupplierMapBean supplierMap;
    /**
     * Declared as Object and null in the sample, so its runtime type is whatever value gets
     * assigned; callers must check the type before casting.
     */
    private Object synchronizationFlag;
    /**
     * Local rule set; in the sample dispatchRuleType is "3", both lists are null and
     * tomorrowDispatchFreeFlag is false.
     */
    private LocalMapBean localMap;
    /**
     * Top-level message, separate from the message inside each rule set; in the sample both inner
     * messages are empty.
     */
    private String message;

    /**
     * localFlag is text ("0" in the sample), so compare it as a string, not a number.
     */
    public String getLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(String localFlag) {
        this.localFlag = localFlag;
    }

    public SupplierMapBean getSupplierMap() {
        return supplierMap;
    }

    public void setSupplierMap(SupplierMapBean supplierMap) {
        this.supplierMap = supplierMap;
    }

    public Object getSynchronizationFlag() {
        return synchronizationFlag;
    }

    public void setSynchronizationFlag(Object synchronizationFlag) {
        this.synchronizationFlag = synchronizationFlag;
    }

    public LocalMapBean getLocalMap() {
        return localMap;
    }

    public void setLocalMap(LocalMapBean localMap) {
        this.localMap = localMap;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Groups the supplier's seller info, free conditions and charge tiers; each getter returns the
     * stored reference and each setter replaces it without copying.
     */
    public static class SupplierMapBean implements Serializable {
        /**
         * message :
         * sellerInfo : {"dispatchCost":"3.00","dispatchCostType":"0","dispatchRuleType":"1","dispatchFreeType":"1","dispatchChargeType":"2","userPayType":"0","tomrrowDispatchFree":"25","selfManageGoodsDispatchType":"1"}
         * dispatchFreeList : [{"orderCostMin":"15","dispatchKmMin":"7","flag":"明日免配送费条件orderCostMin(30天日均最低流水),dispatchKmMin(30天均里程),1为开启，0为不选择"}]
         * dispatchChargeList : [{"startOverKm":"5","endEachKm":"1~4","cost":"3","flag":"1"},{"startOverKm":"4","endEachKm":"5~9","cost":"6","flag":"1"},{"startOverKm":"3","endEachKm":"10~19","cost":"12","flag":"1"},{"startOverKm":"2","endEachKm":"20~-","cost":"13","flag":"1"}]
         * tomorrowDispatchFreeFlag : true
         */

        private String message;
        private SellerInfoBean sellerInfo;
        /**
         * Primitive boolean, so a missing value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean tomorrowDispatchFreeFlag;
        /**
         * Free-delivery conditions; the sample has one entry with orderCostMin 15 and
         * dispatchKmMin 7.
         */
        private List<DispatchFreeListBean> dispatchFreeList;
        /**
         * Charge tiers kept in list order; the sample has four, with cost rising 3, 6, 12, 13 as
         * the endEachKm ranges move up from 1~4.
         */
        private List<DispatchChargeListBean> dispatchChargeList;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public SellerInfoBean getSellerInfo() {
            return sellerInfo;
        }

        public void setSellerInfo(SellerInfoBean sellerInfo) {
            this.sellerInfo = sellerInfo;
        }

        /**
         * Uses the is prefix, the accessor convention for primitive boolean properties.
         */
        public boolean isTomorrowDispatchFreeFlag() {
            return tomorrowDispatchFreeFlag;
        }

        public void setTomorrowDispatchFreeFlag(boolean tomorrowDispatchFreeFlag) {
            this.tomorrowDispatchFreeFlag = tomorrowDispatchFreeFlag;
        }

        public List<DispatchFreeListBean> getDispatchFreeList() {
            return dispatchFreeList;
        }

        public void setDispatchFreeList(List<DispatchFreeListBean> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }

        /**
         * Returns the list object itself or null, so sorting or editing the result changes this
         * bean.
         */
        public List<DispatchChargeListBean> getDispatchChargeList() {
            return dispatchChargeList;
        }

        public void setDispatchChargeList(List<DispatchChargeListBean> dispatchChargeList) {
            this.dispatchChargeList = dispatchChargeList;
        }

        /**
         * Every field is a text code or amount: in the sample dispatchCost is 3.00 and
         * tomrrowDispatchFree is 25, and the rest are single-digit codes. No code in this class
         * interprets them.
         */
        public static class SellerInfoBean implements Serializable {
            /**
             * dispatchCost : 3.00
             * dispatchCostType : 0
             * dispatchRuleType : 1
             * dispatchFreeType : 1
             * dispatchChargeType : 2
             * userPayType : 0
             * tomrrowDispatchFree : 25
             * selfManageGoodsDispatchType : 1
             */

            private String dispatchCost;
            private String dispatchCostType;
            private String dispatchRuleType;
            private String dispatchFreeType;
            private String dispatchChargeType;
            private String userPayType;
            /**
             * The sample key is spelled exactly like this field, and both accessors follow the
             * same spelling.
             */
            private String tomrrowDispatchFree;
            private String selfManageGoodsDispatchType;

            public String getTomrrowDispatchFree() {
                return tomrrowDispatchFree;
            }

            public void setTomrrowDispatchFree(String tomrrowDispatchFree) {
                this.tomrrowDispatchFree = tomrrowDispatchFree;
            }

            public String getDispatchChargeType() {
                return dispatchChargeType;
            }

            public void setDispatchChargeType(String dispatchChargeType) {
                this.dispatchChargeType = dispatchChargeType;
            }

            public String getUserPayType() {
                return userPayType;
            }

            public void setUserPayType(String userPayType) {
                this.userPayType = userPayType;
            }

            public String getDispatchCost() {
                return dispatchCost;
            }

            public void setDispatchCost(String dispatchCost) {
                this.dispatchCost = dispatchCost;
            }

            public String getDispatchFreeType() {
                return dispatchFreeType;
            }

            public void setDispatchFreeType(String dispatchFreeType) {
                this.dispatchFreeType = dispatchFreeType;
            }

            public String getSelfManageGoodsDispatchType() {
                return selfManageGoodsDispatchType;
            }

            public void setSelfManageGoodsDispatchType(String selfManageGoodsDispatchType) {
                this.selfManageGoodsDispatchType = selfManageGoodsDispatchType;
            }

            public String getDispatchCostType() {
                return dispatchCostType;
            }

            public void setDispatchCostType(String dispatchCostType) {
                this.dispatchCostType = dispatchCostType;
            }

            public String getDispatchRuleType() {
                return dispatchRuleType;
            }

            public void setDispatchRuleType(String dispatchRuleType) {
                this.dispatchRuleType = dispatchRuleType;
            }
        }

        /**
         * One free-delivery condition held as text; its sample flag is a long sentence rather than
         * a short code, so do not assume flag is always a digit.
         */
        public static class DispatchFreeListBean implements Serializable {
            /**
             * orderCostMin : 15
             * dispatchKmMin : 7
             * flag : 明日免配送费条件orderCostMin(30天日均最低流水),dispatchKmMin(30天均里程),1为开启，0为不选择
             */

            private String orderCostMin;
            private String dispatchKmMin;
            private String flag;

            public String getDispatchKmMin() {
                return dispatchKmMin;
            }

            public void setDispatchKmMin(String dispatchKmMin) {
                this.dispatchKmMin = dispatchKmMin;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getOrderCostMin() {
                return orderCostMin;
            }

            public void setOrderCostMin(String orderCostMin) {
                this.orderCostMin = orderCostMin;
            }
        }

        /**
         * One charge tier of four text fields. endEachKm holds a range such as 1~4, so numeric use
         * needs splitting on ~ and parsing, and not every sample range ends in a number. The flag
         * is 1 on all four sample tiers.
         */
        public static class DispatchChargeListBean implements Serializable {
            /**
             * startOverKm : 5
             * endEachKm : 1~4
             * cost : 3
             * flag : 1
             */

            private String startOverKm;
            private String endEachKm;
            private String cost;
            private String flag;

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getEndEachKm() {
                return endEachKm;
            }

            public void setEndEachKm(String endEachKm) {
                this.endEachKm = endEachKm;
            }

            public String getStartOverKm() {
                return startOverKm;
            }

            public void setStartOverKm(String startOverKm) {
                this.startOverKm = startOverKm;
            }
        }
    }

    /**
     * Local counterpart of SupplierMapBean with the same members but its own nested X types, so
     * supplier beans cannot be assigned here.
     */
    public static class LocalMapBean implements Serializable {
        /**
         * message :
         * sellerInfo : {"dispatchCost":"0","dispatchCostType":"0","dispatchRuleType":"3","dispatchFreeType":"0","dispatchChargeType":"0","userPayType":"0","tomrrowDispatchFree":"0","selfManageGoodsDispatchType":"0"}
         * dispatchFreeList : null
         * dispatchChargeList : null
         * tomorrowDispatchFreeFlag : false
         */

        private String message;
        private SellerInfoBeanX sellerInfo;
        private boolean tomorrowDispatchFreeFlag;
        /**
         * Both lists are null in the sample, so callers must check before iterating.
         */
        private List<DispatchFreeListBeanX> dispatchFreeList;
        private List<DispatchChargeListBeanX> dispatchChargeList;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public SellerInfoBeanX getSellerInfo() {
            return sellerInfo;
        }

        public void setSellerInfo(SellerInfoBeanX sellerInfo) {
            this.sellerInfo = sellerInfo;
        }

        /**
         * Same default as the supplier flag: false when unset.
         */
        public boolean isTomorrowDispatchFreeFlag() {
            return tomorrowDispatchFreeFlag;
        }

        public void setTomorrowDispatchFreeFlag(boolean tomorrowDispatchFreeFlag) {
            this.tomorrowDispatchFreeFlag = tomorrowDispatchFreeFlag;
        }

        /**
         * Returns null whenever the response carried null, as the local sample does.
         */
        public List<DispatchFreeListBeanX> getDispatchFreeList() {
            return dispatchFreeList;
        }

        public void setDispatchFreeList(List<DispatchFreeListBeanX> dispatchFreeList) {
            this.dispatchFreeList = dispatchFreeList;
        }

        public List<DispatchChargeListBeanX> getDispatchChargeList() {
            return dispatchChargeList;
        }

        public void setDispatchChargeList(List<DispatchChargeListBeanX> dispatchChargeList) {
            this.dispatchChargeList = dispatchChargeList;
        }

        /**
         * Same fields as SellerInfoBean; in the sample every value here is 0 except
         * dispatchRuleType, which is 3.
         */
        public static class SellerInfoBeanX implements Serializable {
            /**
             * dispatchCost : 0
             * dispatchCostType : 0
             * dispatchRuleType : 3
             * dispatchFreeType : 0
             * dispatchChargeType : 0
             * userPayType : 0
             * tomrrowDispatchFree : 0
             * selfManageGoodsDispatchType : 0
             */

            private String dispatchCost;
            private String dispatchCostType;
            private String dispatchRuleType;
            private String dispatchFreeType;
            private String dispatchChargeType;
            private String userPayType;
            private String tomrrowDispatchFree;
            private String selfManageGoodsDispatchType;

            public String getTomrrowDispatchFree() {
                return tomrrowDispatchFree;
            }

            public void setTomrrowDispatchFree(String tomrrowDispatchFree) {
                this.tomrrowDispatchFree = tomrrowDispatchFree;
            }

            public String getDispatchChargeType() {
                return dispatchChargeType;
            }

            public void setDispatchChargeType(String dispatchChargeType) {
                this.dispatchChargeType = dispatchChargeType;
            }

            public String getUserPayType() {
                return userPayType;
            }

            public void setUserPayType(String userPayType) {
                this.userPayType = userPayType;
            }

            public String getDispatchCost() {
                return dispatchCost;
            }

            public void setDispatchCost(String dispatchCost) {
                this.dispatchCost = dispatchCost;
            }

            public String getDispatchFreeType() {
                return dispatchFreeType;
            }

            public void setDispatchFreeType(String dispatchFreeType) {
                this.dispatchFreeType = dispatchFreeType;
            }

            public String getSelfManageGoodsDispatchType() {
                return selfManageGoodsDispatchType;
            }

            public void setSelfManageGoodsDispatchType(String selfManageGoodsDispatchType) {
                this.selfManageGoodsDispatchType = selfManageGoodsDispatchType;
            }

            public String getDispatchCostType() {
                return dispatchCostType;
            }

            public void setDispatchCostType(String dispatchCostType) {
                this.dispatchCostType = dispatchCostType;
            }

            public String getDispatchRuleType() {
                return dispatchRuleType;
            }

            public void setDispatchRuleType(String dispatchRuleType) {
                this.dispatchRuleType = dispatchRuleType;
            }
        }

        /**
         * Mirror of DispatchFreeListBean for the local set, with identical text fields and
         * accessors.
         */
        public static class DispatchFreeListBeanX implements Serializable {
            private String orderCostMin;
            private String dispatchKmMin;
            private String flag;

            public String getDispatchKmMin() {
                return dispatchKmMin;
            }

            public void setDispatchKmMin(String dispatchKmMin) {
                this.dispatchKmMin = dispatchKmMin;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getOrderCostMin() {
                return orderCostMin;
            }

            public void setOrderCostMin(String orderCostMin) {
                this.orderCostMin = orderCostMin;
            }
        }

        /**
         * Mirror of DispatchChargeListBean for the local set; endEachKm needs the same range
         * parsing.
         */
        public static class DispatchChargeListBeanX implements Serializable {
            private String startOverKm;
            private String endEachKm;
            private String cost;
            private String flag;

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getEndEachKm() {
                return endEachKm;
            }

            public void setEndEachKm(String endEachKm) {
                this.endEachKm = endEachKm;
            }

            public String getStartOverKm() {
                return startOverKm;
            }

            public void setStartOverKm(String startOverKm) {
                this.startOverKm = startOverKm;
            }
        }
    }
}
