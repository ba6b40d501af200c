/*
 * Dialog base that applies the MerchantNormalDialogStyle theme and holds an optional
 * DialogCallback. The callback is set at construction or later through setCallback. Nothing here
 * invokes it.
 */
package com.shop.seller.common.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.shop.seller.common.R;

public class NormalDialog extends Dialog {
    public DialogCallback callback;

    public NormalDialog(Context context) {
        super(context, R.style.MerchantNormalDialogStyle);
    }

    public NormalDialog(Context context, DialogCallback callback) {
        super(context, R.style.MerchantNormalDialogStyle);
        this.callback = callback;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Hooks a NormalDialog user can supply for confirm and cancel.
     */
    public interface DialogCallback {
        void onConfirm(Bundle bundle);
        void onCancel();
    }

}
