/*
 * Launches lzy ImagePicker's grid screen from an activity or a fragment after configuring the
 * shared picker for one launch. The activity overloads all end in pickImages and differ only in
 * name and in whether a selected list is passed.
 */
package com.shop.seller.common.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.shop.seller.http.PickerImageLoader;

import java.util.ArrayList;

/**
 * 打开相册选图（lzy ImagePicker），结果以 requestCode 100 回到调用页的 onActivityResult，
 * 选中的图片在 "extra_result_items"
 */
public class ImagePickerHelper {

    /**
     * Callers compare this request code in onActivityResult to recognise the picker result.
     */
    public static final int REQUEST_CODE_PICK = 100;

    /**
     * @param crop     选中后是否裁剪（调用方都传 false，裁剪由调用页用 CropImageActivity 另做，这里不用）
     * @param limit    本次最多可选几张
     * @param selected 已选中的图片（不计入本次 limit，调用方都传 null）
     * @param view     触发选图的控件（列表/图片），可为 null
     */
    public static void pickImages(Activity activity, boolean crop, int limit, ArrayList<ImageItem> selected, View view) {
        // The picker is configured before the launch because ImageGridActivity reads the shared
        // ImagePicker instance.
        init(limit);
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), REQUEST_CODE_PICK);
    }

    public static void pickImages(Activity activity, boolean crop, int limit, View view) {
        pickImages(activity, crop, limit, null, view);
    }

    public static void pickImage(Activity activity, boolean crop, int limit, View view) {
        pickImages(activity, crop, limit, null, view);
    }

    public static void openPicker(Activity activity, boolean crop, int limit, ArrayList<ImageItem> selected, View view) {
        pickImages(activity, crop, limit, selected, view);
    }

    public static void openPicker(Activity activity, boolean crop, int limit, View view) {
        pickImages(activity, crop, limit, null, view);
    }

    public static void openGallery(Activity activity, boolean crop, int limit, View view) {
        pickImages(activity, crop, limit, null, view);
    }

    /**
     * 从 Fragment 打开，结果回到该 Fragment
     */
    public static void openImagePicker(Fragment fragment, boolean crop, int limit, View view) {
        // Started through the fragment, so the result comes back to the fragment's own
        // onActivityResult.
        init(limit);
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageGridActivity.class), REQUEST_CODE_PICK);
    }

    /**
     * ImagePicker is a singleton, so each launch clears it and sets the loader, mode and limit
     * again instead of inheriting the previous caller's settings.
     */
    private static void init(int limit) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerImageLoader());
        imagePicker.clear();
        // A limit of 1 or less gives single mode. Example: limit 3 allows multi mode with up to 3
        // images, while limit 0 or -1 gives single mode with a limit of 1.
        imagePicker.setMultiMode(limit > 1);
        imagePicker.setSelectLimit(limit < 1 ? 1 : limit);
        imagePicker.setShowCamera(true);
    }
}
