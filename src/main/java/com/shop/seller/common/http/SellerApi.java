/*
 * Declares the Retrofit endpoints of the seller backend, each returning a Call for the caller to
 * enqueue, as HttpHelper does with HttpCallback. Most methods post form-encoded fields to a path
 * relative to the Retrofit base URL and receive an HttpResult envelope. getUrlInfo, postParams and
 * getParams take a full @Url instead; the last two also take caller-supplied headers and return a
 * raw fastjson JSONObject with no envelope. Every field is sent as a string except page and size
 * in getReceiptRecords.
 */
package com.shop.seller.common.http;

import retrofit2.http.Query;
import retrofit2.http.POST;
import retrofit2.http.HeaderMap;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSONObject;

import com.shop.seller.http.bean.H5Bean;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.http.bean.ReceiptRecordBean;
import com.shop.seller.http.bean.ScanToPayBean;
import com.shop.seller.http.bean.ScanToPayViewBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Url;

/**
 * Description：接口信息
 */
public interface SellerApi {

    /**
     * appKey is sent as a query parameter; the payload is the H5Bean whose url and fullFlag open
     * the web page.
     */
    @GET
    Call<HttpResult<H5Bean>> getUrlInfo(@Url String url, @Query("appKey") String appKey);

    /**
     * Generic POST: the caller supplies the headers and a pre-built body. The reply is a plain
     * JSONObject, not an HttpResult, so HttpCallback cannot be used with it.
     */
    @POST
    Call<com.alibaba.fastjson.JSONObject> postParams(@Url String url,
                                                                  @HeaderMap Map<String, String> headers,
                                                                  @Body RequestBody body);


    /**
     * Sends phone, password, device and push identifiers, data and app codes, and longitude and
     * latitude as form fields; the payload is a LoginBean.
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

    @POST("sellerController/getShopNameCheck.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> getShopInfo(@Field("shopName") String shopName);

    /**
     * updateShopName and updateShopAddress share the trailing fields otherName, checkAttribute,
     * addressLon and addressLat; only the first field differs.
     */
    @POST("sellerController/updateShopName.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> updateShopName(@Field("shopName") String shopName,
        @Field("otherName") String otherName,
        @Field("checkAttribute") String checkAttribute,
        @Field("addressLon") String addressLon,
        @Field("addressLat") String addressLat);

    /**
     * Identifies the record by sellerCheckId alone.
     */
    @POST("sellerController/cancelShopName.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> cancelShopName(@Field("sellerCheckId") String sellerCheckId);

    /**
     * Sends only the address text and gets an untyped JSONObject as data.
     */
    @POST("sellerController/getAddressCheck.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> getAddress(@Field("address") String address);

    /**
     * Same single sellerCheckId parameter as cancelShopName, but on the address endpoint.
     */
    @POST("sellerController/withdrawAddress.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> withdraw(@Field("sellerCheckId") String sellerCheckId);

    @POST("sellerController/updateShopAddress.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> updateShopAddress(@Field("address") String address,
        @Field("otherName") String otherName,
        @Field("checkAttribute") String checkAttribute,
        @Field("addressLon") String addressLon,
        @Field("addressLat") String addressLat);

    // 扫码买单优惠（CreatScanToPayActivity）

    @POST("payByCodeController/viewPayByCode.do")
    @FormUrlEncoded
    Call<HttpResult<ScanToPayViewBean>> loadScanToPay(@Field("payByCodeId") String payByCodeId);

    @POST("payByCodeController/createPayByCode.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> createScanToPay(@Field("startTime") String startTime,
        @Field("endTime") String endTime,
        @Field("dailyStartTime") String dailyStartTime,
        @Field("dailyEndTime") String dailyEndTime,
        @Field("fullSub1") String fullSub1,
        @Field("fullSub2") String fullSub2,
        @Field("fullSub3") String fullSub3,
        @Field("fullSub4") String fullSub4,
        @Field("fullSub5") String fullSub5,
        @Field("forPeople") String forPeople,
        @Field("note") String note);

    /**
     * Same fields as createScanToPay, with payByCodeId first to select the offer being edited.
     */
    @POST("payByCodeController/updatePayByCode.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> updateScanToPay(@Field("payByCodeId") String payByCodeId,
        @Field("startTime") String startTime,
        @Field("endTime") String endTime,
        @Field("dailyStartTime") String dailyStartTime,
        @Field("dailyEndTime") String dailyEndTime,
        @Field("fullSub1") String fullSub1,
        @Field("fullSub2") String fullSub2,
        @Field("fullSub3") String fullSub3,
        @Field("fullSub4") String fullSub4,
        @Field("fullSub5") String fullSub5,
        @Field("forPeople") String forPeople,
        @Field("note") String note);

    /**
     * endScanToPay and deleteScanToPay return a ScanToPayViewBean payload rather than a plain
     * JSONObject.
     */
    @POST("payByCodeController/stopPayByCode.do")
    @FormUrlEncoded
    Call<HttpResult<ScanToPayViewBean>> endScanToPay(@Field("payByCodeId") String payByCodeId);

    @POST("payByCodeController/deletePayByCode.do")
    @FormUrlEncoded
    Call<HttpResult<ScanToPayViewBean>> deleteScanToPay(@Field("payByCodeId") String payByCodeId);

    /**
     * Paged list filtered by payByCodeStatus; page and size are strings here, unlike in
     * getReceiptRecords.
     */
    @POST("payByCodeController/findPayByCodeList.do")
    @FormUrlEncoded
    Call<HttpResult<ScanToPayBean>> queryPayByCode(@Field("payByCodeStatus") String payByCodeStatus,
        @Field("page") String page,
        @Field("size") String size);

    // 收款记录（ReceiptRecordActivity）
    @POST("receiptRecordController/findReceiptRecordList.do")
    @FormUrlEncoded
    Call<HttpResult<ReceiptRecordBean>> getReceiptRecords(@Field("type") String type,
        @Field("startTime") String startTime,
        @Field("endTime") String endTime,
        @Field("page") int page,
        @Field("size") int size);
}
