/*
 * Base for beans that follow an image upload, holding an OSSAsyncTask handle and an int progress.
 */
package com.shop.seller.http.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * Not Serializable itself, so when a Serializable subclass is deserialized this class's
 * no-argument constructor runs, and progress starts at 0 with no task.
 */
public class UploadFileBaseBean {

    /**
     * 是否有正在上传的图片
     */
    public transient OSSAsyncTask uploadLogoTask;

    public int progress;
}
