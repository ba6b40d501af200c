/*
 * Tracks one image upload: its local path, progress, resulting URL, completion flag and the OSS
 * task handle.
 */
package com.shop.seller.goods.http.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class UploadImageBean {

    public String path;
    public int progress;
    public String url;
    public boolean hasComplete = false;
    public OSSAsyncTask uploadImageTask;

}
