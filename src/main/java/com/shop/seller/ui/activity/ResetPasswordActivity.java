/*
 * Sets a new password for the phone number passed in the sellerPhone extra and then logs in with
 * it. Text watchers enable submit only while both password fields are non-empty, and the click
 * handler requires the two entries to match exactly. The update request is chained into a login
 * request that also sends location, device id and push client id; on success the login info is
 * saved and MainActivity is opened in a new task, and on failure the error message is toasted. A
 * loading indicator is shown before the chain starts and dismissed in both outcomes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.api.BaseObserver;
import com.shop.seller.api.ApiProvider;
import com.shop.seller.api.RxSchedulers;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller.common.util.LoginUtil;
import com.shop.seller.util.DeviceUtils;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller365.R;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText passwordInput, passwordConfirmInput;
    private Button submitButton;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);

        initViews();
        bindListener();
    }

    private void initViews() {
        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titleBar_login);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        passwordInput = findViewById(R.id.reset_password_password);
        passwordConfirmInput = findViewById(R.id.reset_password_password_r);
        submitButton = findViewById(R.id.reset_password_btn);
        messageText = findViewById(R.id.reset_password_message);

        TextView tvTips = findViewById(R.id.txt_resetPwd_tips);
        tvTips.setText(R.string.place_holder_4);
    }

    private void bindListener() {
        submitButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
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
        });

        passwordConfirmInput.addTextChangedListener(new TextWatcher() {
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
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset_password_btn:
                // The check is exact and case-sensitive, and a mismatch returns before any request
                // is sent.
                if (!passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())) {
                    messageText.setText("密码输入不一致，请重新输入！");
                    return;
                }

                resetPassword();
                break;
        }
    }

    // 两次密码都不为空时，确认按钮可点击
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(passwordInput.getText().toString()) && !TextUtils.isEmpty(passwordConfirmInput.getText().toString())) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.shape_bg_gray_5);
        }
    }

    //重置密码
    private void resetPassword() {
        // Dismissed again in onSuccess or onFailed, whichever the chain reaches.
        showLoading();

        // Both values are final so the inner Function and observer can capture them, and the
        // password is read once so later edits do not change what is sent or saved.
        final String phone = getIntent().getStringExtra("sellerPhone");
        final String password = passwordInput.getText().toString();
        RxSchedulers.applySchedulers(ApiProvider.getSellerApi().updatePassword(phone, password)
                .flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<BaseResponse<LoginBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<LoginBean>> apply(BaseResponse<LoginBean> loginBeanBaseResponse) throws Exception {
                        return requestLogin(loginBeanBaseResponse);
                    }

                    //重置密码之后直接登录
                    public ObservableSource<BaseResponse<LoginBean>> requestLogin(BaseResponse<LoginBean> response) {
                        // Coordinates come from the shared SellerSession values and are passed to
                        // login as lng first, then lat.
                        String lat = String.valueOf(SellerSession.userLat);
                        String lng = String.valueOf(SellerSession.userLon);

                        // 采集设备唯一标识码
                        DeviceUtils deviceUtils = new DeviceUtils(ResetPasswordActivity.this);
                        String uniqueDeviceId = deviceUtils.getDeviceId();

                        // 采集个推推送标识号codId
                        String codId = PushManager.getInstance().getClientid(ResetPasswordActivity.this);
                        // 存在codId且不同于已缓存的codId时，保存新的推送标识码
                        if (!TextUtils.isEmpty(codId) && !codId.equals(SellerSession.pushId)) {
                            new PrefsHelper(ResetPasswordActivity.this).putString("pushId", codId);
                            SellerSession.pushId = codId;
                        }

                        // The client id is sent as read, even when it is empty or unchanged.
                        return ApiProvider.getSellerApi().login(phone, password, AppConfig.channelCode,
                                codId, "1", "1", lng, lat, uniqueDeviceId);
                    }
                }))
                .subscribe(new BaseObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean data, String traceId, String message) {
                        dismissLoading();
                        ToastUtil.showToast(ResetPasswordActivity.this, message);

                        //保存登录信息
                        LoginUtil.saveLoginInfo(ResetPasswordActivity.this, data, phone, password);

                        Intent intent = new Intent(ResetPasswordActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from
                        // MainActivity does not return to this screen or the ones before it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed(HttpFailedData error) {
                        dismissLoading();
                        ToastUtil.showToast(ResetPasswordActivity.this, error.message);
                    }
                });
    }
}
