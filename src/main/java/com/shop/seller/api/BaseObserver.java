/*
 * Turns RxJava stream events into success or failure callbacks for responses wrapped in
 * BaseResponse. Subclasses implement onSuccess and onFailed. onNext unpacks the envelope, and
 * stream errors become a failure carrying the throwable. onSubscribe must run before any item
 * arrives, because onResponse reads the stored Disposable to decide whether to drop a result.
 */
package com.shop.seller.api;

import android.content.Context;

import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer {
    private Context mContext;
    private Disposable disposable;

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(T data, String errorCode, String message);
    public abstract void onFailed(HttpFailedData fail);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Object value) {
        onResponse((BaseResponse<T>) value);
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors carry only the throwable; errorCode and message stay unset.
        HttpFailedData d = new HttpFailedData();
        d.throwable = e;
        onFailed(d);
    }

    @Override
    public void onComplete() {

    }

    public void onResponse(BaseResponse<T> response){
        // Results that arrive after the subscription was disposed are dropped without any
        // callback.
        if(disposable.isDisposed()) return;

        if (response != null) {
            // Only errorCode "100" counts as success. For example, "2" fails silently, while "5"
            // shows the server message and then fails.
            if ("100".equals(response.errorCode)) {
                if (response.data == null) {
                    onSuccess(null, response.errorCode, response.message);
                } else {
                    onSuccess(response.data, response.errorCode, response.message);
                }
            } else {
                // 错误码 "2" 不提示
                if (!"2".equals(response.errorCode)) {
                    ToastUtil.showToast(mContext, response.message);
                }
                HttpFailedData fail = new HttpFailedData();
                fail.errorCode = response.errorCode;
                fail.message = response.message;
                onFailed(fail);
            }
        } else {
            // A null envelope only shows a generic toast; neither onSuccess nor onFailed runs.
            ToastUtil.showToast(mContext, mContext.getString(R.string.http_get_data_error));
        }
    }
}
