/*
 * Envelope for server replies: a status code read from the JSON key "errorcode", a message, and a
 * typed payload.
 */
package com.shop.seller.common.http;

import com.google.gson.annotations.SerializedName;

/**
 * Description：请求接口结果
 */

public class HttpResult<T> {

    @SerializedName("errorcode")
    public String errorCode;

    public String message;

    public T data;
}
