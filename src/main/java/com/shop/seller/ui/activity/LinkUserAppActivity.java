/*
 * Lets the user attach a phone number in one of two modes chosen by the tab bar: tab 0 links an
 * existing account and tab 1 creates a new one. Each mode has its own send-code button, which the
 * tab listener shows or hides. Each button calls a different endpoint and starts its own 60-second
 * countdown, whose ticks reach a matching Handler that relabels and disables that button.
 * Submitting checks that the shared phone and code fields are filled, sends them to the endpoint
 * for the selected tab and closes the screen on success. initViews must run before any click or
 * tab change, since every handler dereferences the view fields it sets.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.util.CountdownTimer;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller365.R;

/**
 * 关联小客户端
 */
public class LinkUserAppActivity extends BaseActivity
        implements View.OnClickListener {

    private TextView getCodeText;
    private TextView getCodePhoneText;
    private Button loginButton;
    private CheckBox agreeCheckBox;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TabLayout tabLayout;
    /**
     * Two independent timers of 60 000 ms in 1 000 ms steps, so each send-code button keeps its
     * own cooldown.
     */
    private CountdownTimer countDownTimer, countDownTimerPhone;
    private String identifyingCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_userapp);
        // Each timer is handed the Handler that updates its own button: mHandler drives get_code
        // and getCodePhoneHandler drives get_code_phone.
        countDownTimer = new CountdownTimer(60000, 1000, mHandler);
        countDownTimerPhone = new CountdownTimer(60000, 1000, getCodePhoneHandler);
        initViews();
    }

    /**
     * Reads msg.arg1 as the timer event: 0 is a tick whose obj holds the remaining milliseconds,
     * and 1 is the end. Example: obj "59000" gives 59000 / 1000 = 59 and the label 59秒后重新发送. The
     * button stays disabled until event 1 re-enables it and marks it selected.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    //倒计时
                    getCodeText.setEnabled(false);
                    getCodeText.setText(String.format("%s秒后重新发送", String.valueOf(Long.valueOf((msg.obj.toString())) / 1000)));
                    break;
                case 1:
                    //结束
                    getCodeText.setText("重新发送");
                    getCodeText.setSelected(true);
                    getCodeText.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Same tick and end handling as mHandler, applied to the get_code_phone button so the two
     * cooldowns never share a label.
     */
    @SuppressLint("HandlerLeak")
    private Handler getCodePhoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    //倒计时
                    getCodePhoneText.setEnabled(false);
                    getCodePhoneText.setText(String.format("%s秒后重新发送", String.valueOf(Long.valueOf((msg.obj.toString())) / 1000)));
                    break;
                case 1:
                    //结束
                    getCodePhoneText.setText("重新发送");
                    getCodePhoneText.setSelected(true);
                    getCodePhoneText.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * Submit picks the request from the selected tab, not from which send-code button was used, so
     * position 0 links and any other position creates.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.get_code:
                requestCode();
                break;
            case R.id.get_code_phone:
                //申请的手机号
                requestCodeByPhone();
                break;
            case R.id.btn_login_sub:
                //提交
                if (tabLayout.getSelectedTabPosition() == 0) {
                    linkExistingAccount();
                } else {
                    createNewAccount();
                }
                break;
        }
    }

    /**
     * 关联已有账号
     */
    private void linkExistingAccount() {
        // The first empty field stops the request with a toast. The code is sent as typed, with no
        // length check here, and on success the server message is toasted and the screen closes.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (CommonUtil.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (CommonUtil.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        ApiConfig.getService().linkPtAccount(phone, code).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject msg, String method, String message) {
                ToastUtil.showToast(LinkUserAppActivity.this, message);
                LinkUserAppActivity.this.finish();
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * 创建新账号
     */
    private void createNewAccount() {
        // Same validation and success handling as linkExistingAccount; only the endpoint differs.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (CommonUtil.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (CommonUtil.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        ApiConfig.getService().createAccount(phone, code).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject msg, String method, String message) {
                ToastUtil.showToast(LinkUserAppActivity.this, message);
                LinkUserAppActivity.this.finish();
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * 请求验证码(用手机注册)
     */
    private void requestCode() {
        // Only this create-mode button requires the agreement box; requestCodeByPhone sends
        // without checking it.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast(this, "请阅读并同意" + getString(R.string.place_holder_5));
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (CommonUtil.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // The cooldown starts only after the server confirms the send, so a failed request leaves
        // the button usable for another try; the identifyingCode value from the response is stored
        // in the field.
        ApiConfig.getService().sendLinkPhoneCode(phone).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject o, String method, String message) {
                identifyingCode = o.getString("identifyingCode");
                countDownTimer.start();
                ToastUtil.showToast(LinkUserAppActivity.this, message);
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * 用申请的手机号,请求验证码
     */
    private void requestCodeByPhone() {
        String phone = phoneEdit.getText().toString();
        if (CommonUtil.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // Link-mode counterpart of requestCode: no agreement check, a different endpoint, and the
        // countDownTimerPhone cooldown on get_code_phone.
        ApiConfig.getService().sendPhoneCode(phone).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject o, String method, String message) {
                identifyingCode = o.getString("identifyingCode");
                countDownTimerPhone.start();
                ToastUtil.showToast(LinkUserAppActivity.this, message);
            }

            @Override
            public void onDataFailed(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * 初始化view
     */
    private void initViews() {
        getCodeText = (TextView) findViewById(R.id.get_code);
        getCodeText.setOnClickListener(this);
        getCodePhoneText = (TextView) findViewById(R.id.get_code_phone);
        getCodePhoneText.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btn_login_sub);
        loginButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.set_password_check);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_identifyingCode);
        tabLayout = (TabLayout) findViewById(R.id.tab_title);
        // Tab order matters because onClick maps position 0 to linking and any other position to
        // creation.
        tabLayout.addTab(tabLayout.newTab().setText("关联已有账号"));
        tabLayout.addTab(tabLayout.newTab().setText("创建新账号"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps which send-code button is visible and clears any code typed
                // for the previous mode.
                switch (tab.getPosition()) {
                    case 0:
                        getCodePhoneText.setVisibility(View.VISIBLE);
                        getCodeText.setVisibility(View.GONE);
                        codeEdit.setText("");
                        break;
                    case 1:
                        getCodePhoneText.setVisibility(View.GONE);
                        getCodeText.setVisibility(View.VISIBLE);
                        codeEdit.setText("");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Marks the submit button selected once the code has six or more characters, e.g.
                // length 6 > 5.
                if (codeEdit.getText().toString().length() > 5)
                    loginButton.setSelected(true);
            }
        });
    }
}
