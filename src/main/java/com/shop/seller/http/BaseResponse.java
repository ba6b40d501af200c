package com.shop.seller.http;

public class BaseResponse<T> {

    @com.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2("errorcode")
    public String errorCode;
    public String message;

    public T data;
}
