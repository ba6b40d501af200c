/*
 * Lets the seller confirm their phone with an SMS code before a bank card is bound. Tapping the
 * send-code control requests a code for SellerSession.sellerId; on success it disables the control
 * and starts countDownTimer, whose messages reach mHandler and rewrite the control's label.
 * Submitting posts the typed code. Only after the server accepts it does checkWithdrawalPassword
 * send the card details taken from the launching Intent, and a reply flag of "1" then opens
 * SetWithdrawalPasswordActivity.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.CountdownTimer;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.BankCardNoteDialog;
import com.shop.seller365.R;

public class VerifyPhoneNumberActivity extends BaseActivity{

    private TextView sendCodeButton,noVerifyText,userPhoneText;
    private Button submitButton;
    private EditText verifyCodeEdit;
    private CountdownTimer countDownTimer = null;
    /**
     * Card details filled from the Intent extras in onCreate. getStringExtra yields null for a
     * missing extra, so these may hold null rather than the empty default, and
     * checkWithdrawalPassword sends them unchanged.
     */
    private String cardId = "";
    private String bankName = "";
    private String realName = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0: // 跟新文字
                    sendCodeButton.setEnabled(false);
                    // msg.obj is read as milliseconds and shown as whole seconds by integer
                    // division, so 59000 gives "重新获取59s" and 1500 gives "重新获取1s". A non-numeric
                    // obj would throw NumberFormatException.
                    sendCodeButton.setText("重新获取" + Long.valueOf(msg.obj.toString()) / 1000 + "s");
                    break;
                case 1: // 结束
                    // Re-enabling the control here is what allows another code request once the
                    // countdown ends.
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("重新获取密码");
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        initView();
        Intent intent = getIntent();
        cardId = intent.getStringExtra("cardId");
        bankName = intent.getStringExtra("bankName");
        realName = intent.getStringExtra("realName");
        // Built in onCreate, so it exists before any click can reach requestVerifyCode, whose
        // success callback calls start() on it. It receives 60000 and 1000 ms, with mHandler as
        // its message target.
        countDownTimer = new CountdownTimer(60000L, 1000L, mHandler);
    }

    private void initView(){

        sendCodeButton = (TextView) findViewById(R.id.btn_dialog_getPwd);
        sendCodeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
        noVerifyText = (TextView)findViewById(R.id.tv_noverify);
        noVerifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankCardNoteDialog bankCardNoteDialog = new BankCardNoteDialog(VerifyPhoneNumberActivity.this,"收不到验证码");
                bankCardNoteDialog.show();
            }
        });
        userPhoneText = (TextView)findViewById(R.id.user_phone);
        userPhoneText.setText(SellerSession.sellerPhone);
        submitButton = (Button)findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerifyCode();
            }
        });
        verifyCodeEdit = (EditText)findViewById(R.id.et_verifycode);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is marked selected as soon as the field holds at least one character.
                if (verifyCodeEdit.getText().toString().length()>0){
                    submitButton.setSelected(true);
                }
            }
        });

    }

    // 验证验证码
    private void submitVerifyCode(){
        // Sends the raw field text, which may be empty. The bank-card request is made only from
        // the success callback, so card details are never sent before the code is accepted.
        ApiConfig.getService().validatePhoneCode(verifyCodeEdit.getText().toString()).enqueue(new HttpResponseCallback<JSONObject>(this){
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                checkWithdrawalPassword();
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }

    //验证是否存在提现密码
    private void checkWithdrawalPassword(){
        // Sends the seller id with the card number, bank name and account holder that the
        // launching Intent supplied.
        ApiConfig.getService().addBankInfo(SellerSession.sellerId, cardId, bankName, realName).enqueue(new HttpResponseCallback<JSONObject>(this){
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                // Only the value "1" opens the password-setup screen. Any other value, including
                // null from a missing key, leaves the user on this screen.
                String isPwd = data.getString("isPwd");
                if ("1".equals(isPwd)){
                    Intent intent = new Intent(VerifyPhoneNumberActivity.this,SetWithdrawalPasswordActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });

    }

    // 发送验证码
    private void requestVerifyCode() {
        ApiConfig.getService().getPhoneCode(SellerSession.sellerId).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                // Shows the 60-second label at once, so the control reads correctly before the
                // handler's first update. Disabling it blocks repeat requests while the countdown
                // runs.
                sendCodeButton.setText("重新获取60s");
                sendCodeButton.setEnabled(false);
                countDownTimer.start();
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }

}
