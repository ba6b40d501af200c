package com.shop.seller.http.bean;

/**
 * Push payload. pushData holds a JSON object as text, so it has to be parsed a second time.
 */
public class PushDataBean {

    /**
     * pushTitle : 订单消息
     * pushData : {"orderId":"177","flag":"..."}
     * pushMessage : 您有新的商品订单！请及时处理订单
     * pushFlag : orderSeller
     */

    public String pushTitle;
    public String pushData;
    public String pushMessage;
    /**
     * Routing key that tells which kind of push this is, such as orderSeller.
     */
    public String pushFlag;
}
