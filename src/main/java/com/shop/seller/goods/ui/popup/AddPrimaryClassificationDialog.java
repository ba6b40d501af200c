/*
 * Shows a dialog where the seller types a name for a new top-level classification, capping the
 * text at 10 characters and showing an error line when the cap is hit. Confirm packs the typed
 * name into a Bundle under "classificationName" and passes it to the inherited callback without
 * closing the dialog. Cancel dismisses it.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;

public class AddPrimaryClassificationDialog extends NormalDialog implements View.OnClickListener {
    private TextView errorView;
    private EditText nameInput;

    public AddPrimaryClassificationDialog(Context context, DialogCallback callback) {
        super(context, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView, so errorView and nameInput stay null
        // until onCreate runs, and setErrorInfo must not be called before then.
        setContentView(R.layout.dialog_input_shop_primary_classification);
        errorView = (TextView) findViewById(R.id.txt_addPrimaryClassification_errorInfo);
        nameInput = (EditText) findViewById(R.id.edt_addPrimaryClassification_content);
        findViewById(R.id.btn_addPrimaryClassification_confirm).setOnClickListener(this);
        findViewById(R.id.btn_addPrimaryClassification_cancel).setOnClickListener(this);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = nameInput.getText().toString();
                // Over-long input, such as a paste that makes 13 characters, is cut to the first
                // 10 with the caret at the end and the error shown; a later edit that leaves 10 or
                // fewer clears it.
                if (string.length() > 10) {
                    setErrorInfo("最多输入10个字符");
                    // The watcher detaches itself around setText, because setText would otherwise
                    // fire afterTextChanged again from inside this call.
                    nameInput.removeTextChangedListener(this);
                    nameInput.setText(string.substring(0, 10));
                    nameInput.setSelection(10);
                    nameInput.addTextChangedListener(this);
                    return;
                }
                setErrorInfo("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_addPrimaryClassification_confirm) {
            String classificationName = nameInput.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("classificationName", classificationName);
            if (callback != null) {
                // The dialog stays open here, so closing it or showing an error through
                // setErrorInfo is up to the callback.
                callback.onConfirm(bundle);
            }
        } else if (id == R.id.btn_addPrimaryClassification_cancel) {
            dismiss();
        }
    }

    public void setErrorInfo(String info) {
        errorView.setText(info);
    }
}
