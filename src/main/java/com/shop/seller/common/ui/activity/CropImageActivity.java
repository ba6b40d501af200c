/*
 * Lets the user crop a list of images one page at a time and returns the saved crops to the
 * caller. The image paths and crop aspect ratio arrive in the intent, and the adapter builds one
 * crop page per path. Each press of the confirm button starts a CropTask for the current page. The
 * task writes a JPEG to the cache directory off the main thread, adds its path to croppedPaths,
 * and then either moves to the next page or, on the last page, returns the whole list and closes.
 * Cancelling asks for confirmation and drops everything cropped so far.
 */
package com.shop.seller.common.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lyft.android.scissors.CropView;
import com.shop.seller.common.R;
import com.shop.seller.common.ui.adapter.CropPagerAdapter;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.common.ui.view.NoScrollViewPager;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 图片裁剪页面
 *
 */
public class CropImageActivity extends BaseActivity {
    private CropPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private TextView nextButton;
    /**
     * Absolute paths of the crops saved so far, in page order, because pages are only ever
     * advanced by one after a successful save.
     */
    private ArrayList<String> croppedPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        croppedPaths = new ArrayList<>();
        viewPager = findViewById(R.id.pager_cropImage);
        nextButton = findViewById(R.id.btn_cropImage_confirm);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("pathList");
        // Passed to the adapter as the crop viewport ratio, defaulting to 1 (square) when the
        // caller sends none.
        float ratio = getIntent().getFloatExtra("viewportRatio", 1);
        pagerAdapter = new CropPagerAdapter(this, ratio, paths);
        viewPager.setAdapter(pagerAdapter);
        // With a single image the first page is also the last, so the button reads "complete" from
        // the start; for example, 1 path at item 0 gives 1 == 0 + 1.
        if (pagerAdapter.getPaths().size() == viewPager.getCurrentItem() + 1)
            nextButton.setText(getString(R.string.complete));
        else
            nextButton.setText("下一张");


        bindListener();
    }


    /**
     * 绑定监听器
     */
    private void bindListener() {
        findViewById(R.id.btn_cropImage_cancel).setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cropImage_cancel) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定要放弃吗？", "选择的图片将不会被保存", getString(R.string.give_up), "继续裁剪");
            confirmDialog.show();
            // Only onCancel closes the page, discarding croppedPaths with no result set; onConfirm
            // does nothing, so the user stays on the current crop.
            confirmDialog.setCallback(new NormalDialog.DialogCallback() {
                @Override
                public void onConfirm(Bundle data) {
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else if (id == R.id.btn_cropImage_confirm) {
            // Takes the CropView from the adapter's view list at the current page index, so the
            // crop always applies to the page on screen.
            CropView cropView = pagerAdapter.getViews().get(viewPager.getCurrentItem()).findViewById(R.id.img_item_cropImage);
            new CropTask(cropView, viewPager.getCurrentItem()).execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class CropTask extends AsyncTask<Void, Void, String> {
        private CropView cropView;
        private int pageIndex;

        @Override
        @SuppressLint("WrongThread")
        protected String doInBackground(Void... voids) {
            // Runs on the AsyncTask worker thread, keeping the bitmap crop and JPEG encoding off
            // the UI thread.
            return saveCroppedImage(voids);
        }

        @Override
        protected void onPostExecute(String filePath) {
            handleSaveResult(filePath);
        }

        CropTask(CropView cv, int p) {
            cropView = cv;
            pageIndex = p;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @SuppressLint("WrongThread")
        protected String saveCroppedImage(Void... voids) {
            // The timestamp plus the page index makes each name distinct, so recropping the same
            // page never overwrites an earlier file.
            File file = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + "-" + pageIndex + ".jpg");
            if (file.exists()) {
                boolean v = file.delete();
                Log.d("doInBackground", "==delete: " + v);
            }

            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file, false);
                Bitmap bitmap = cropView.crop();
                // A null crop throws here and lands in the catch, so it is reported as a failed
                // save rather than crashing the task.
                Objects.requireNonNull(bitmap).compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                // Returned before the finally runs, so the stream is still closed on success.
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                // The empty string is the failure signal that handleSaveResult checks for.
                return "";
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        protected void handleSaveResult(String filePath) {
            super.onPostExecute(filePath);
            dismissLoading();
            // A failed save stays on the current page so the user can try again.
            if (filePath.isEmpty()) {
                Toast.makeText(CropImageActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            croppedPaths.add(filePath);

            // This is the last page when the path count equals current index + 1; for example, 3
            // paths at index 2 returns the list and finishes.
            if (pagerAdapter.getPaths().size() == viewPager.getCurrentItem() + 1) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("cropImagePathList", croppedPaths);
                // The caller receives cropImagePathList under result code -111.
                CropImageActivity.this.setResult(-111, intent);
                finish();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Rechecks after advancing so the button reads "complete" once the final page is
                // shown.
                if (pagerAdapter.getPaths().size() == viewPager.getCurrentItem() + 1)
                    nextButton.setText(getString(R.string.complete));
            }
        }
    }
}
