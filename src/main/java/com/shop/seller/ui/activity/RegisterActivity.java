/*
 * Runs the phone-number step of registration: the user types a phone number, requests a
 * verification code, types it, and then moves on to SetPassWordActivity. Text watchers on both
 * inputs enable or disable the two buttons as the fields fill or empty. A successful send request
 * stores the returned code in identifyingCode and starts a 60-second countdown that locks the send
 * button, and the next button compares the typed code with that stored value. When the password
 * screen reports result 100, this screen passes result 100 back to its own caller and closes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.VerificationCodeBean;
import com.shop.seller365.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountInput, codeInput;
    private Button nextButton;
    private TextView getCodeButton, messageText;

    /**
     * Filled from the server response in requestVerificationCode; onClick compares the typed code
     * against it.
     */
    private String identifyingCode = "";

    //倒计时器
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);
        initViews();
        bindListener();

        //倒计时60秒，一次1秒
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the remaining whole seconds by integer division, so 45800 ms
                // left displays 45.
                getCodeButton.setEnabled(false);
                getCodeButton.setTextSize(14);
                getCodeButton.setText(String.format("%s秒后重新发送", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Unlocks the button and restores text size 15, which the ticks had lowered to 14.
                getCodeButton.setEnabled(true);
                getCodeButton.setText("重新发送");
                getCodeButton.setTextSize(15);
            }
        };
    }

    private void initViews() {
        MerchantTitleBar titleBar = findViewById(R.id.titleBar_login);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回键
                finish();
            }
        });

        accountInput = findViewById(R.id.register_account);
        codeInput = findViewById(R.id.register_code);
        nextButton = findViewById(R.id.register_next_btn);
        getCodeButton = findViewById(R.id.register_get_code);
        messageText = findViewById(R.id.register_message);
    }

    private void bindListener() {
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A phone change affects both buttons, while a code change only affects the next
                // button, because sending a code depends on the phone alone.
                updateNextButton();
                updateGetCodeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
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
            case R.id.register_next_btn:
                // Both sides are uppercased, so case is ignored and a typed ab12 matches a stored
                // AB12.
                if (identifyingCode.toUpperCase().equals(codeInput.getText().toString().toUpperCase())) {
                    Intent intent = new Intent(RegisterActivity.this, SetPassWordActivity.class);
                    intent.putExtra("sellerPhone", accountInput.getText().toString());
                    // The phone travels with option 0 to the password screen, and request code 100
                    // is what onActivityResult checks for.
                    intent.putExtra("option", 0);
                    startActivityForResult(intent, 100);
                } else {
                    messageText.setText("验证码错误！");
                }
                break;
            case R.id.register_get_code:
                requestVerificationCode();
                break;
        }

    }

    // 手机号和验证码都不为空，下一步按钮可点击
    private void updateNextButton() {
        if (!TextUtils.isEmpty(accountInput.getText().toString()) && !TextUtils.isEmpty(codeInput.getText().toString())) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.shape_bg_gray_5);
        }
    }

    // 手机号不为空时，获取验证码按钮可用
    private void updateGetCodeButton() {
        if (TextUtils.isEmpty(accountInput.getText().toString())) {
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(Color.parseColor("#ffdddddd"));
        } else {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(Color.parseColor("#ff6392fe"));
        }
    }

    //获取验证码
    private void requestVerificationCode() {
        // Sends the typed phone number and the app channel code; the failure callback is empty, so
        // on failure no code is stored and the countdown does not start.
        ApiConfig.getService().sendShortMessage(accountInput.getText().toString(),
                AppConfig.channelCode, "0")
                .enqueue(new HttpResponseCallback<VerificationCodeBean>(this) {
                    @Override
                    public void onDataSuccess(VerificationCodeBean data, String traceId, String message) {
                        identifyingCode = data.getIdentifyingCode();
                        // The countdown starts only after a successful send, so the button stays
                        // usable when the request fails.
                        countDownTimer.start();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData error) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 answered with result 100 counts; this screen then returns result 100
        // with an Intent naming LoginRegisterActivity and finishes.
        if (requestCode == 100 && resultCode == 100) {
            setResult(100, new Intent(this, LoginRegisterActivity.class));
            finish();
        }
    }
}
