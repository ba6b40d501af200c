/*
 * A static slot that hands the thumbnails' screen rectangles from the opener to the image browser.
 */
package com.shop.seller.common.data;

import android.graphics.Rect;

import java.util.List;

/**
 * 图片浏览页放大/缩回用的缩略图位置，由打开浏览页的一方设置
 */
public class ThumbnailRects {

    public static List<Rect> thumbnailRects;
}
