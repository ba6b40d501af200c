package com.shop.seller.common.ui;

/**
 * onPrepare is meant to come before onResult.
 */
public interface ResultCallback<T> {

    /**
     * 结果预备
     */
    void onPrepare();

    /**
     * 结果呈现
     *
     * @param result 结果
     */
    void onResult(T result);
}
