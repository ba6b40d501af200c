/*
 * Adapts a Retrofit callback for HttpResult-wrapped replies into two hooks, onSuccess and
 * onFailure(HttpFailedData), and handles the UI shared by every request. Creating the callback may
 * show the activity's loading indicator. When the call ends either way, the indicator is dismissed
 * and any SmartRefreshLayout has its refresh and load-more finished. A 200 reply whose errorCode
 * is "100" counts as success; other codes toast the server message and reach onFailure. Transport
 * errors only toast and never reach onFailure(HttpFailedData).
 */
package com.shop.seller.common.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.common.R;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：统一请求处理
 */

public abstract class HttpCallback<T> implements Callback<HttpResult<T>> {

    /**
     * Runs only for errorCode "100"; data is null when the body carried no payload.
     */
    public abstract void onSuccess(T data, String errorCode, String message);

    public abstract void onFailure(HttpFailedData data);

    private Context mContext = null;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Shows the loading indicator at construction, so the callback belongs right where the call is
     * enqueued.
     */
    protected HttpCallback(Context context) {
        mContext = context;
        showLoading();
    }
    protected HttpCallback(Context context, boolean isShowDialog) {
        mContext = context;
        if (isShowDialog) {
            showLoading();
        }
    }
    protected HttpCallback(Context context, boolean isShowDialog, SmartRefreshLayout smartRefreshLayout) {
        mContext = context;
        this.smartRefreshLayout = smartRefreshLayout;
        if (isShowDialog) {
            showLoading();
        }
    }

    @Override
    public void onResponse(Call<HttpResult<T>> call, Response<HttpResult<T>> response) {
        dismissLoading();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        if (response.code() == 200) {
            HttpResult<T> res = response.body();
            if (res != null) {
                if ("100".equals(res.errorCode)) {
                    if (res.data == null) {
                        // Element 0 of a new one-slot array is null, so this passes null as T.
                        onSuccess((T) (new Object[1])[0], res.errorCode, res.message);
                    } else {
                        onSuccess(res.data, res.errorCode, res.message);
                    }
                } else {
                    // An error code of "2" still reaches onFailure, but without a toast.
                    if(!"2".equals(res.errorCode)){
                        ToastUtil.showToast(mContext, res.message);
                    }
                    HttpFailedData data = new HttpFailedData();
                    data.errorCode = res.errorCode;
                    data.message = res.message;
                    onFailure(data);
                }
            } else {
                // A 200 with an empty body only toasts; neither onSuccess nor onFailure runs.
                ToastUtil.showToast(mContext, mContext.getString(R.string.http_get_data_error));
            }
        } else {
            // For a non-200 status, onFailure gets the status as text, e.g. 500 becomes "500"; no
            // message is set here and nothing is toasted.
            HttpFailedData data = new HttpFailedData();
            data.errorCode = String.valueOf(response.code());
            onFailure(data);
        }
    }


    @Override
    public void onFailure(Call<HttpResult<T>> call, Throwable t) {
        dismissLoading();
        // Without a context nothing further happens, not even finishing the refresh layout.
        if(mContext==null){
            return;
        }
        // Offline is checked first, so any error while disconnected gets the single network
        // message. Throwable types not listed below get no toast.
        if (!HttpHelper.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, "网络错误");
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            return;
        }
        if (t instanceof JsonParseException) {
            ToastUtil.showToast(mContext, "数据解析错误");
        } else if (t instanceof ConnectException) {
            ToastUtil.showToast(mContext, "连接服务器失败");
        } else if (t instanceof NetworkErrorException) {
            ToastUtil.showToast(mContext, "网络错误");
        } else if (t instanceof SocketTimeoutException) {
            ToastUtil.showToast(mContext, "连接超时");
        } else if (t instanceof UnknownHostException) {
            ToastUtil.showToast(mContext, "网络错误");
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void showLoading() {
        if (mContext == null)
            return;
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoading();
        }
    }

    private void dismissLoading() {
        if (mContext == null)
            return;
        // Dismissal is skipped once the activity is finishing or destroyed, since the reply can
        // arrive after the screen is gone.
        if (mContext instanceof BaseActivity && !((BaseActivity) mContext).isFinishing() && !((BaseActivity) mContext).isDestroyed()) {
            ((BaseActivity) mContext).dismissLoading();
        }
    }

}
