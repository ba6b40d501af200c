/*
 * Declares the seller back-end endpoints as a Retrofit interface. Each call yields an Observable
 * of the BaseResponse envelope and is created through ApiProvider.
 */
package com.shop.seller.api;

import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.http.bean.SystemMessageBean;

import retrofit2.http.Query;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

public interface SellerApi {

    /** 修改密码 */
    @POST("loginController/updatePwd.do")
    @FormUrlEncoded
    Observable<BaseResponse<LoginBean>> updatePassword(
            @retrofit2.http.Field("sellerPhone") String sellerPhone,
            @retrofit2.http.Field("sellerPwd") String sellerPwd
    );

    /**
     * Sends the credentials plus system type, push, data version, app, location and device details
     * as form fields, with the coordinates passed as strings.
     */
    @POST("loginController/login.do")
    @FormUrlEncoded
    Observable<BaseResponse<LoginBean>> login(
            @retrofit2.http.Field("sellerPhone") String sellerPhone,
            @retrofit2.http.Field("sellerPwd") String sellerPwd,
            @retrofit2.http.Field("systemType") String systemType, //系统类型
            @retrofit2.http.Field("pushId") String pushId, //推送ID
            @retrofit2.http.Field("dataVer") String dataVer, //数据版本
            @retrofit2.http.Field("appCode") String appCode,
            @retrofit2.http.Field("userLon") String userLon,
            @retrofit2.http.Field("userLat") String userLat,
            @retrofit2.http.Field("deviceId") String deviceId
    );

    /**
     * A query-string GET in which size and page go as integers, for example size=20&page=1, while
     * queryDate and flag pass through as given.
     */
    @GET("pushMessageController/findPushMessageList.do")
    Observable<BaseResponse<SystemMessageBean>> getSystemMessages(
            @Query("queryDate") String queryDate,
            @Query("flag") String flag,
            @Query("size") int size,
            @Query("page") int page
    );
}
