/*
 * Carries a single recommendation count as text; parse before numeric use.
 */
package com.shop.seller.http.bean;

public class RecommendCountBean {

    /**
     * recommendCount : .....
     */

    public String recommendCount;
}
