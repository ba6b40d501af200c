/*
 * Groups an error code, a message and a Throwable in public fields.
 */
package com.shop.seller.http.bean;

public class HttpFailedData
{
    public  String errorCode;
    public  Throwable throwable;
    public  String message;
}
