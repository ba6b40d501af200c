/*
 * Carries share data: title, subtitle, link URL and logo, all public Strings.
 */
package com.shop.seller.http.bean;

public class ShareInfoBean {

    /**
     * title : .....
     * linkUrl : ...
     * logo : .......
     * subtitle : ....
     */

    public String title;
    public String linkUrl;
    public String logo;
    public String subtitle;
}
