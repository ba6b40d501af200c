/*
 * Holds the error code and message as text plus the Throwable. Each is null until assigned, and
 * nothing requires all three to be set.
 */
package com.shop.seller.common.bean;

/**
 * 存储网络请求失败时的数据
 */

public class HttpFailedData {

    public String errorCode;

    public String message;

    public Throwable throwable;

}
