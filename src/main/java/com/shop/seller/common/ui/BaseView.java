package com.shop.seller.common.ui;

/**
 * 页面基类接口
 *
 */
public interface BaseView {
    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();
}
