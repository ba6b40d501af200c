/*
 * First step of password recovery: the user enters an account, asks for an SMS code, types it in,
 * and moves on to ResetPasswordActivity. The code returned in the server response is kept in
 * identifyingCode and compared with the typed code on the device, ignoring case. On a match the
 * reset page opens for result with request code 100, and a returned result code of 100 also closes
 * this page. Text watchers enable each button only when its inputs are non-empty, and a 60-second
 * CountDownTimer disables the get-code view while it runs.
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
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.VerificationCodeBean;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountInput;//账户
    private EditText codeInput;//验证码
    private Button nextButton;//下一步
    private TextView getCodeView;//验证码

    private CountDownTimer countDownTimer;
    /**
     * Holds the code from the last successful request; it stays "" until one arrives and each new
     * request overwrites it.
     */
    private String identifyingCode = "";
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_password);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setTranslucent(this);

        initViews();

        bindListener();

        // Runs for 60000 ms and ticks every 1000 ms; onTick gets the remaining milliseconds, so
        // 59500 shows as 59 seconds by integer division. It is only started after a successful
        // code request.
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long l) {
                // Disabled on every tick, so the view cannot be tapped again until onFinish.
                getCodeView.setEnabled(false);
                getCodeView.setText(String.format("%s秒后重新发送", String.valueOf(l / 1000)));
            }

            @Override
            public void onFinish() {
                // Re-enabled even if the account field is empty by now; updateGetCodeButton only
                // runs again on the next account edit.
                getCodeView.setEnabled(true);
                getCodeView.setText("重新发送");
            }
        };
    }

    private void initViews() {
        // 导航栏
        ((MerchantTitleBar) findViewById(R.id.titleBar_login)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgetPasswordActivity.this.finish();
            }
        });

        accountInput = (EditText) findViewById(R.id.forget_account);
        codeInput = (EditText) findViewById(R.id.forget_code);
        nextButton = (Button) findViewById(R.id.forget_next_btn);
        getCodeView = (TextView) findViewById(R.id.forget_get_code);
        messageView = (TextView) findViewById(R.id.forget_message);
    }

    private void bindListener() {
        nextButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An account edit affects both buttons, while a code edit only affects the next
                // button.
                updateNextButton();
                updateGetCodeButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.forget_get_code) {
            // 请求验证码
            requestVerificationCode();

        } else if (id == R.id.forget_next_btn) {
            // Both sides are uppercased, so "ab12" typed by the user matches "AB12" from the
            // server.
            if (identifyingCode.toUpperCase().equals(codeInput.getText().toString().toUpperCase())) {
                Intent intent = new Intent(this, ResetPasswordActivity.class);
                // The reset page receives the account text as the seller phone, with option 0, and
                // is started for result 100.
                intent.putExtra("sellerPhone", accountInput.getText().toString());
                intent.putExtra("option", 0);
                startActivityForResult(intent, 100);

            } else {
                messageView.setText("验证码错误！");
            }
        }
    }

    /**
     * 更新下一步按钮颜色
     */
    private void updateNextButton() {
        // Next is enabled only when both the account and the code fields have text.
        if (TextUtils.isEmpty(accountInput.getText().toString()) || TextUtils.isEmpty(codeInput.getText().toString())) {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.shape_bg_gray_5);

        } else {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.shape_gradient_blue_6);
        }
    }

    /**
     * 更新获取验证码按钮
     */
    private void updateGetCodeButton() {
        // Runs only from the account watcher, so until the first edit the get-code view keeps its
        // layout state.
        if (TextUtils.isEmpty(accountInput.getText().toString())) {
            getCodeView.setEnabled(false);
            getCodeView.setTextColor(Color.parseColor("#ffdddddd"));
        } else {
            getCodeView.setEnabled(true);
            getCodeView.setTextColor(Color.parseColor("#ff6392fe"));
        }
    }

    private void requestVerificationCode() {

        // Sends the account text with AppConfig.channelCode and the fixed argument "1".
        ApiConfig.getService().sendShortMessage(accountInput.getText().toString(), AppConfig.channelCode, "1")
                .enqueue(new HttpResponseCallback<VerificationCodeBean>(this) {
                    @Override
                    public void onDataSuccess(VerificationCodeBean jsonObject, String message, String offset) {
                        // Stores the code and starts the countdown only on success; on failure
                        // nothing changes and the view stays enabled.
                        identifyingCode = jsonObject.getIdentifyingCode();
                        countDownTimer.start();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair request 100 and result 100 closes this page, so backing out of the reset
        // page leaves it open.
        if (requestCode == 100 && resultCode == 100) {
            finish();

        }

    }


}
