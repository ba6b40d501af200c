/*
 * Collects a cardholder name and a bank card number and looks up the bank name from the server
 * while the user types. Once the agreement box is ticked, it passes all three values on to
 * VerifyPhoneNumberActivity. Both text watchers call queryBankName, which always sends the current
 * text of both fields, so an edit to either field starts a lookup for the pair.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

public class AddBankCardAcitvity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEdit;
    private EditText bankNumberEdit;
    private TextView bankNameView;

    private CheckBox agreeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_next_stept).setOnClickListener(this);
        findViewById(R.id.tv_url).setOnClickListener(this);
        userNameEdit = (EditText)findViewById(R.id.edit_user_name);
        bankNumberEdit = (EditText)findViewById(R.id.edit_bank_number);
        bankNameView = (TextView)findViewById(R.id.tv_bank_name);
        agreeCheckBox = (CheckBox)findViewById(R.id.cb_check);

        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit once the name is longer than two characters, so each further
                // keystroke sends another lookup.
                if(userNameEdit.getText().toString().length() > 2){
                    queryBankName();
                }
            }
        });

        bankNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts a lookup on every edit once the card number passes ten characters, again
                // sending both fields' current text.
                if(bankNumberEdit.getText().toString().length() > 10){
                    queryBankName();
                }
            }
        });
    }

    private void queryBankName(){
        // Captured at request time so the failure callback can tell whether the number has changed
        // since.
        final String cardId = bankNumberEdit.getText().toString();
        ApiConfig.getService().validateBankCardId(cardId, userNameEdit.getText().toString())
                .enqueue(
                        new HttpResponseCallback<JSONObject>(this) {
                            @Override
                            public void onDataSuccess(JSONObject jsonObject, String message, String code) {
                                // Shows the bankName value from the reply object.
                                bankNameView.setText(jsonObject.getString("bankName"));
                            }

                            @Override
                            public void onDataFailed(HttpFailedData failedData) {
                                // A late failure for an older card number leaves the current name.
                                if (cardId.equals(bankNumberEdit.getText().toString())) {
                                    bankNameView.setText("");
                                }
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_next_stept:
                // If the box is not ticked, a toast appears and the user stays on this screen.
                if(!agreeCheckBox.isChecked()){
                    ToastUtil.showToast(this,"同意");
                    return;
                }
                Intent intent = new Intent(this,VerifyPhoneNumberActivity.class);
                intent.putExtra("cardId", bankNumberEdit.getText().toString());
                // Passes whatever the bank name view holds at tap time, which is empty if no
                // lookup has succeeded yet.
                intent.putExtra("bankName", bankNameView.getText().toString());
                intent.putExtra("realName", userNameEdit.getText().toString());
                startActivity(intent);
                break;
        }
    }
}
