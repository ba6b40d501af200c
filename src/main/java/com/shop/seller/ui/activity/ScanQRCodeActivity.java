/*
 * Scans a QR code with an embedded zxing capture fragment, sends the decoded text to the write-off
 * endpoint and, on success, opens WriteOffConfirmActivity with the goods data that comes back.
 * onCreate keeps this instance in a static field and reads the "type" extra. It then wires the
 * back, record and manual-entry buttons, asks for camera permission and attaches the capture
 * fragment. That fragment's analyze callback drives the network request. The "type" extra is
 * passed on to manual entry and decides whether this screen closes after a successful lookup.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@SuppressWarnings("EmptyMethod")
public class ScanQRCodeActivity extends BaseActivity {

    private ImageView backButton;
    private TextView rightButton;
    private TextView manualInputButton;
    private String type;

    /**
     * Assigned in onCreate to the instance being created, so code outside the class can reach the
     * latest scan screen through the class itself.
     */
    public static ScanQRCodeActivity currentInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        currentInstance = this;

        // Read once here, then forwarded to manual entry and compared with "order" after a
        // successful lookup.
        type = getIntent().getStringExtra("type");

        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.black), 0);

        backButton = this.findViewById(R.id.iv_back);
        rightButton = this.findViewById(R.id.tv_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转核销记录
                Intent intent = new Intent(ScanQRCodeActivity.this, VerificationRecordActivity.class);
                startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanQRCodeActivity.this.finish();
            }
        });

        manualInputButton = this.findViewById(R.id.btn_manual_input);
        manualInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanQRCodeActivity.this, ManualInputActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });


        // 请求权限
        PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, new PermissionUtils.PermissionCallback() {
            // The scanner cannot work without the camera, so a refusal closes the screen, whether
            // it is a single refusal or a permanent one.
            @Override
            public void onDenied(String... permissions) {
                ScanQRCodeActivity.this.finish();
            }

            @Override
            public void onNeverAskAgain(String... permissions) {
                ScanQRCodeActivity.this.finish();
            }

            @Override
            public void onGranted() {

            }
        });

        // Created right after the permission request without waiting for onGranted;
        // setFragmentArgs gives the fragment the custom my_camera layout before it is attached.
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace, not add, so any fragment already in fl_my_container is swapped out rather than
        // stacked under the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Receives decode results from the capture fragment; the decoded string goes to
     * writeOffScavenging unchanged, and a failed decode or a failed request does nothing on this
     * screen.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            ApiConfig.getService().writeOffScavenging(result).enqueue(new HttpResponseCallback<WriteOffGoodsBean>(ScanQRCodeActivity.this, true) {
                @Override
                public void onDataSuccess(WriteOffGoodsBean data, String msg, String serverTime) {
                    Intent intent = new Intent(ScanQRCodeActivity.this, WriteOffConfirmActivity.class);
                    // For the "order" type the scanner finishes before the confirm screen starts,
                    // so going back from confirm skips it; for any other type the scanner stays in
                    // the back stack.
                    if (type.equals("order")) {
                        ScanQRCodeActivity.this.finish();
                    }
                    intent.putExtra("data", data);
                    startActivity(intent);
                }

                @Override
                public void onDataFailed(HttpFailedData failedData) {
                }
            });
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };
}
