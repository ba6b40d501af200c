/*
 * Holds a seller's delivery settings as two parallel sections, a supplier section and a local
 * section, plus a top-level flag, message and synchronization value. Each section pairs one
 * seller-info record with a list of free-delivery rules and a list of charge rules, and also
 * carries its own boolean and message. The code here only stores and returns values. Nothing
 * validates, parses or links the sections, so any rule about which section applies, or how the
 * string values combine, lives in the callers. The local types mirror the supplier ones field for
 * field but are separate classes.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every accessor returns or stores the field as it is. Lists and nested beans are passed by
 * reference, so a caller that edits a list returned by a getter also changes this bean.
 */
public class DistributionManagementBaen implements Serializable{

    /**
     * localFlag is a String, not a boolean. Nothing here maps its values, so a caller choosing
     * between supplierMap and localMap must compare the text itself and handle null.
     */
    private String localFlag;
    /**
     * supplierMap and localMap are independent references, and either may be null. Setting one
     * never clears the other or copies into it.
     */
    private SupplierMapBean supplierMap;
    private LocalMapBean localMap;
    /**
     * This message is separate from the message field inside each section, and setting one leaves
     * the others unchanged.
     */
    private String message;
    /**
     * Typed as Object, so a caller must check its runtime type before using it; the getter does no
     * conversion.
     */
    private Object synchronizationFlag;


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
     * Supplier-side section. It is a static nested class, so it can be created as new
     * DistributionManagementBaen.SupplierMapBean() without an outer instance. Its reference fields
     * start as null.
     */
    public static class SupplierMapBean implements Serializable{

        private SellerInfoBean sellerInfo;
        /**
         * A primitive boolean that stays false until set, so a missing value cannot be told apart
         * from an explicit false. It sits beside SellerInfoBean.tomrrowDispatchFree, which is a
         * String, and no code here keeps the two in step.
         */
        private boolean tomorrowDispatchFreeFlag;
        private String message;
        /**
         * Holds DispatchFreeListBean items and is null until set, so check for null before
         * iterating. No sorting or deduplication is done here; the list keeps whatever order the
         * caller gave it.
         */
        private List<DispatchFreeListBean> dispatchFreeList;
        /**
         * Holds DispatchChargeListBean items. Like dispatchFreeList it may be null or empty, and
         * no code here orders its items or checks them against each other.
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

        public List<DispatchChargeListBean> getDispatchChargeList() {
            return dispatchChargeList;
        }

        public void setDispatchChargeList(List<DispatchChargeListBean> dispatchChargeList) {
            this.dispatchChargeList = dispatchChargeList;
        }

        /**
         * Seller-level delivery settings. All eight fields are Strings, including dispatchCost, so
         * a caller doing arithmetic must parse the value and handle null, empty or non-numeric
         * text itself.
         */
        public static class SellerInfoBean implements Serializable{

            private String dispatchChargeType;
            private String userPayType;
            private String dispatchCost;
            private String dispatchFreeType;
            private String selfManageGoodsDispatchType;
            private String dispatchCostType;
            private String dispatchRuleType;
            private String tomrrowDispatchFree;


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
         * One free-delivery rule with three String values. dispatchKmMin and orderCostMin hold
         * numbers as text, so comparing them as strings puts "10" before "9"; parse them before
         * comparing.
         */
        public static class DispatchFreeListBean implements Serializable{

            private String dispatchKmMin;
            private String flag;
            private String orderCostMin;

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
         * One charge rule. cost, startOverKm and endEachKm are text and must be parsed before any
         * arithmetic. Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on "", so guard both cases.
         */
        public static class DispatchChargeListBean implements Serializable{

            private String cost;
            private String flag;
            private String endEachKm;
            private String startOverKm;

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
     * Local-side section with the same fields as SupplierMapBean, but its nested types are the X
     * classes. A supplier-side list therefore cannot be assigned here, and copying between the
     * sections means building new X objects field by field.
     */
    public static class LocalMapBean implements Serializable{

        private SellerInfoBeanX sellerInfo;
        private boolean tomorrowDispatchFreeFlag;
        private String message;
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

        public boolean isTomorrowDispatchFreeFlag() {
            return tomorrowDispatchFreeFlag;
        }

        public void setTomorrowDispatchFreeFlag(boolean tomorrowDispatchFreeFlag) {
            this.tomorrowDispatchFreeFlag = tomorrowDispatchFreeFlag;
        }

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
         * Has the same eight String fields as SellerInfoBean, declared in a different order. The
         * names match one for one, and the order of declaration has no effect on the accessors.
         */
        public static class SellerInfoBeanX implements Serializable{

            private String dispatchChargeType;
            private String selfManageGoodsDispatchType;
            private String dispatchCost;
            private String dispatchFreeType;
            private String dispatchCostType;
            private String dispatchRuleType;
            private String tomrrowDispatchFree;
            private String userPayType;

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

            public String getSelfManageGoodsDispatchType() {
                return selfManageGoodsDispatchType;
            }

            public void setSelfManageGoodsDispatchType(String selfManageGoodsDispatchType) {
                this.selfManageGoodsDispatchType = selfManageGoodsDispatchType;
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
         * Same three fields as DispatchFreeListBean; the caution there about numbers stored as
         * text applies here as well.
         */
        public static class DispatchFreeListBeanX implements Serializable{

            private String dispatchKmMin;
            private String flag;
            private String orderCostMin;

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
         * Same fields as DispatchChargeListBean, with the same need to parse cost and the distance
         * values before use.
         */
        public static class DispatchChargeListBeanX implements Serializable{

            private String cost;
            private String flag;
            private String endEachKm;
            private String startOverKm;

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
