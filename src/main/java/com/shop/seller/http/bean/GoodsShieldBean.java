package com.shop.seller.http.bean;

/**
 * @Description  商品屏蔽
 */
public class GoodsShieldBean {

    /**
     * closeFlag : 0
     * goodsId : 875895662816972801
     * goodsLogo :
     * goodsName : 17H8二手平板512G深色
     * platformGroupGoodsId : 249768718751629313
     */

    public String closeFlag;//0正常 1屏蔽 2删除 3被后台锁定
    /**
     * closeFlag holds the server state; iscloseFlag is a separate boolean that the sample response
     * does not carry.
     */
    public String goodsId;
    public String goodsLogo;
    public String goodsName;
    public String platformGroupGoodsId;
    public   String shopName;
    public   String typeName;
    public String specCostMax;
    public String specCostMin;
    /**
     * Not filled from the sample payload, so it stays false unless other code sets it.
     */
    public boolean iscloseFlag;

}
