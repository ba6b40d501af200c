/*
 * Holds a flag and two minimum values as private strings with plain accessors. It is Serializable
 * without a declared serialVersionUID, so the runtime derives one from the class shape.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;

public class DispatchFreeJson implements Serializable{


    private String flag;
    /**
     * orderCostMin and dispatchKmMin are strings; callers parse them before any numeric
     * comparison.
     */
    private String orderCostMin;
    private String dispatchKmMin;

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

    public String getDispatchKmMin() {
        return dispatchKmMin;
    }

    public void setDispatchKmMin(String dispatchKmMin) {
        this.dispatchKmMin = dispatchKmMin;
    }
}
