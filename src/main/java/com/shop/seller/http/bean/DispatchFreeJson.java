/*
 * Holds one free-delivery condition as three text fields: a flag, a minimum order cost and a
 * minimum distance.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;

/**
 * 配送免费条件
 */
public class DispatchFreeJson implements Serializable{
    /**
     * DistributionManagementBaen's free-list beans have these same three fields, but they are
     * separate types, so moving data between them means copying field by field.
     */
    private String flag;
    //单日达的string转一下,
    private String orderCostMin;
    private String dispatchKmMin;
    
    public String getFlag() {
        return flag;
    }
    
    public void setFlag( String flag ) {
        this.flag = flag;
    }
    
    public String getOrderCostMin() {
        return orderCostMin;
    }
    
    public void setOrderCostMin( String orderCostMin ) {
        this.orderCostMin = orderCostMin;
    }
    
    public String getDispatchKmMin() {
        return dispatchKmMin;
    }
    
    public void setDispatchKmMin( String dispatchKmMin ) {
        this.dispatchKmMin = dispatchKmMin;
    }
}
