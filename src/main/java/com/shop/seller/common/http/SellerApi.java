package com.shop.seller.common.http;

import retrofit2.http.Query;
import retrofit2.http.POST;
import retrofit2.http.HeaderMap;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import okhttp3.RequestBody;

import com.shop.seller.http.bean.H5Bean;
import com.shop.seller.http.bean.LoginBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Url;

/**
 * Description：接口信息
 */
public interface SellerApi {

    /**
     * The full address is passed in as the url argument, so the base URL of the Retrofit instance
     * is not applied to this call.
     */
    @GET
    Call<HttpResult<H5Bean>> getUrlInfo(@Url String url, @Query("appKey") String appKey);

    /**
     * Caller supplies the full URL and the header map; the body object is sent as the request
     * body, and the result is not wrapped in HttpResult.
     */
    @POST
    Call<com.alibaba.fastjson.JSONObject> postParams(@Url String url,
                                                                  @HeaderMap Map<String, String> headers,
                                                                  @Body RequestBody body);


    /**
     * Relative path, so it is resolved against the Retrofit base URL. Each field below is sent
     * under the exact key string given, and the server expects those names.
     */
    @POST("loginController/login.do")
    @FormUrlEncoded
    Call<HttpResult<LoginBean>> login(@Field("sellerPhone") String sellerPhone,
                                                        @Field("sellerPwd") String sellerPwd,
                                                        @Field("systemType") String systemType,
                                                        @Field("pushId") String pushId,
                                                        @Field("dataVer") String dataVer,
                                                        @Field("appCode") String appCode,
                                                        @Field("userLon") String userLon,
                                                        @Field("userLat") String userLat,
                                                        @Field("deviceId") String deviceId);


    /**
     * Same inputs as postParams but no body: a GET request carries none.
     */
    @GET
    Call<com.alibaba.fastjson.JSONObject> getParams(@Url String url,
                                                                    @HeaderMap Map<String, String> headers);

    // 店铺名称、地址修改审核（ShopNameActivity、ShopAddressActivity、ShopAddressMapActivity）

    @retrofit2.http.POST("sellerController/getShopNameCheck.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> getShopInfo(@retrofit2.http.Field("shopName") String shopName);

    @retrofit2.http.POST("sellerController/updateShopName.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> updateShopName(@retrofit2.http.Field("shopName") String shopName,
        @retrofit2.http.Field("otherName") String otherName,
        @retrofit2.http.Field("checkAttribute") String checkAttribute,
        @retrofit2.http.Field("addressLon") String addressLon,
        @retrofit2.http.Field("addressLat") String addressLat);

    @retrofit2.http.POST("sellerController/cancelShopName.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> cancelShopName(@retrofit2.http.Field("sellerCheckId") String sellerCheckId);

    @retrofit2.http.POST("sellerController/getAddressCheck.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> getAddress(@retrofit2.http.Field("address") String address);

    @retrofit2.http.POST("sellerController/withdrawAddress.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> withdraw(@retrofit2.http.Field("sellerCheckId") String sellerCheckId);

    @retrofit2.http.POST("sellerController/updateShopAddress.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> updateShopAddress(@retrofit2.http.Field("address") String address,
        @retrofit2.http.Field("otherName") String otherName,
        @retrofit2.http.Field("checkAttribute") String checkAttribute,
        @retrofit2.http.Field("addressLon") String addressLon,
        @retrofit2.http.Field("addressLat") String addressLat);

    // 扫码买单优惠（CreatScanToPayActivity）

    @retrofit2.http.POST("payByCodeController/viewPayByCode.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.shop.seller.http.bean.ScanToPayViewBean>> loadScanToPay(@retrofit2.http.Field("payByCodeId") String payByCodeId);

    @retrofit2.http.POST("payByCodeController/createPayByCode.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> createScanToPay(@retrofit2.http.Field("startTime") String startTime,
        @retrofit2.http.Field("endTime") String endTime,
        @retrofit2.http.Field("dailyStartTime") String dailyStartTime,
        @retrofit2.http.Field("dailyEndTime") String dailyEndTime,
        @retrofit2.http.Field("fullSub1") String fullSub1,
        @retrofit2.http.Field("fullSub2") String fullSub2,
        @retrofit2.http.Field("fullSub3") String fullSub3,
        @retrofit2.http.Field("fullSub4") String fullSub4,
        @retrofit2.http.Field("fullSub5") String fullSub5,
        @retrofit2.http.Field("forPeople") String forPeople,
        @retrofit2.http.Field("note") String note);

    @retrofit2.http.POST("payByCodeController/updatePayByCode.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.alibaba.fastjson.JSONObject>> updateScanToPay(@retrofit2.http.Field("payByCodeId") String payByCodeId,
        @retrofit2.http.Field("startTime") String startTime,
        @retrofit2.http.Field("endTime") String endTime,
        @retrofit2.http.Field("dailyStartTime") String dailyStartTime,
        @retrofit2.http.Field("dailyEndTime") String dailyEndTime,
        @retrofit2.http.Field("fullSub1") String fullSub1,
        @retrofit2.http.Field("fullSub2") String fullSub2,
        @retrofit2.http.Field("fullSub3") String fullSub3,
        @retrofit2.http.Field("fullSub4") String fullSub4,
        @retrofit2.http.Field("fullSub5") String fullSub5,
        @retrofit2.http.Field("forPeople") String forPeople,
        @retrofit2.http.Field("note") String note);

    @retrofit2.http.POST("payByCodeController/stopPayByCode.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.shop.seller.http.bean.ScanToPayViewBean>> endScanToPay(@retrofit2.http.Field("payByCodeId") String payByCodeId);

    @retrofit2.http.POST("payByCodeController/deletePayByCode.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.shop.seller.http.bean.ScanToPayViewBean>> deleteScanToPay(@retrofit2.http.Field("payByCodeId") String payByCodeId);

    @retrofit2.http.POST("payByCodeController/findPayByCodeList.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.shop.seller.http.bean.ScanToPayBean>> queryPayByCode(@retrofit2.http.Field("payByCodeStatus") String payByCodeStatus,
        @retrofit2.http.Field("page") String page,
        @retrofit2.http.Field("size") String size);

    // 收款记录（ReceiptRecordActivity）
    @retrofit2.http.POST("receiptRecordController/findReceiptRecordList.do")
    @retrofit2.http.FormUrlEncoded
    retrofit2.Call<HttpResult<com.shop.seller.http.bean.ReceiptRecordBean>> getReceiptRecords(@retrofit2.http.Field("type") String type,
        @retrofit2.http.Field("startTime") String startTime,
        @retrofit2.http.Field("endTime") String endTime,
        @retrofit2.http.Field("page") int page,
        @retrofit2.http.Field("size") int size);
}
