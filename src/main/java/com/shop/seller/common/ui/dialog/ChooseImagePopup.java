/*
 * Full-width popup that offers camera, album, an optional icon choice and cancel. Each tap is
 * forwarded to ChooseImageListener, and then the popup closes.
 */
package com.shop.seller.common.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shop.seller.common.R;

/**
 * 选择图片弹窗
 *
 */

public class ChooseImagePopup extends PopupWindow implements View.OnClickListener {
    private ChooseImageListener listener;

    /**
     * This constructor always hides the icon option.
     */
    public ChooseImagePopup(Activity context, ChooseImageListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.pop_choose_image, null);
        bindViews(contentView, false);
    }

    /**
     * isCustomIcon 为 true 时显示“选择图标”一项
     */
    public ChooseImagePopup(Activity context, boolean isCustomIcon, ChooseImageListener listener) {
        super(context);
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_choose_image, null);
        bindViews(contentView, isCustomIcon);
    }

    private void bindViews(View view, boolean isCustomIcon) {
        // The icon row is hidden rather than removed, so it keeps its click listener either way.
        TextView txtView = view.findViewById(R.id.btn_chooseImagePop_chooseIcon);

        txtView.setVisibility(isCustomIcon ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_chooseImagePop_chooseIcon).setOnClickListener(this);
        view.findViewById(R.id.btn_chooseImagePop_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_chooseImagePop_album).setOnClickListener(this);
        view.findViewById(R.id.btn_chooseImagePop_cancel).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup do not dismiss it, and being focusable lets it take key events
        // such as back.
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.choosePhotoPopAnimStyle);
        // An empty ColorDrawable gives a transparent background, and PopupWindow needs a non-null
        // background to close on the back key on older Android versions.
        setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A null listener is allowed; taps then only close the popup.
        if (id == R.id.btn_chooseImagePop_chooseIcon) {
            if (listener != null) {
                listener.onChooseIcon();
            }
        } else if (id == R.id.btn_chooseImagePop_camera) {
            if (listener != null) {
                listener.onCamera();
            }
        } else if (id == R.id.btn_chooseImagePop_album) {
            if (listener != null) {
                listener.onAlbum();
            }
        }
        // Reached for every button, including cancel, which has no listener method of its own.
        dismiss();
    }

    public interface ChooseImageListener {
        void onChooseIcon(); //选择图标

        void onCamera(); //相机

        void onAlbum(); //相册
    }
}
