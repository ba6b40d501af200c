package com.shop.seller.http.bean;

/**
 * Payment order created for a 365 delivery order (pay365OrderOther): what is paid, by which way,
 * and for how much.
 */
public class PayOrderBean {

    /**
     * No setters here, so app code can only read these values.
     */
    private String orderId;
    private String payBody;
    private String payType;
    /**
     * Kept as the text received; parse it before any sum or comparison.
     */
    private String totalPrice;
    private String payWay;

    public String getOrderId() {
        return orderId;
    }

    public String getPayBody() {
        return payBody;
    }

    public String getPayType() {
        return payType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPayWay() {
        return payWay;
    }
}
