/*
 * Stand-in for lzy ImagePicker 0.6 (com.lzy.imagepicker, not served here): loader.ImageLoader,
 * how the picker's grid shows a picture file (the app's http.PickerImageLoader implements it).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
