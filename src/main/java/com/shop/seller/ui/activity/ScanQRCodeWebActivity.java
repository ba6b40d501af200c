/*
 * Camera scanner, reachable by the ARouter path /app/ScanQRCodeWebActivity, that hands the decoded
 * text back to its caller instead of acting on it. onCreate sets up the back button, requests
 * camera permission with request code 1888 and attaches a zxing capture fragment. On the first
 * successful decode, that fragment's callback puts the text in the "scanResult" extra, sets result
 * code -111 and closes the screen.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@SuppressWarnings("EmptyMethod")
@Route(path = "/app/ScanQRCodeWebActivity")
public class ScanQRCodeWebActivity extends BaseActivity {

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code_web);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.black), 0);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanQRCodeWebActivity.this.finish();
            }
        });

        // 请求权限
        PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 1888, new PermissionUtils.PermissionCallback() {


            @Override
            public void onGranted() {

            }
        });

        // Attached straight after the permission request, using the same my_camera layout as the
        // write-off scanner.
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent intent = new Intent();
            intent.putExtra("scanResult", result);
            // Callers must check for -111; leaving through the back button skips setResult, so the
            // caller then gets the default canceled result.
            setResult(-111, intent);
            ScanQRCodeWebActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };

}
