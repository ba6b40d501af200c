/*
 * Compresses an image file into a "compress" folder under the app cache, sampling toward 612x816
 * and saving it as JPEG at quality 75. Sampling only by powers of two means the output can stay
 * larger than those limits.
 */
package com.shop.seller.common.util.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class ImageCompressor {
    //压缩最大宽度
    private int maxWidth = 612;
    //压缩最大高度
    private int maxHeight = 816;
    //压缩格式
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    //压缩质量
    private int quality = 75;
    //缓存路径
    private String cachePath;

    public ImageCompressor(Context context) {
        this.cachePath = context.getCacheDir().getPath() + File.separator + "compress";
    }

    public File compress(File imageFile) throws IOException {
        // The output takes the source's own file name, so compressing the same file twice, or two
        // files with the same name, overwrites the earlier output.
        return compressToPath(imageFile, imageFile.getName());
    }

    public File compressToPath(File imageFile, String fileName) throws IOException {
        String destinationPath = cachePath + File.separator + fileName;
        return BitmapUtils.compressToFile(imageFile, maxWidth, maxHeight, compressFormat, quality, destinationPath);
    }

}
