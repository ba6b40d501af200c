/*
 * Second registration step, where the seller types a password twice. The submit button is enabled
 * only while both fields are non-empty, and a click goes on only if the two texts match.
 * registerSeller then sends the phone from the "sellerPhone" extra together with the password,
 * channel code, push client id, session coordinates and device id. On success the response is
 * saved as a login, the user goes either to MainActivity or to the shop-setup H5 page, result code
 * 100 is set, and the activity finishes three seconds later.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

/**
 * 注册第二步：设置密码
 * 由RegisterActivity打开（extras: sellerPhone，option=0 注册），注册成功后返回结果码100，关闭注册流程
 */
public class SetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordInput, passwordConfirmInput;
    private Button submitButton;
    private TextView messageText;

    /**
     * Read once in onCreate and used both for the register request and for saving the login.
     */
    private String sellerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        sellerPhone = getIntent().getStringExtra("sellerPhone");

        initViews();
        bindListener();
    }

    private void initViews() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titleBar_setPassword);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        passwordInput = findViewById(R.id.set_password_password);
        passwordConfirmInput = findViewById(R.id.set_password_password_r);
        submitButton = findViewById(R.id.set_password_btn);
        messageText = findViewById(R.id.set_password_message);
    }

    private void bindListener() {
        submitButton.setOnClickListener(this);
        // One watcher serves both fields, so editing either one re-checks both before the button
        // state is set.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        passwordInput.addTextChangedListener(watcher);
        passwordConfirmInput.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_password_btn:
                // The texts are compared exactly, without trimming, so "abc " and "abc" do not
                // match; a mismatch only shows the message and sends no request.
                if (!passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())) {
                    messageText.setText("密码输入不一致，请重新输入！");
                    return;
                }
                registerSeller();
                break;
        }
    }

    // 两次密码都不为空时，确认按钮可点击
    private void updateSubmitButton() {
        // Only emptiness is checked here; no length or character rule is applied before
        // submitting.
        if (!TextUtils.isEmpty(passwordInput.getText().toString()) && !TextUtils.isEmpty(passwordConfirmInput.getText().toString())) {
            submitButton.setEnabled(true);
            // The background is swapped together with the enabled flag so the button looks active
            // exactly when it can be clicked.
            submitButton.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.shape_bg_gray_5);
        }
    }

    //注册
    private void registerSeller() {
        final String password = passwordInput.getText().toString();
        // 采集个推推送标识号，不同于已缓存的时保存
        final String pushId = PushManager.getInstance().getClientid(this);
        // The client id is cached, in the prefs key "pushId" and in SellerSession, only when it is
        // non-empty and differs from the session copy. The request below sends it in either case.
        if (!TextUtils.isEmpty(pushId) && !pushId.equals(SellerSession.pushId)) {
            new PrefsHelper(this).putString("pushId", pushId);
            SellerSession.pushId = pushId;
        }
        // The session coordinates are sent as text produced by String.valueOf.
        String lon = String.valueOf(SellerSession.userLon);
        String lat = String.valueOf(SellerSession.userLat);
        String deviceId = new DeviceUtils(this).getDeviceId();
        ApiConfig.getService().registerSeller(sellerPhone, password, AppConfig.channelCode, pushId,
                "1", "1", lon, lat, deviceId).enqueue(new HttpResponseCallback<LoginBean>(this) {
            @Override
            public void onDataSuccess(LoginBean bean, String code, String message) {
                ToastUtil.showToast(SetPassWordActivity.this, message);
                //注册即登录，保存登录信息
                LoginUtil.saveLoginInfo(SetPassWordActivity.this, bean, sellerPhone, password);
                //已开店进主界面，否则去创建店铺
                if (SellerSession.sellerRegistered) {
                    startActivity(new Intent(SetPassWordActivity.this, MainActivity.class));
                } else {
                    ShopUtils.openH5Page(SetPassWordActivity.this, "setUpShop", "");
                }
                // 结果码100：RegisterActivity和LoginRegisterActivity依次关闭
                setResult(100, new Intent(SetPassWordActivity.this, RegisterActivity.class));
                // 与登录页相同，等创建店铺页面打开后再关闭
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SetPassWordActivity.this.finish();
                    }
                }, 3000L);
            }

            @Override
            public void onDataFailed(HttpFailedData error) {

            }
        });
    }
}
