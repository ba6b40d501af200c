/*
 * Dialog asking for a delivery method and an order number, configured through its Builder and
 * reporting the outcome to an InputListener. Builder setters write straight into the dialog's
 * fields, and onCreate, which runs when the dialog is first shown, copies the button texts into
 * the views, so setters must be called before show. Confirm closes the dialog only when both
 * inputs are non-empty, then hands the EditText views themselves to the listener.
 */
package com.shop.seller.ui.expressdialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class UpdateExpressDialog extends MerchantDialog implements View.OnClickListener {


    private TextView btnCancel;


    /**
     * Initialised from resources during construction, giving defaults that the Builder can
     * replace.
     */
    private String cancelText = getContext().getResources().getString(R.string.cancel);

    private String confirmText = getContext().getResources().getString(R.string.confirm);

    //配送方式输入框
    private EditText etDelivery;
    //订单号
    private EditText etOrderNum;

    public UpdateExpressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_express);
        btnCancel = (TextView) findViewById(R.id.btn_askDialog_cancel);
        etDelivery = (EditText) findViewById(R.id.et_peisong);
        etOrderNum = (EditText) findViewById(R.id.et_order_num);
        TextView btnConfirm = (TextView) findViewById(R.id.btn_askDialog_confirm);

        // An empty or null cancel text keeps the text from the layout, while the confirm text is
        // applied without that check.
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        btnConfirm.setText(confirmText);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_askDialog_cancel:
                dismiss();
                // The listener is optional; with none set, cancel just closes the dialog.
                if (inputListener != null) {
                    inputListener.onCancel();
                }
                break;
            case R.id.btn_askDialog_confirm:
                // Only empty strings are rejected, so a field holding just spaces passes; on
                // rejection the dialog stays open and the listener is not called.
                if (etDelivery.getText().toString().equals("") || etOrderNum.getText().toString().equals("")) {
                    ToastUtil.show(getContext(),"请输入配送方式或订单号");
                }else{
                    dismiss();
                    if (inputListener != null) {
                        //按钮的点击回调监听
                        inputListener.onConfirm(etDelivery, etOrderNum);
                    }
                }
                break;
        }
    }

    public static class Builder {

        /**
         * Each Builder creates exactly one dialog in its constructor, and every setter and show
         * act on that same instance.
         */
        UpdateExpressDialog dialog;

        public Builder(Context context) {
            dialog = new UpdateExpressDialog(context);
        }

        public Builder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        /**
         * 外界调用的接口监听
         */
        public Builder setConfirmListener(MerchantDialog.InputListener confirmListener) {
            dialog.inputListener = confirmListener;
            return this;
        }

        public void show() {
            dialog.show();
        }
    }
}
