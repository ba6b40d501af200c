/*
 * Starts the image browser with a list of URLs and a start index, and hands over thumbnail
 * positions through a static field.
 */
package com.shop.seller.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import com.shop.seller.common.data.ThumbnailRects;
import com.shop.seller.common.ui.activity.PhotoBrowseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开图片浏览页
 */
public class ImagePreviewUtil {

    /**
     * @param urls  图片地址（本地路径或网络地址）
     * @param rects 各图缩略图在屏幕上的位置，没有时传 null
     * @param index 先显示第几张
     */
    public static void launch(Context context, ArrayList<String> urls, List<Rect> rects, int index) {
        // Rects travel through the static field rather than the intent and must be set before the
        // activity starts.
        ThumbnailRects.thumbnailRects = rects;
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra("imgUrlList", urls);
        intent.putExtra("index", index);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
