/*
 * Generic reply envelope in which the JSON key errorcode fills errorCode.
 */
package com.shop.seller.http;

public class BaseResponse<T> {

    @com.google.gson.annotations.SerializedName("errorcode")
    public String errorCode;
    public String message;

    public T data;
}
