/*
 * Entry screen for a seller who is not signed in. It offers two buttons that start the login or
 * the registration activity for a result, and it closes itself once either of them returns result
 * code 100. On creation it also sets a white, light status bar and asks the server whether a newer
 * app version exists, building an UpdateDialog from the reply when one is reported.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.routemodel.RouteInfo;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.UpdateDialog;
import com.shop.seller365.R;

/**
 * 登陆注册页面
 */
@Route(path = "/app/LoginRegisterActivity")
public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {


    private Button loginButton;
    private Button registerButton;
    /**
     * 更新弹窗
     */
    private UpdateDialog upgradeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0);
        StatusBarUtil.setStatusBarLightMode(this);
        initView();
        bindListener();
        // The version request is queued after the views and listeners are ready, so the buttons
        // work while the reply is still pending.
        update();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        loginButton = (Button) findViewById(R.id.login_register_loginBtn);
        registerButton = (Button) findViewById(R.id.login_register_registerBtn);

        TextView textView = findViewById(R.id.txt_login_title);
        // The title text comes from a string resource and replaces whatever text the layout gives
        // this view.
        textView.setText(getString(R.string.place_holder_2));
    }

    /**
     * 事件监听添加
     */
    private void bindListener() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click, before the two buttons are matched by
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_register_loginBtn:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                // Login and registration share request code 100, so onActivityResult cannot tell
                // which one returned; either one finishing with result code 100 closes this
                // screen.
                startActivityForResult(loginIntent, 100);
                break;
            case R.id.login_register_registerBtn:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                startActivityForResult(registerIntent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. A cancelled child (result code 0) or any other code leaves this
        // screen open so the seller can choose again.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    /**
     * apk检查更新
     */
    private void update() {
        ApiConfig.getService().getAppConfig(ApiConfig.shopServerUrl + "appVersionController/checkAppVersion.do",
                AppConfig.channelCode, DeviceUtils.getDeviceInfo(this)).
                enqueue(new HttpResponseCallback<JSONObject>(this, true) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String msg) {
                        // Only a newVerInfo of exactly "1" leads to a dialog; a missing key reads
                        // as null and is skipped. The other reply fields go into a RouteInfo, and
                        // upgradeFlag must hold digits, or Integer.parseInt throws before the
                        // dialog is built.
                        if ("1".equals(data.getString("newVerInfo"))) {
                            RouteInfo info = new RouteInfo();
                            info.setDestination((data.getString("displayMsg")));
                            info.setOrigin(data.getString("appUrl"));
                            info.setVersion(data.getString("appVer"));
                            info.setMode(Integer.parseInt(data.getString("upgradeFlag")));
                            // The dialog is kept in the field, and this activity is passed as both
                            // of its first two arguments.
                            upgradeDialog = new UpdateDialog(LoginRegisterActivity.this, LoginRegisterActivity.this, data.getString("remark"), info);
                        }
                    }

                    // A failed check is ignored, and the screen stays as it is.
                    @Override
                    public void onDataFailed(HttpFailedData data) {
                    }
                });
    }

}
