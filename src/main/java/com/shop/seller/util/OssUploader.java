/*
 * Uploads local files to an Alibaba Cloud OSS bucket, either asynchronously with a caller's
 * UploadCallback or synchronously, returning the file's URL. Both paths build the object key from
 * a directory, a name and the local file's extension. They then go through getClient, which keeps
 * one shared OSS client and rebuilds it only when the endpoint from AppConfig.serverUrl changes.
 * The getRequestKey family supplies values usable as the name part of that key.
 */
package com.shop.seller.util;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.shop.seller.common.AppConfig;

/**
 * 图片上传到阿里云 OSS，对象名为 目录 + 文件名 + 原文件扩展名
 */
public class OssUploader {

    private static final String ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    private static final String BUCKET = "yunshoposs";
    private static final String BUCKET_URL = "https://yunshoposs.oss-cn-beijing.aliyuncs.com/";
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * Shared by every upload; read and replaced only inside the synchronized getClient.
     */
    private static OSS oss;
    /**
     * Endpoint the current client was built with, compared against the fresh value on each
     * getClient call.
     */
    private static String ossEndpoint;

    /**
     * 上传进度、成功、失败回调（在后台线程回调）
     */
    public interface UploadCallback extends OSSProgressCallback<PutObjectRequest>,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    }

    /**
     * 异步上传
     *
     * @param localPath 本地文件
     * @param dir       目录，如 "app/shop/goods/"
     * @param name      文件名（不含扩展名）
     */
    public static OSSAsyncTask<PutObjectResult> upload(Context context, String localPath, String dir, String name, UploadCallback callback) {
        // One callback serves as both progress listener and completion callback, since
        // UploadCallback extends both SDK interfaces.
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey(localPath, dir, name), localPath);
        request.setProgressCallback(callback);
        // Returns at once; the upload continues in the background and the returned task tracks it.
        return getClient(context).asyncPutObject(request, callback);
    }

    /**
     * 同步上传（不要在主线程调用），返回图片地址，失败返回 null
     */
    public static String upload(Context context, String localPath, String dir, String name) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey(localPath, dir, name), localPath);
        try {
            // putObject blocks the calling thread until the upload ends or throws.
            getClient(context).putObject(request);
            // The URL is the bucket base passed through AppConfig.serverUrl followed by the key,
            // e.g. ending in "app/shop/goods/x1.jpg" for dir "app/shop/goods/", name "x1" and a
            // .jpg file.
            return AppConfig.serverUrl(BUCKET_URL) + request.getObjectKey();
        } catch (ClientException | ServiceException e) {
            // Client-side errors such as network or local file problems and service-side errors
            // both give null, so callers cannot tell them apart.
            return null;
        }
    }

    /**
     * 新的文件名（各处调用名不同，都是取一个不重复的对象名）
     */
    public static String getRequestKey() {
        // Delegates to CommonUtil.randomUuid; each of the four methods below returns exactly what
        // this returns, a new value per call.
        return CommonUtil.randomUuid();
    }

    public static String getUploadBucket() {
        return getRequestKey();
    }

    public static String getBucketName() {
        return getRequestKey();
    }

    public static String getCredentialProvider() {
        return getRequestKey();
    }

    public static String getUploadToken() {
        return getRequestKey();
    }

    private static String objectKey(String localPath, String dir, String name) {
        String ext = "";
        // The extension is taken from the last '.' only when no '/' follows it: "/sdcard/p/a.jpg"
        // gives ".jpg", while "/sdcard/x.d/photo" gives "" because that dot sits in a directory
        // name.
        int dot = localPath == null ? -1 : localPath.lastIndexOf('.');
        if (dot >= 0 && localPath.indexOf('/', dot) < 0) {
            ext = localPath.substring(dot);
        }
        // Nothing is inserted between the parts, so dir must end with '/' itself:
        // "app/shop/goods/" + "x1" + ".jpg".
        return dir + name + ext;
    }

    private static synchronized OSS getClient(Context context) {
        // Read on every call, so an endpoint change takes effect on the next upload without
        // restarting the app.
        String endpoint = AppConfig.serverUrl(ENDPOINT);
        if (oss == null || !endpoint.equals(ossEndpoint)) {
            OSSCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
            ClientConfiguration conf = new ClientConfiguration();
            //地址为 IP 时（如本机的后台替身）SDK 直接按 地址/对象名 访问，Host 头须另给：用 bucket 的域名
            conf.setIpWithHeader(Uri.parse(BUCKET_URL).getHost());
            // The application context keeps the shared static client from holding on to an
            // Activity.
            oss = new OSSClient(context.getApplicationContext(), endpoint, provider, conf);
            ossEndpoint = endpoint;
        }
        return oss;
    }
}
