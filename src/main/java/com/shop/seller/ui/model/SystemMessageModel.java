/*
 * Loads the first page of system messages for a given date and flag through an RxJava call, and
 * publishes the response payload in a lazily created LiveData that the UI observes.
 */
package com.shop.seller.ui.model;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.shop.seller.api.ApiProvider;
import com.shop.seller.api.RxSchedulers;
import com.shop.seller.common.AppConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.SystemMessageBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Metadata
public final class SystemMessageModel extends ViewModel {
    private MutableLiveData<SystemMessageBean> messages;

    /**
     * Static accessor the anonymous observer uses to reach the private messages field; it returns
     * the raw field, so the result is null until getMessages has run.
     */
    public static final MutableLiveData getMessagesField(SystemMessageModel model) {
        return model.messages;
    }


    public final MutableLiveData<SystemMessageBean> getMessages() {
        if (this.messages == null) {
            this.messages = new MutableLiveData();
        }

        return this.messages;
    }

    public final void loadMessages(String queryDate, String flag) {
        Intrinsics.checkParameterIsNotNull(queryDate, "queryDate");
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        // Always requests page 1 with AppConfig.pageSize items, so each call replaces the
        // published value rather than appending a further page; errors and completion are ignored.
        RxSchedulers.applySchedulers(ApiProvider.getSellerApi().getSystemMessages(queryDate, flag, AppConfig.pageSize, 1)).subscribe((Observer)(new Observer() {
            @Override
            public void onSubscribe(Disposable p0) {
                Intrinsics.checkParameterIsNotNull(p0, "p0");
            }

            @Override
            public void onNext(Object value) {
                // Each emitted item is cast to a BaseResponse of SystemMessageBean, and only its
                // data field is published.
                this.onMessageData((BaseResponse<SystemMessageBean>) value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable p0) {
                Intrinsics.checkParameterIsNotNull(p0, "p0");
            }

            public void onMessageData(BaseResponse<SystemMessageBean> messageData) {
                Intrinsics.checkParameterIsNotNull(messageData, "messageData");
                // getMessages must have been called first, otherwise the field is null and a
                // NullPointerException is thrown.
                MutableLiveData liveData = SystemMessageModel.getMessagesField(SystemMessageModel.this);
                if(liveData == null) {
                    Intrinsics.throwNpe();
                }

                liveData.setValue(messageData.data);
            }
        }));
    }
}
