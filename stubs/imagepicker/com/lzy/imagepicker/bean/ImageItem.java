/*
 * Stand-in for lzy ImagePicker 0.6 (com.lzy.imagepicker, not served here): bean.ImageItem, one
 * picked image (its file path), passed in Intent extras as ArrayList<ImageItem> under
 * "extra_result_items".
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }
}
