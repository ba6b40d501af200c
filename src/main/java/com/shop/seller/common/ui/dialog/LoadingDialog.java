/*
 * Full-screen loading dialog whose frame animation runs while the dialog is showing. show starts
 * the animation, and both dismiss and detaching from the window stop it.
 */
package com.shop.seller.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.R;

/**
 * 加载中弹窗
 *
 */

public class LoadingDialog extends Dialog {

    private ImageView loadingIcon;

    public LoadingDialog(Context context) {
        super(context, R.style.MerchantNormalDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Clearing the decor padding and matching the parent size let the dialog cover the whole
        // screen.
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        loadingIcon = findViewById(R.id.ic_loading);
        // The drawable must be an AnimationDrawable, because show, dismiss and detach all cast to
        // that type.
        loadingIcon.setImageResource(R.drawable.anim_loading);
    }

    /**
     * 设置加载中显示的文字
     *
     * @param content 显示的文字，empty则不覆盖原文字
     */
    public void WhatDoYouLookingFor(String content) {
        if (!TextUtils.isEmpty(content)) {
            TextView textView = findViewById(R.id.txt_loadingDialog);
            textView.setText(content);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, which sets loadingIcon before the animation
        // is started.
        super.show();
        ((AnimationDrawable) loadingIcon.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // loadingIcon is still null if dismiss is called before the dialog has ever been shown.
        if (loadingIcon != null) {
            ((AnimationDrawable) loadingIcon.getDrawable()).stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((AnimationDrawable) loadingIcon.getDrawable()).stop();
    }
}
