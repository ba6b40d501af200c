/*
 * Shows the installed app version and asks the server whether a newer one exists, both when the
 * screen opens and each time the update row is tapped. update() sends the channel code and version
 * name to the version-check endpoint and puts the returned message in the status text. When the
 * server flags a new version, it copies the response into a RouteInfo and creates an UpdateDialog.
 * That dialog's update button goes through requestStoragePermission(), and the download starts
 * only after write-storage permission is granted. The updateDialog field links the network
 * callback to the permission callback.
 */
package com.shop.seller.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.routemodel.RouteInfo;
import com.shop.seller.ui.evaluate.UpdateDialog;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

public class AboutUsActivity extends BaseActivity {

    private RelativeLayout updateRow;
    private TextView versionText;
    private TextView newStatusText;
    private UpdateDialog updateDialog;
    /**
     * Filled in onCreate before the first update() call, because it is sent as the request's
     * version parameter.
     */
    String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        updateRow = findViewById(R.id.rl_updata);
        newStatusText = findViewById(R.id.tv_isNew);
        updateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        versionText = findViewById(R.id.version_number);
        versionName = DeviceUtils.getVersionName(this);
        versionText.setText(versionName);
        // Runs the check on every creation, so the status text reflects the server's answer
        // without a tap.
        update();
    }

    private void update() {
        ApiConfig.getService().getAppConfig(ApiConfig.shopServerUrl + "appVersionController/checkAppVersion.do", AppConfig.channelCode, versionName).enqueue(new HttpResponseCallback<JSONObject>(this, true) {
            @Override
            public void onDataSuccess(JSONObject jsonObject, String code, String msg) {
                newStatusText.setText(jsonObject.getString("displayMsg"));
                // Only the exact string "1" counts as a new version; a missing or other value
                // leaves just the message shown.
                if ("1".equals(jsonObject.getString("newVerInfo"))) {
                    RouteInfo routeInfo = new RouteInfo();
                    routeInfo.setDestination(jsonObject.getString("displayMsg"));
                    routeInfo.setOrigin(jsonObject.getString("appUrl"));
                    routeInfo.setVersion(jsonObject.getString("appVer"));
                    // parseInt throws NumberFormatException if upgradeFlag is missing or not
                    // numeric, so the server must always send a digit string here.
                    routeInfo.setMode(Integer.parseInt(jsonObject.getString("upgradeFlag")));
                    if (routeInfo.getMode() == 0) {
                        updateDialog = new UpdateDialog(AboutUsActivity.this, AboutUsActivity.this, jsonObject.getString("remark"), routeInfo);
                        updateDialog.getUpdateView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestStoragePermission();
                            }
                        });
                    } else {
                        updateDialog = new UpdateDialog(AboutUsActivity.this, AboutUsActivity.this, jsonObject.getString("remark"), routeInfo);
                        updateDialog.getUpdateView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestStoragePermission();
                            }
                        });
                    }
                }
            }

            // Failures leave the status text and updateDialog unchanged.
            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }

        });
    }

    private void requestStoragePermission() {
        // Only the grant path is handled here; without the grant, no download begins.
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 113, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // updateDialog is set only after the server reported a new version, so the guard
                // covers a grant that arrives with no dialog built.
                if (updateDialog != null) {
                    updateDialog.startDownload();
                }
            }
        });
    }
}
