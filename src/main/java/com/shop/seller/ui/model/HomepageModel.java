/*
 * Holds the seller homepage data for the UI as two LiveData values, the shop info and the advert
 * list, each filled by an asynchronous Retrofit request. The getters create each LiveData lazily
 * on first use, and the load methods only write into an existing one. A getter must therefore be
 * called before its load result arrives. Successful responses replace the stored value, while
 * failures are dropped and leave the previous value in place.
 */
package com.shop.seller.ui.model;

import retrofit2.Callback;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.shop.seller.common.AppConfig;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.SellerApi;
import com.shop.seller.http.bean.AdverBean;
import com.shop.seller.http.bean.HomepageSellerShopInfo;
import com.shop.seller.http.bean.HttpFailedData;

import java.util.List;

@Metadata
public final class HomepageModel extends ViewModel {
    private MutableLiveData<List<AdverBean>> adverts;
    private MutableLiveData<HomepageSellerShopInfo> shopInfo;


    public final MutableLiveData<HomepageSellerShopInfo> getShopInfo() {
        if (this.shopInfo == null) {
            this.shopInfo = new MutableLiveData();
        }

        return this.shopInfo;
    }

    public final MutableLiveData<List<AdverBean>> getAdverts() {
        if (this.adverts == null) {
            this.adverts = new MutableLiveData();
        }

        return this.adverts;
    }

    /**
     * Fetches the shop info through the shared SellerApi service; the result comes later through
     * the callback, not as a return value.
     */
    public final void loadShopInfo() {
        SellerApi api = ApiConfig.getService();
        Intrinsics.checkExpressionValueIsNotNull(api, "MerchantClientApi.getHttpInstance()");
        api.getHomePageSellerShopInfo().enqueue((Callback)(new HttpResponseCallback<HomepageSellerShopInfo>(null) {
            @Override
            public void onDataSuccess(HomepageSellerShopInfo data, String code, String message) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(code, "code");
                Intrinsics.checkParameterIsNotNull(message, "message");
                // If getShopInfo was never called, shopInfo is still null here and the callback
                // throws a NullPointerException instead of storing the data.
                MutableLiveData liveData = HomepageModel.this.shopInfo;
                if (liveData == null) {
                    Intrinsics.throwNpe();
                }

                liveData.setValue(data);
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {
                Intrinsics.checkParameterIsNotNull(httpFailedData, "httpFailedData");
            }
        }));
    }

    public final void loadAdverts(String cityId) {
        Intrinsics.checkParameterIsNotNull(cityId, "cityId");
        // The request URL is built by appending the advert controller path to
        // ApiConfig.shopServerUrl, the channel code comes from AppConfig, and cityId is passed
        // through unchanged, so showing another city's adverts needs a new call.
        ApiConfig.getService().findAdvert(ApiConfig.shopServerUrl + "appAdvertInfoController/findAppAdvertInfo.do", "4200", AppConfig.channelCode, cityId).enqueue((Callback)(new HttpResponseCallback<List<? extends AdverBean>>(null, false) {
            @Override
            public void onDataSuccess(List<? extends AdverBean> data, String code, String message) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intrinsics.checkParameterIsNotNull(code, "code");
                Intrinsics.checkParameterIsNotNull(message, "message");
                // Same ordering rule as for shop info: getAdverts must already have created this
                // LiveData, or a NullPointerException is thrown.
                MutableLiveData liveData = HomepageModel.this.adverts;
                if (liveData == null) {
                    Intrinsics.throwNpe();
                }

                liveData.setValue(data);
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {
                Intrinsics.checkParameterIsNotNull(httpFailedData, "httpFailedData");
            }
        }));
    }
}
