/*
 * Shows a full-screen notice with a caller-supplied message above three fixed reasons. Tapping
 * confirm closes it and notifies the listener inherited from MerchantDialog, if one is set.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class BankCardNoteDialog extends MerchantDialog {


    /**
     * The message is only stored here. onCreate puts it into the view, so it must be passed before
     * the dialog is shown.
     */
    public BankCardNoteDialog(Context context, String mContent) {
        super(context);
        this.content = mContent;
    }

    private String content;
    private String confirmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_notes);

        // Clearing the decor padding and using MATCH_PARENT in both directions makes the layout
        // cover the whole window.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView txtContent = (TextView) findViewById(R.id.txt_tipsDialog_content);
        TextView btnConfirm = (TextView) findViewById(R.id.btn_tipsDialog_confirm);
        TextView tvNote1 = (TextView) findViewById(R.id.tv_note1);
        TextView tvNote2 = (TextView) findViewById(R.id.tv_note2);
        TextView tvNote3 = (TextView) findViewById(R.id.tv_note3);

        txtContent.setText(content);
        tvNote1.setText("您填写的银行卡号与持卡人不符;");
        tvNote2.setText("您填写的银行卡号长度不正确;");
        tvNote3.setText("银行卡已失效（请联系银行客服核实）");

        // A null or empty confirmText keeps the button label defined in the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and onResult receives null.
                dismiss();

                if (null != listener) {
                    listener.onResult(null);
                }
            }
        });
    }
}
