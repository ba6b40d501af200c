/*
 * Lets the user crop a list of images one page at a time, saving each crop as a JPEG in the cache
 * directory and returning all saved paths to the caller. onCreate reads the image paths and
 * viewport ratio from the launching intent and builds one pager page per path. Each confirm click
 * runs CropAndSaveTask on the current page's CropView, which writes the file off the main thread.
 * Back on the main thread, the task records the path in croppedPaths and either moves to the next
 * page or, after the last page, returns the whole list and finishes.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lyft.android.scissors.CropView;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.Dialogs;
import com.shop.seller.ui.adapter.CropPagerAdapter;
import com.shop.seller.ui.view.NoScrollViewPager;
import com.shop.seller.wrapper.DialogCallbacks;
import com.shop.seller365.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class CropImageActivity extends BaseActivity {

    private TextView confirmButton;
    private CropPagerAdapter adapter;
    private NoScrollViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        // Created before any task can finish; entries are appended in page order because each
        // click saves only the current page.
        croppedPaths = new ArrayList<>();
        pager = findViewById(R.id.pager_cropImage);
        confirmButton = findViewById(R.id.btn_cropImage_confirm);

        ArrayList<String> pathList = getIntent().getStringArrayListExtra("pathList");
        // Falls back to 1 when the caller supplies no ratio.
        float viewportRatio = getIntent().getFloatExtra("viewportRatio", 1f);

        adapter = new CropPagerAdapter(this, viewportRatio, pathList);
        pager.setAdapter(adapter);

        // With one path, 1 == 0 + 1, so the button shows the complete label at once; with three
        // paths, page 0 gives 3 != 1, so it shows the next-image label.
        if (adapter.getPaths().size() == pager.getCurrentItem() + 1) {
            confirmButton.setText(getString(R.string.complete));
        } else {
            confirmButton.setText("下一张");
        }

        bindListener();
    }

    /**
     * 绑定事件
     */
    private void bindListener() {
        findViewById(R.id.btn_cropImage_cancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cropImage_cancel: {
                Dialogs.ConfirmDialog dialog = new Dialogs.ConfirmDialog(this, "确定要放弃吗？",
                        "选择的图片将不会被保存", getString(R.string.give_up), "继续裁剪");
                dialog.show();
                // Only the cancel callback closes the activity; onConfirm does nothing, so the
                // user stays on the crop screen.
                dialog.setConfirmCallback(new DialogCallbacks.ConfirmCallback() {
                    @Override
                    public void onConfirm(Bundle args) {

                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                break;
            }
            case R.id.btn_cropImage_confirm: {
                // Assumes the adapter's page list is indexed the same way as pager positions.
                CropView cropView = adapter.getPages().get(pager.getCurrentItem())
                        .findViewById(R.id.img_item_cropImage);
                new CropAndSaveTask(cropView).execute();
                break;
            }
        }
    }

    private ArrayList<String> croppedPaths;

    @SuppressLint("StaticFieldLeak")
    private class CropAndSaveTask extends AsyncTask<Void, Void, String> {

        private CropView cropView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            File outputDir = getCacheDir();
            // The timestamp and page index keep successive crops distinct, e.g.
            // cropped-<millis>-2.jpg for page 2.
            File outputFile = new File(outputDir, "cropped-" + System.currentTimeMillis() + "-"
                    + pager.getCurrentItem() + ".jpg");
            if (outputFile.exists()) {
                Log.d("doInBackground", "==delete: " + outputFile.delete());
            }

            OutputStream outputStream = null;
            try {
                // false truncates any existing file instead of appending to it.
                outputStream = new FileOutputStream(outputFile, false);
                // If BE() yields null, requireNonNull throws. The catch below then returns an
                // empty string instead of a path.
                Objects.requireNonNull(cropView.BE()).compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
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

            return outputFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the pager, the button and croppedPaths are only changed
            // here.
            handleCroppedPath(result);
        }

        CropAndSaveTask(CropView cropView) {
            this.cropView = cropView;
        }

        protected void handleCroppedPath(String s) {
            super.onPostExecute(s);

            dismissLoading();

            // A failed save still appends its empty string and advances the pager.
            croppedPaths.add(s);

            // With three paths, finishing page 2 gives 3 == 3 and returns the result. Finishing
            // page 0 moves to page 1, and the re-check below (3 == 2) keeps the next-image label.
            if (adapter.getPaths().size() == pager.getCurrentItem() + 1) {

                Intent intent = new Intent();
                intent.putStringArrayListExtra("cropImagePathList", croppedPaths);
                // The caller receives the paths under cropImagePathList with result code -111.
                setResult(-111, intent);
                finish();
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                if (adapter.getPaths().size() == pager.getCurrentItem() + 1) {
                    confirmButton.setText(getString(R.string.complete));
                }
            }
        }

    }


}
