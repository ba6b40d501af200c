/*
 * Single-button notice dialog with an optional title, content text and a confirm button. The
 * button reports to the inherited callback and then dismisses the dialog.
 */
package com.shop.seller.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.shop.seller.common.R;
import com.shop.seller.common.wrapper.NormalDialog;

/**
 * 提示弹窗
 *
 */

public class TipsDialog extends NormalDialog {
    private TextView contentText;
    private String content;
    private String confirmText;
    private String title;
    private int gravity = 0;//非0时内容居左

    /**
     * With no title or confirm text, the title view is hidden and the button keeps the layout's
     * own text.
     */
    public TipsDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public TipsDialog(Context context, String content, String confirmText, String title) {
        super(context);
        this.content = content;
        this.confirmText = confirmText;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        TextView title_text = findViewById(R.id.txt_tipsDialog_title);
        contentText = findViewById(R.id.txt_tipsDialog_content);
        TextView btn_tipsDialog_confirm = findViewById(R.id.btn_tipsDialog_confirm);
        // A nonzero gravity aligns the content to the start edge even before layout.
        if (gravity != 0) {
            contentText.setGravity(Gravity.START);
        }
        contentText.setText(content);
        // Waits for a laid-out line count. More than one line aligns the text to the start, and
        // the listener is removed once the count is above 0.
        contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = contentText.getLineCount();
                if (lineCount > 1) {
                    contentText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                if (lineCount > 0) {
                    contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // A null title and an empty title both hide the title view.
        if (TextUtils.isEmpty(title)) {
            title_text.setVisibility(View.GONE);
        } else {
            title_text.setVisibility(View.VISIBLE);
            title_text.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            btn_tipsDialog_confirm.setText(confirmText);
        }
        btn_tipsDialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Unlike ConfirmDialog, confirm passes null and runs the callback before
                    // dismissing.
                    callback.onConfirm(null);
                }
                dismiss();
            }
        });
    }
}
