/*
 * A dialog with a title, an optional second title and an edit field prefilled with content.
 * Confirm hands the typed text to the NormalDialog callback in a Bundle under "content"; cancel
 * calls onCancel. Both buttons dismiss the dialog first.
 */
package com.shop.seller.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.wrapper.NormalDialog;

/**
 * 确认弹窗，用户可点击两种按钮（确认、取消）
 *
 */

public class InputDialog extends NormalDialog implements View.OnClickListener {
    /**
     * Values stored by the constructor and applied to the views only in onCreate.
     */
    private String title;
    private String subtitle;
    private String content;
    private String hint;
    private EditText inputView;

    public InputDialog(Context context, String title, String subtitle, String content, String hint, NormalDialog.DialogCallback callback) {
        super(context, callback);
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.hint = hint;
    }

    /**
     * Builds the views from dialog_input and fills them from the stored fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        TextView title_text = findViewById(R.id.txt_inputDialog_title);
        inputView = findViewById(R.id.txt_inputDialog_content);
        TextView btn_inputDialog_confirm = findViewById(R.id.btn_inputDialog_confirm);
        TextView btn_inputDialog_cancel = findViewById(R.id.btn_inputDialog_cancel);
        // The second title is made visible only for a non-empty subtitle; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(subtitle)) {
            TextView anotherText = findViewById(R.id.txt_inputDialog_secondTitle);
            anotherText.setVisibility(View.VISIBLE);
            anotherText.setText(subtitle);
        }
        title_text.setText(title);
        inputView.setText(content);
        // Puts the cursor after the prefilled text. content must not be null, since its length is
        // read here.
        inputView.setSelection(content.length());
        inputView.setHint(hint);

        btn_inputDialog_confirm.setOnClickListener(this);
        btn_inputDialog_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the branch. Clicks on any other
        // view do nothing.
        int id = v.getId();
        if (id == R.id.btn_inputDialog_confirm) {
            dismiss();
            // The text is read after dismiss(); the EditText still holds it at that point.
            String data = inputView.getText().toString();
            // callback is the one passed to NormalDialog and may be null, in which case the dialog
            // only closes.
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("content", data);
                callback.onConfirm(bundle);
            }
        } else {
            if (id == R.id.btn_inputDialog_cancel) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    }
}
