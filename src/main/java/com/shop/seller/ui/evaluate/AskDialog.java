/*
 * Confirmation dialog with a title, optional content text, and cancel and confirm buttons, built
 * either with the full constructor or with Builder. Builder wraps a dialog made by the package
 * constructor, which loads the default button labels from resources, and then overwrites fields
 * one by one. The fields are read only in onCreate, so every setter must run before show(). Either
 * button dismisses the dialog first and then reports to the listener inherited from
 * MerchantDialog: onCancel for cancel, onResult with an empty Bundle for confirm.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class AskDialog extends MerchantDialog implements View.OnClickListener {

    /**
     * Default title, kept when Builder.setTitle is never called; the five-argument constructor
     * always replaces it, even with null.
     */
    private String title = "提示";
    private SpannableString styledTitle;
    private String content;
    private String cancelText;
    private String confirmText;

    private TextView titleView;
    private TextView cancelButton;

    /**
     * Used only by Builder; it fills both labels so that an unset cancel or confirm text still
     * shows resource strings.
     */
    AskDialog(Context context) {
        super(context);
        cancelText = getContext().getResources().getString(R.string.cancel);
        confirmText = getContext().getResources().getString(R.string.confirm);
    }

    public AskDialog(Context context, String title, String content, String cancelText, String confirmText) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ask);
        titleView = findViewById(R.id.txt_askDialog_title);
        TextView contentView = findViewById(R.id.txt_askDialog_content);
        cancelButton = findViewById(R.id.btn_askDialog_cancel);
        TextView confirmButton = findViewById(R.id.btn_askDialog_confirm);

        // A styled title wins over the plain title whenever both are set.
        if (styledTitle != null) {
            titleView.setText(styledTitle);
        } else {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            // The line count is 0 until the text has been laid out, so the check waits for a
            // global layout pass rather than reading it here.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int lineCount = contentView.getLineCount();
                    // 多行内容时改为靠左、垂直居中
                    if (lineCount > 1) {
                        contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    }
                    // The listener is removed only once a real count arrives; a pass reporting 0
                    // lines keeps it waiting. Text wrapping to 3 lines is left-aligned, then the
                    // listener is removed; 1 line keeps the layout's gravity.
                    if (lineCount > 0) {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            contentView.setVisibility(View.GONE);
        }

        // An empty cancel text keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        confirmButton.setText(confirmText);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_askDialog_cancel:
                dismiss();
                if (listener != null){
                    listener.onCancel();
                }
                break;
            case R.id.btn_askDialog_confirm:
                // Dismissing before the callback means a listener that opens another dialog does
                // not stack on this one.
                dismiss();
                if (listener != null){
                    listener.onResult(new Bundle());
                }
                break;
        }
    }

    /**
     * Fluent setters return the same builder; each writes straight into the wrapped dialog, so a
     * later call overrides an earlier one.
     */
    public static class Builder {
        AskDialog dialog;

        public Builder(Context context) {
            dialog = new AskDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setStyledTitle(SpannableString styledTitle) {
            dialog.styledTitle = styledTitle;
            return this;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            dialog.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            dialog.listener = listener;
            return this;
        }

        public void show() {
            dialog.show();
        }

        /**
         * cancelButton is assigned only in onCreate, which Dialog.show() runs on the first show,
         * so hiding it must come after show().
         */
        public void showWithoutCancel() {
            dialog.show();
            dialog.cancelButton.setVisibility(View.GONE);
        }
    }
}
