/*
 * Adapts the image picker library's ImageLoader interface to ShopUtils.loadImage. Both display
 * methods make the same call, passing the default shop-icon drawable for both drawable arguments.
 */
package com.shop.seller.http;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.shop.seller365.R;

public class PickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ShopUtils.loadImage(activity, path, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        ShopUtils.loadImage(activity, path, R.drawable.ic_manage_shop_icon_default, R.drawable.ic_manage_shop_icon_default, imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
