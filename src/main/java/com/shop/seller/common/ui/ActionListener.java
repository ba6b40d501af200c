/*
 * Callbacks for a user's confirm or cancel choice.
 */
package com.shop.seller.common.ui;

/**
 * 行为回调
 *
 */
public interface ActionListener {
    /**
     * 点击确定
     */
    void onConfirm();

    void onCancel();
}
