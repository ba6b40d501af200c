/*
 * Verifies the seller with an SMS code before the mobile number is changed. The current number
 * arrives as an intent extra and is shown masked. Tapping get code requests a code, stores the
 * code returned and starts a 60 second resend countdown. Typing six characters compares the input
 * with the stored code and, on a match, opens ShopPhoneNewPhoneActivity. When that screen returns
 * result 100, this one closes too.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.VerificationCodeBean;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

public class ShopPhoneChangeActivity extends BaseActivity {

    private EditText smsCodeEdit;
    private String sellerPhone = "";
    private TextView getCodeView;
    private CountDownTimer countDownTimer;
    /**
     * Set from the send-code response. It stays empty until a code has been requested, which the
     * text watcher checks.
     */
    private String identifyingCode = "";
    private TextView toastPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_phone_change);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);
        sellerPhone = getIntent().getStringExtra("sellerPhone");
        // Masks the middle four digits of an eleven-digit run, for example 12345678901 becomes
        // 123****8901. Text without such a run is shown unchanged.
        String phone = sellerPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        smsCodeEdit = (EditText) findViewById(R.id.edit_sms_code);
        getCodeView = (TextView) findViewById(R.id.tv_get_smscode);
        toastPhoneView = (TextView) findViewById(R.id.tv_toast_phone);
        toastPhoneView.setText("短信验证码会发送至" + phone);
        // Runs 60000 ms with a tick every 1000 ms, and the button stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeView.setEnabled(false);
                // Seconds are truncated, so 59400 ms left shows 59.
                getCodeView.setText(String.format("%s秒后重新发送", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                getCodeView.setEnabled(true);
                getCodeView.setText("重新发送");
            }
        };
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer starts only after a successful response, so a failed request leaves
                // the button usable at once.
                ApiConfig.getService().sendShortMessage(sellerPhone, AppConfig.channelCode, "3").enqueue(new HttpResponseCallback<VerificationCodeBean>(ShopPhoneChangeActivity.this) {
                    @Override
                    public void onDataSuccess(VerificationCodeBean jsonBody, String channelNo, String transNo) {
                        identifyingCode = jsonBody.getIdentifyingCode();
                        countDownTimer.start();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
            }
        });
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs only at exactly six characters; shorter or longer input does
                // nothing.
                if (6 == smsCodeEdit.getText().toString().length()) {
                    if (CommonUtil.isEmpty(identifyingCode)) {
                        ToastUtil.showToast(ShopPhoneChangeActivity.this, "请获取验证码！");
                        return;
                    }
                    // Both sides are upper-cased, so the comparison ignores letter case.
                    if (identifyingCode.toUpperCase().equals(smsCodeEdit.getText().toString().toUpperCase())) {
                        Intent intent = new Intent(ShopPhoneChangeActivity.this, ShopPhoneNewPhoneActivity.class);
                        intent.putExtra("sellerPhone", sellerPhone);
                        // Request code 100 ties the result to onActivityResult below.
                        startActivityForResult(intent, 100);
                    } else {
                        ToastUtil.showToast(ShopPhoneChangeActivity.this, "验证码错误！");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 100; any other return keeps this
        // screen open.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }
}
