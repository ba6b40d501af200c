/*
 * Carries the link, logo, title and subtitle used to build a share.
 */
package com.shop.seller.goods.http.bean;

public class ShareInfoBean {

    public String linkUrl;
    public String logo;
    public String subtitle;
    public String title;

}
