/*
 * Decodes an image file at reduced size, corrects its orientation from EXIF data, and writes it to
 * a destination file in a given format and quality. compressToFile calls decodeSampled, which
 * first measures the image, then picks a power-of-two sample size through calculateInSampleSize,
 * decodes at that size and rotates the result.
 */
package com.shop.seller.common.util.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapUtils {
    /**
     * 压缩
     */
    static File compressToFile(File imageFile, int width, int height,
            Bitmap.CompressFormat compressFormat, int quality, String destinationPath)
            throws IOException {
        // 检查输出路径
        File newFile = new File(destinationPath);
        // Creates any missing destination directories before the output stream is opened.
        File parentDir = newFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Decoding runs before the stream opens, so a decode failure throws without creating
            // or truncating the destination file.
            Bitmap bitmap = decodeSampled(imageFile, width, height);
            fileOutputStream = new FileOutputStream(destinationPath);
            bitmap.compress(compressFormat, quality, fileOutputStream);
        } finally {
            // Flush and close run only when the stream was opened, and the stream is closed even
            // if compress throws.
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }
        return newFile;
    }

    /**
     * 按尺寸采样解码，并按EXIF方向旋转
     */
    static Bitmap decodeSampled(File imageFile, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        // The second pass decodes each side at 1/inSampleSize; decodeFile returns null for
        // unreadable data, which is turned into an IOException.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(),options);
        if (bitmap == null) {
            throw new IOException("Failed to decode image: " + imageFile.getAbsolutePath());
        }
        //旋转图片矫正方向
        ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
        // Only the 90, 180 and 270 rotation tags are handled; any other value, including mirrored
        // ones, leaves the identity matrix.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90f);
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180f);
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270f);
        }
        // A 90 or 270 rotation swaps the width and height of the returned bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 降低分辨率
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example with a 4000x3000 source and 612x816 requested: the halves are 2000 and 1500, so
        // a sample size of 1 passes both checks and doubles to 2. Then 1500/2 = 750 is less than
        // 816, so the loop stops and the result is 2, which decodes at 2000x1500.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When the image is no larger than the request in either dimension, it decodes at full
        // size with a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
