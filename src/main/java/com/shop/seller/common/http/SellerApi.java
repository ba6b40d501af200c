package com.shop.seller.common.http;

import Wwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwww;
import Wwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwww;
import Wwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww;
import Wwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwww;
import Wwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww_2;

import Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkk;

import com.shop.seller.common.bean.H5Bean;
import com.shop.seller.common.bean.LoginBean;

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
    @Wwwwwwwwwwwwwwwwww
    Call<HttpResult<H5Bean>> getUrlInfo(@Url String url, @Wwww("appKey") String appKey);

    /**
     * Caller supplies the full URL and the header map; the body object is sent as the request
     * body, and the result is not wrapped in HttpResult.
     */
    @Wwwwwwwwwwwwwwwwww
    Call<com.alibaba.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww_2> postParams(@Url String url,
                                                                  @Wwwwwwwwwwwwww Map<String, String> headers,
                                                                  @Body Kkkkkkkkkkkkkk body);


    /**
     * Relative path, so it is resolved against the Retrofit base URL. Each field below is sent
     * under the exact key string given, and the server expects those names.
     */
    @Wwwwwwwww("loginController/login.do")
    @Wwwwwwwwwwwwwwwwwww_2
    Call<HttpResult<LoginBean>> login(@Wwwwwwwwwwwwwwwwwwwww_2("sellerPhone") String sellerPhone,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("sellerPwd") String sellerPwd,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("systemType") String systemType,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("pushId") String pushId,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("dataVer") String dataVer,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("appCode") String appCode,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("userLon") String userLon,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("userLat") String userLat,
                                                        @Wwwwwwwwwwwwwwwwwwwww_2("deviceId") String deviceId);


    /**
     * Same inputs as postParams; the body argument is still declared, so callers must pass one.
     */
    @Wwwwwwwww
    Call<com.alibaba.Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww_2> getParams(@Url String url,
                                                                    @Wwwwwwwwwwwwww Map<String, String> headers,
                                                                    @Body Kkkkkkkkkkkkkk body);
}
