/*
 * Base for beans that carry an upload: one task handle and one progress value per object.
 */
package com.shop.seller.common.bean;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

public class UploadFileBaseBean {
    public OSSAsyncTask uploadLogoTask;//进行中的任务,实现取消上传功能
    public int progress;//上传进度 0~100


}
