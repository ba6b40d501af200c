package com.shop.seller.http.bean;

public class H5Bean {
    /**
     * msg : 操作成功
     * code : 200
     * url : www.baidu.com
     * fullFlag : 1
     */

    public String url;
    public String fullFlag;

    public H5Bean() {

    }


}
