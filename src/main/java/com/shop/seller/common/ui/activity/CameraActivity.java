/*
 * Full-screen camera screen that captures one photo, shows it over the live preview, writes it as
 * a JPEG file and returns its path to the caller. onResume requests the camera permission and
 * starts the camera when it is granted, and onPause stops it. A capture tap fires the CameraView
 * listener, which decodes the bytes, shows the preview overlay and calls saveBitmap, whose success
 * sets savedPath. Confirm then returns savedPath as a one-item ImageItem list, while retake
 * restarts the camera and hides the overlay.
 */
package com.shop.seller.common.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.R;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 相机
 */
public class CameraActivity extends BaseActivity {

    private CameraView cameraView;
    private FrameLayout previewLayout;
    private ImageView previewImage;

    /**
     * Absolute path of the last JPEG written by saveBitmap; null until a save succeeds, and reset
     * to null at the start of each save.
     */
    private String savedPath;

    /**
     * Set when the camera permission is denied, so onResume does not ask again until it has been
     * granted in the settings.
     */
    private boolean cameraDenied;

    /**
     * Binds the views and routes all four buttons to onClick; the capture listener is registered
     * here, but the camera itself starts only in onResume after the permission check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        cameraView = (CameraView) findViewById(R.id.cameraKitView_camera);
        previewLayout = (FrameLayout) findViewById(R.id.layout_camera_preview);
        previewImage = (ImageView) findViewById(R.id.img_camera_preview);
        findViewById(R.id.btn_camera_cancel).setOnClickListener(this);
        findViewById(R.id.btn_camera_take).setOnClickListener(this);
        findViewById(R.id.btn_camera_reTake).setOnClickListener(this);
        findViewById(R.id.btn_camera_confirm).setOnClickListener(this);

        cameraView.setCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] picture) {
                // The decoded Bitmap serves both the on-screen preview and the re-encoding into
                // the saved file.
                Bitmap bmp = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                previewImage.setImageBitmap(bmp);
                // 设置预览视图并显示
                previewLayout.setVisibility(View.VISIBLE);
                // 存储文件
                saveBitmap(bmp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Retake restarts the camera and hides the overlay so the live preview is visible again.
        if (id == R.id.btn_camera_reTake) {
            cameraView.start();
            previewLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_camera_confirm) {
            // A null path means no capture has been saved yet or the last write failed, so the
            // user gets a toast and the screen stays open.
            if (savedPath == null) {
                ToastUtil.show(this, "图片保存失败");
                return;
            }
            //创建对象
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            ImageItem imageItem = new ImageItem(savedPath);
            imageItems.add(imageItem);
            Intent intent = new Intent();
            // The result is a list holding one ImageItem under the key extra_result_items, sent
            // with result code -111, which the caller has to match when reading it.
            intent.putExtra("extra_result_items", imageItems);
            setResult(-111, intent);
            finish();
        } else if (id == R.id.btn_camera_take) {
            // Exceptions thrown while starting a capture are swallowed, so a failed tap just
            // produces no picture and no preview.
            try {
                cameraView.captureImage();
            } catch (Exception ex) {
                // 忽略拍照异常
            }
        } else if (id == R.id.btn_camera_cancel) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraDenied && !AndPermission.hasPermissions(this, Permission.Group.CAMERA)) {
            return;
        }
        // Runs on every resume, because onPause stops the camera; after a denial only once the
        // permission has been granted in the settings. The first action shows the
        // permission-denied message and the second starts the camera.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA)
                .onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        cameraDenied = true;
                        showPermissionDenied((List<String>) data);
                    }

                    public void showPermissionDenied(List<String> permissions) {
                        // 获取权限失败，提示用户在设置中开启相机权限
                        ToastUtil.show(CameraActivity.this, "获取权限失败,请在设置中开启相机权限");
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        startCamera((List<String>) data);
                    }

                    public void startCamera(List<String> permissions) {
                        cameraView.start();
                    }
                })
                .start();
    }

    @Override
    protected void onPause() {
        // Stops the camera before the superclass pause whenever the screen leaves the foreground;
        // onResume starts it again.
        cameraView.stop();
        super.onPause();
    }

    private void saveBitmap(Bitmap bitmap) {
        // Files go under an lt/image directory on external storage, named from the current time to
        // the second with the yyyyMMdd_HHmmss pattern plus .jpg.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lt/image/";
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String filename = sf.format(new Date(System.currentTimeMillis())) + ".jpg";
        File dir = new File(savePath);
        // If the directory cannot be created, opening the stream throws FileNotFoundException, an
        // IOException caught below, and savedPath stays null.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        File f = new File(savePath, filename);
        // Cleared before writing so a failed write leaves null rather than the previous picture's
        // path.
        savedPath = null;

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(f);
            // Re-encodes the bitmap as JPEG at quality 80; savedPath is set only after compress
            // and flush return without throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            savedPath = f.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on both the success and failure paths; close errors are only
            // logged and do not change savedPath.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
