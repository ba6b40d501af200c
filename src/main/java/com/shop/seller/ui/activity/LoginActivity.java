/*
 * Signs a seller in with a phone number and password, sending the session's stored coordinates,
 * device id and push client id along. onCreate inflates the views, wires the listeners, asks for
 * location permission and binds LocationService. When that permission is granted, the bound
 * service's location is restarted if the binder has arrived. The account field is reformatted on
 * every edit into a spaced 3-4-4 grouping, and the login click strips those spaces before sending.
 * On success the login data is saved, the next screen is chosen from
 * SellerSession.sellerRegistered and this screen finishes three seconds later; onDestroy unbinds
 * the service.
 */
package com.shop.seller.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller.util.PermissionUtils;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller365.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements ServiceConnection, View.OnClickListener {

    private EditText accountEdit, passwordEdit;
    private Button loginButton;
    //忘记密码
    private TextView forgetPasswordText;
    //注册账号
    private TextView registerAccountText;

    /**
     * Set in onServiceConnected and null until then, which is why the permission callback checks
     * it before use.
     */
    private LocationService.MyBinder locationBinder;

    private void requestLocationPermission() {
        // Request code 2 tags this request. The granted callback here is empty; restarting
        // location happens in onRequestPermissionsResult instead.
        PermissionUtils.requestPermission(this, PermissionUtils.LOCATION_PERMISSIONS, 2, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {

            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleRequestResult(this, permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // Only a grant whose permission list includes ACCESS_FINE_LOCATION touches the
                // service; the binder is stopped and then started. If the service has not
                // connected yet, nothing is restarted.
                for (String permission : permissions) {
                    if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
                        if (locationBinder != null) {
                            locationBinder.stopLocation();
                            locationBinder.startLocation();
                        }
                    }
                }
            }

            @Override
            public void onDenied(String... permissions) {
            }

            @Override
            public void onNeverAskAgain(String... permissions) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setFullScreen(this);
        initTitleBar();
        bindListener();
        requestLocationPermission();
        //绑定定位服务
        Intent intent = new Intent(this, LocationService.class);
        // BIND_AUTO_CREATE creates the service if needed; locationBinder stays null until
        // onServiceConnected is called back.
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Besides the title bar, this looks up the account, password and link views. It must run
        // before bindListener, which attaches listeners to those fields.
        MerchantTitleBar titleBar = findViewById(R.id.titleBar_login);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_btn);
        forgetPasswordText = (TextView) findViewById(R.id.login_forget_password);
        registerAccountText = (TextView) findViewById(R.id.login_register_account);

    }

    /**
     * 设置监听
     */
    private void bindListener() {
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        registerAccountText.setOnClickListener(this);
        // Keeps the account field as at most 11 digits grouped 3-4-4 with spaces, 13 characters in
        // all. Example: 13812345678 becomes 138 1234 5678.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot taken before each change: the old text for reverting overlong input,
                // its length for computing the cursor step k, and the cursor position for placing
                // the cursor afterwards.
                appendBlank = accountEdit.getText().toString();
                appendLastLength = accountEdit.getText().toString().length();
                editStart = accountEdit.getSelectionStart();// 光标的位置
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for user edits only; the setText calls below detach this watcher first, so
                // they do not reach here.
                updateLoginButtonState();
            }

            private String appendBlank;// 改动前的文本
            private int appendLastLength;// 改动前字符串的长度
            private int editStart;// 光标开始位置

            @Override
            public void afterTextChanged(Editable s) {

                // Text longer than 13 characters is rejected by restoring the previous text. The
                // watcher is detached around setText because setText notifies attached watchers
                // and would re-enter this method.
                if (s.toString().length() > 13) {
                    accountEdit.removeTextChangedListener(this);
                    accountEdit.setText(appendBlank);
                    accountEdit.setSelection(Math.min(13, accountEdit.getText().length()));
                    accountEdit.addTextChangedListener(this);
                    return;
                }
                // k is how far the cursor moves from editStart. A deletion of more than one
                // character leaves it in place (k = 0), and a single deletion with the cursor at 5
                // or 10 moves one extra step back. Additions move by the number of characters
                // added, plus one when the cursor was at 3 or 8, where a space gets inserted.
                // Pasting all 11 digits into an empty field sets k to 13, the end.
                int k = s.toString().length() - appendLastLength;
                if (s.toString().length() < appendLastLength) {// 判断是删除还是添加
                    if (Math.abs(k) > 1) {
                        k = 0;
                    } else {
                        if (editStart == 5) {
                            k--;
                        } else if (editStart == 10) {
                            k--;
                        }
                    }
                } else {// 添加数字
                    k = Math.abs(k);
                    // 空输入框中一次输入完整的11位号码
                    if (k == 11 && appendLastLength == 0) {
                        k = 13;
                    } else {
                        if (editStart == 3) {
                            k++;
                        } else if (editStart == 8) {
                            k++;
                        }
                    }
                }
                if (accountEdit != null) {
                    // An empty field has nothing to rebuild.
                    if (s.toString().length() == 0) {
                        return;
                    }

                    // Rebuilds from scratch: keeps only digits, stops at 11, then inserts spaces
                    // at index 3 and, on the already spaced text, index 8.
                    StringBuilder stringBuilder = new StringBuilder();
                    int i = 0;
                    while (i < s.toString().length()
                            && stringBuilder.length() < 11) {
                        Pattern p = Pattern.compile("^[0-9]*$");
                        Matcher m = p.matcher(String.valueOf(s.charAt(i)));
                        if (s.charAt(i) != ' ' && m.matches()) {
                            stringBuilder.append(s.charAt(i));
                        }
                        i++;
                    }

                    // Example: digits 13812345 become 138 12345 (length 9 > 8), then 138 1234 5.
                    // Seven digits give 138 1234, whose length of 8 gets no second space.
                    if (stringBuilder.length() > 3) {
                        stringBuilder.insert(3, ' ');
                    }
                    if (stringBuilder.length() > 8) {
                        stringBuilder.insert(8, ' ');
                    }

                    String sb = stringBuilder.toString();
                    accountEdit.removeTextChangedListener(this);
                    accountEdit.setText(sb);
                    accountEdit.addTextChangedListener(this);
                    // Raw text of 13 or more characters puts the cursor at 13; otherwise it goes
                    // to editStart + k. Example: with 138 and the cursor at 3, typing 1 gives k =
                    // 1 + 1 = 2 and the cursor at 5, after 138 1.
                    if (s.toString().length() >= 13) {
                        accountEdit.setSelection(13);
                    } else {
                        accountEdit.setSelection(editStart + k);
                    }
                }
            }

        });
        // The password affects only whether the login button is enabled; its content is not
        // validated here.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_btn:
                // The account field holds display spaces, so they are removed to send bare digits,
                // e.g. 138 1234 5678 becomes 13812345678.
                StringBuilder stringBuilder = new StringBuilder();
                String s = accountEdit.getText().toString();
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) != ' ')
                        stringBuilder.append(s.charAt(i));
                }
                //登录
                final String account = stringBuilder.toString();
                final String password = passwordEdit.getText().toString();
                // The push client id is saved to prefs and SellerSession only when it is non-empty
                // and differs from the cached one. The request still sends whatever value was
                // read, even an empty one.
                final String pushId = PushManager.getInstance().getClientid(this);
                if (!TextUtils.isEmpty(pushId) && !pushId.equals(SellerSession.pushId)) {
                    new PrefsHelper(this).putString("pushId", pushId);
                    SellerSession.pushId = pushId;
                }
                // Coordinates are read from SellerSession at click time and sent as strings,
                // longitude before latitude in the argument list.
                String requestLat = String.valueOf(SellerSession.userLat);
                String requestLon = String.valueOf(SellerSession.userLon);
                String phoneId = new DeviceUtils(this).getDeviceId();
                ApiConfig.getService().login(account,
                        password,
                        AppConfig.channelCode,
                        pushId,
                        "1",
                        "1",
                        requestLon,
                        requestLat,
                        phoneId).enqueue(new HttpResponseCallback<LoginBean>(this) {
                    // Login info is saved before navigating. sellerRegistered chooses between
                    // MainActivity and the setUpShop web page.
                    @Override
                    public void onDataSuccess(LoginBean bean, String tag, String message) {
                        //登录
                        LoginUtil.saveLoginInfo(LoginActivity.this, bean, account, password);
                        //启动主界面
                        if (SellerSession.sellerRegistered) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else {
                            ShopUtils.openH5Page(LoginActivity.this, "setUpShop", "");
                        }
                        // Result code 100 is set for the caller. The finish is then delayed by
                        // 3000 ms on a new Handler instead of happening at once.
                        setResult(100, new Intent(LoginActivity.this, LoginRegisterActivity.class));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.this.finish();
                            }
                        }, 3000L);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData httpFailedData) {

                    }
                });
                break;
            case R.id.login_forget_password:
                //找回密码
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.login_register_account:
                //注册账号
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Both text watchers call this on change. The button is enabled only when both fields are
     * non-empty, and its background drawable switches along with the enabled flag.
     */
    private void updateLoginButtonState() {
        String accountStr = accountEdit.getText().toString();
        String passwordStr = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(passwordStr)) {
            loginButton.setEnabled(false);
            loginButton.setBackgroundResource(R.drawable.shape_bg_gray_5);
        } else {
            loginButton.setEnabled(true);
            loginButton.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast relies on LocationService handing back its MyBinder for the bind made in
        // onCreate.
        locationBinder = (LocationService.MyBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected void onDestroy() {
        // unbindService throws IllegalArgumentException when the connection is not registered;
        // catching it lets super.onDestroy still run.
        try {
            // 解绑定位服务
            unbindService(this);
        } catch (Exception e) {
            // Ignore
        }
        super.onDestroy();
    }

}
