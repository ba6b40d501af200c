/*
 * Follows one image upload with a path, a url, a hasComplete flag that starts false, an int
 * progress and the OSSAsyncTask handle.
 */
package com.shop.seller.http.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class UploadImageBean {


    public String path;
    public boolean hasComplete = false;

    public String url;


    /**
     * 是否有正在上传的图片
     */
    public OSSAsyncTask uploadImageTask;

    public int progress;
}
