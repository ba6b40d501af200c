/*
 * Base for the seller app's dialogs, built on NormalDialog. Subclasses report a confirmed result
 * as a Bundle to listener, or hand two text fields to inputListener. Either listener can also
 * report a cancel.
 */
package com.shop.seller.wrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.shop.seller.common.wrapper.NormalDialog;

/**
 * 商家端弹窗基类：确认/取消回调 listener，输入类弹窗回调 inputListener
 */
public class MerchantDialog extends NormalDialog {

    public DialogListener listener;

    /**
     * Has no setter; callers assign this field directly.
     */
    public InputListener inputListener;

    public MerchantDialog(Context context) {
        super(context);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * 弹窗铺满屏幕宽高
     */
    protected void applyFullScreen() {
        // Both window dimensions are set to MATCH_PARENT, so the dialog covers the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * onResult carries the dialog's values in a Bundle whose keys each subclass defines.
     */
    public interface DialogListener {
        void onResult(Bundle bundle);

        void onCancel();
    }

    public interface InputListener {
        /**
         * Receives the input fields themselves, so the listener reads their text.
         */
        void onConfirm(EditText first, EditText second);

        void onCancel();
    }
}
