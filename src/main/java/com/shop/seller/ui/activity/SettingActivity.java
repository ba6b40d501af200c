/*
 * Settings screen for cache size and clearing, the about-us and feedback web pages, the app
 * version check and logout. Cache work recurses through both the internal and external cache
 * directories: getDirSize sums file lengths, formatSize turns the byte total into a two-decimal MB
 * string, and deleteDir removes contents depth-first. The version check runs once at the end of
 * onCreate and again on each tap of the update row, so currentVersion must be set before it.
 * Logout queues the server request without waiting for it, then opens the login screen and clears
 * the stored login data.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.routemodel.RouteInfo;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.UpdateDialog;
import com.shop.seller365.R;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity {
    private RelativeLayout clearCacheLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout updateLayout;
    private TextView newVersionView;
    private TextView cacheSizeView;

    /**
     * Built from the version-check response only when the server reports a newer version;
     * otherwise it stays null.
     */
    private UpdateDialog updateDialog;
    /**
     * Installed version name. It is sent with the version-check request and shown in the "current
     * version" label.
     */
    String currentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        StatusBarUtil.setStatusBarColor(SettingActivity.this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightMode(this);
        // Must be set before update() runs at the end of onCreate.
        currentVersion = DeviceUtils.getVersionName(SettingActivity.this);

        clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_qignkong);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_about_us);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_updata);
        newVersionView = (TextView) findViewById(R.id.tv_isNew);
        cacheSizeView = (TextView) findViewById(R.id.tv_size);
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputing right after deletion shows what remains; the catch stops a size
                // failure from escaping the click handler.
                clearCache(SettingActivity.this);
                try {
                    cacheSizeView.setText(getCacheSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopUtils.openH5Page(SettingActivity.this, "aboutUs", "关于我们");
            }
        });
        try {
            // Initial size display when the screen opens.
            cacheSizeView.setText(getCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_fankui);
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the overload that names GeneralWebViewActivity as the host screen, with an
                // empty title.
                ShopUtils.openH5Page(SettingActivity.this, "feedback", "", null, GeneralWebViewActivity.class);
            }
        });
        findViewById(R.id.btn_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queued asynchronously with empty callbacks, so the navigation below runs at
                // once, whatever the request's outcome.
                ApiConfig.getService().logout(SellerSession.sellerId)
                        .enqueue(new HttpResponseCallback<String>(SettingActivity.this, true) {
                            @Override
                            public void onDataSuccess(String data, String message, String otherMessage) {
                            }

                            @Override
                            public void onDataFailed(HttpFailedData failedData) {
                            }
                        });
                // MainActivity is reached through a static reference so it does not stay open
                // behind the login screen.
                if (MainActivity.instance != null) MainActivity.instance.finish();
                Intent intent = new Intent(SettingActivity.this, LoginRegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // finish() only schedules destruction, so this line still runs; login data is
                // cleared after the new screen has been requested.
                SellerSession.clearLoginData(SettingActivity.this);
            }
        });
        update();
    }

    /**
     * 获取缓存大小
     */
    private String getCacheSize() throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; getDirSize
        // then catches the resulting exception and counts that side as 0.
        long cacheSize = getDirSize(getExternalCacheDir()) + getDirSize(getCacheDir());
        return formatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    private void clearCache(Context context) {
        // The internal cache is always removed, the external one only when storage is mounted.
        // deleteDir also deletes the cache directory itself, not just its contents.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除方法
     *
     * @param dir 要删除的文件的地址
     * @return 如果删除成功，就返回true
     */
    private boolean deleteDir(File dir) {
        // Children go first because File.delete removes only empty directories. The walk stops at
        // the first failure, leaving the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // Deletes plain files and directories already emptied above; a null argument returns
        // false.
        if (dir != null) {
            return dir.delete();
        }
        return false;
    }

    /**
     * 格式化为以MB为单位的字符串
     */
    private String formatSize(double size) {
        // Bytes to MB by dividing by 1024 twice. For example, 1,572,864 gives 1.5, shown as
        // "1.50MB", and 1,000,000 gives 0.9536…, rounded half-up to "0.95MB".
        double megaByte = size / 1024 / 1024;
        // Double.toString yields the short decimal form, so BigDecimal rounds that value rather
        // than the double's full binary expansion.
        BigDecimal result = new BigDecimal(Double.toString(megaByte));
        return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB";
    }

    /**
     * 取得文件夹大小
     */
    private long getDirSize(File f) {
        // Sums file lengths and recurses into subdirectories. Any exception, such as a null
        // directory, is printed, and the total gathered so far is returned.
        long size = 0;
        try {
            File[] fList = f.listFiles();
            for (int i = 0; i < fList.length; i++) {
                if (fList[i].isDirectory()) {
                    size += getDirSize(fList[i]);
                } else {
                    size += fList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private void update() {
        // Passes the full URL explicitly, together with the channel code and the installed
        // version.
        ApiConfig.getService().getAppConfig(ApiConfig.shopServerUrl + "appVersionController/checkAppVersion.do",
                AppConfig.channelCode,
                currentVersion)
                .enqueue(new HttpResponseCallback<JSONObject>(SettingActivity.this, true) {
                    @Override
                    public void onDataSuccess(JSONObject data, String message, String otherMessage) {
                        // 1 代表有新版本
                        if (!"1".equals(data.getString("newVerInfo"))) {
                            // No newer version: only the current-version label is shown.
                            newVersionView.setVisibility(View.VISIBLE);
                            newVersionView.setText("当前版本：" + currentVersion);
                        } else {
                            // Newer version: the indicators are shown and a RouteInfo is filled
                            // from the response. A missing or non-numeric "upgradeFlag" makes
                            // parseInt throw a NumberFormatException.
                            findViewById(R.id.txt_setting_hasNewVersion).setVisibility(View.VISIBLE);
                            findViewById(R.id.txt_setting_new).setVisibility(View.VISIBLE);

                            RouteInfo routeInfo = new RouteInfo();
                            routeInfo.setDestination(data.getString("displayMsg"));
                            routeInfo.setOrigin(data.getString("appUrl"));
                            routeInfo.setVersion(data.getString("appVer"));
                            routeInfo.setMode(Integer.parseInt(data.getString("upgradeFlag")));
                            updateDialog = new UpdateDialog(SettingActivity.this, SettingActivity.this, data.getString("remark"), routeInfo);
                        }

                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }
}
