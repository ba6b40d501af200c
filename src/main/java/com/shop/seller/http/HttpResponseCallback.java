/*
 * Base Retrofit callback that turns each BaseResponse reply into a call to one of two abstract
 * hooks, onDataSuccess or onDataFailed, after closing any loading indicator and refresh state. A
 * constructor may show a loading indicator when the request starts, and onResponse or onFailure
 * later hides it through the same stored Context. Replies are sorted first by HTTP status and then
 * by the body's errorCode string. Code "1" hands the original Call and this callback to
 * LoginUtil.reLogin instead of calling either hook. Transport failures in onFailure only raise
 * toasts and never call a hook.
 */
package com.shop.seller.http;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.ui.dialog.LoadingDialog;
import com.shop.seller365.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Http请求结果回调
 */
public abstract class HttpResponseCallback<T> implements Callback<BaseResponse<T>> {
    /**
     * All three are set only by constructors. loadingDialog is created only when the Context is
     * not a BaseActivity, and refreshLayout stays null unless a refresh-aware constructor supplied
     * it.
     */
    private Context mContext;
    private LoadingDialog loadingDialog;
    private SmartRefreshLayout refreshLayout;

    /**
     * This form always shows a loading indicator as soon as the callback is built.
     */
    protected HttpResponseCallback(Context context) {
        mContext = context;
        showLoading();
    }

    protected HttpResponseCallback(Context context, boolean needLoading) {
        mContext = context;
        if (needLoading) {
            showLoading();
        }
    }

    protected HttpResponseCallback(Context context, boolean needLoading, SmartRefreshLayout refreshLayout) {
        mContext = context;
        this.refreshLayout = refreshLayout;
        if (needLoading) {
            showLoading();
        }
    }

    /**
     * This form never shows a loading indicator; when a reply or failure arrives, only the refresh
     * layout is finished.
     */
    protected HttpResponseCallback(Context context, SmartRefreshLayout refreshLayout) {
        mContext = context;
        this.refreshLayout = refreshLayout;
    }


    public abstract void onDataSuccess(T data, String errorCode, String message);

    public abstract void onDataFailed(HttpFailedData data);

    @Override
    public void onResponse(final Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // Both indicators end before any branching, so every outcome, including a null body,
        // clears them.
        dismissLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Only HTTP 200 reads the body. Any other status, for example 404, reaches onDataFailed
        // with errorCode "404" and no message set.
        if (response.code() == 200) {
            BaseResponse<T> baseResponse = response.body();
            if (baseResponse != null) {
                // The constant-first equals lets a null errorCode fall through to the final
                // failure branch without a NullPointerException.
                if ("100".equals(baseResponse.errorCode)) {
                    T data = baseResponse.data;
                    onDataSuccess(data, baseResponse.errorCode, baseResponse.message);
                } else if ("1".equals(baseResponse.errorCode)) { //登录失效
                    // The original Call and this callback go to LoginUtil.reLogin together, and
                    // neither hook runs on this path.
                    LoginUtil.PendingRequest pendingRequest = new LoginUtil.PendingRequest(call, HttpResponseCallback.this);
                    LoginUtil.reLogin(mContext, pendingRequest);
                } else {
                    // Code "2" fails quietly: it skips the toast but still reaches onDataFailed
                    // with its code and message. Every other code shows the server message first.
                    if (!"2".equals(baseResponse.errorCode)) {
                        ToastUtil.showToast(mContext, baseResponse.message);
                    }
                    HttpFailedData data = new HttpFailedData();
                    data.errorCode = baseResponse.errorCode;
                    data.message = baseResponse.message;
                    onDataFailed(data);
                }
            } else {
                // A 200 reply with an empty body shows a generic error toast and calls neither
                // hook.
                ToastUtil.showToast(mContext, mContext.getString(R.string.http_get_data_error));
            }
        } else {
            HttpFailedData data = new HttpFailedData();
            data.errorCode = String.valueOf(response.code());
            onDataFailed(data);
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // A null Context returns here, before the refresh layout is finished.
        if (mContext == null) {
            return;
        }
        dismissLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Connectivity is checked before the exception type, so any failure while offline shows
        // only the network error toast.
        if (!ShopUtils.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, "网络错误");
            return;
        }
        // Each matched exception type maps to one toast. A Throwable of any other type shows
        // nothing.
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
    }

    /**
     * A Context that is a BaseActivity uses its own loading display. Any other Context gets a new
     * LoadingDialog, kept in loadingDialog so dismissLoading can close it.
     */
    private void showLoading() {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoading();
        } else {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();
        }
    }

    /**
     * This repeats the branch choice made in showLoading. The finishing and destroyed check keeps
     * it from touching the activity's loading once the activity is closing, and the dialog is
     * dismissed only if it exists and is still showing.
     */
    private void dismissLoading() {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).isFinishing() && !((BaseActivity) mContext).isDestroyed()) {
                ((BaseActivity) mContext).dismissLoading();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
