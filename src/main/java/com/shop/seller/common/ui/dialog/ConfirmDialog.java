/*
 * Two-button confirm dialog built on NormalDialog. It shows a title, optional content text, and
 * cancel and confirm buttons that dismiss the dialog and report to the inherited callback. Text
 * comes either from the five-argument constructor or from ConfirmDialogBuilder, which fills a
 * default-constructed dialog field by field. onCreate copies the fields into the views when the
 * dialog is first shown, so every field must be set before show.
 */
package com.shop.seller.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.wrapper.NormalDialog;

/**
 * 显示系统提示的对话框
 */
public class ConfirmDialog extends NormalDialog implements View.OnClickListener {

    private String title, content, confirmText, cancelText;
    private SpannableString spannedTitle;
    private TextView titleView, cancelButton;

    /**
     * Package-private, so outside callers get these defaults only through ConfirmDialogBuilder: a
     * fixed title and the app's cancel and confirm strings.
     */
    ConfirmDialog(Context context) {
        super(context);
        title = "提示";
        cancelText = getContext().getResources().getString(R.string.cancel);
        confirmText = getContext().getResources().getString(R.string.confirm);
    }

    public ConfirmDialog(Context context, String title, String content, String cancelText, String confirmText) {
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

        titleView = (TextView) findViewById(R.id.txt_askDialog_title);
        final TextView contentView = (TextView) findViewById(R.id.txt_askDialog_content);
        cancelButton = (TextView) findViewById(R.id.btn_askDialog_cancel);
        TextView confirmButton = (TextView) findViewById(R.id.btn_askDialog_confirm);

        // A spanned title, when present, takes priority over the plain title.
        if (spannedTitle != null) {
            titleView.setText(spannedTitle);
        } else {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            // The line count is known only after layout, so the alignment check waits for it.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int lineNum = contentView.getLineCount();
                    if (lineNum > 1) {// 内容超过一行居左显示
                        contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    }
                    // A count of 0 means the text is not laid out yet, so the listener stays until
                    // a real count arrives. For example, three lines switch the text to start
                    // alignment once, and then the listener is removed.
                    if (lineNum > 0) {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

        } else {
            contentView.setVisibility(View.GONE);
        }

        // An empty cancel text keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        confirmButton.setText(confirmText);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_askDialog_cancel) {
            // In both branches the dialog is dismissed before the callback runs.
            dismiss();
            if (null != callback) {
                callback.onCancel();
            }
        } else if (id == R.id.btn_askDialog_confirm) {
            dismiss();
            if (null != callback) {
                // Confirm always passes a fresh empty Bundle, never null.
                callback.onConfirm(new Bundle());
            }
        }
    }

    /**
     * 系统弹框构建类
     */
    public static class ConfirmDialogBuilder {
        ConfirmDialog dialog;

        public ConfirmDialogBuilder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public ConfirmDialogBuilder setTitle(String title) {
            // Builder setters write straight into the dialog's fields, so calling them after show
            // leaves the views unchanged.
            dialog.title = title;
            return this;
        }

        public ConfirmDialogBuilder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public ConfirmDialogBuilder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public ConfirmDialogBuilder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public ConfirmDialogBuilder setCallback(NormalDialog.DialogCallback callback) {
            dialog.callback = callback;
            return this;
        }

        public void show() {
            dialog.show();
        }
    }
}
