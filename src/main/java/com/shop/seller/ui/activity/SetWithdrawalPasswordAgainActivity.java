/*
 * Second step of setting a withdrawal password. The first entry arrives in the "password" intent
 * extra, and the user types it again in an ItemPasswordLayout. When the two match, the value is
 * sent to the server for the current seller, and on success the screen returns to
 * BankCardActivity. On a mismatch a toast is shown and the activity finishes. The back control
 * closes this screen, and the close control goes back to MyWalletActivity.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.view.ItemPasswordLayout;
import com.shop.seller365.R;

public class SetWithdrawalPasswordAgainActivity extends BaseActivity implements View.OnClickListener {

    private ItemPasswordLayout passwordLayout;
    private TextView tipsView;
    /**
     * Replaced in onCreate by the "password" extra. If the extra is absent this becomes null, and
     * the equals check in the listener then always fails.
     */
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_withdrawer_password);
        // Read before initView so the completion listener has a value to compare against.
        password = getIntent().getStringExtra("password");

        initView();
    }

    private void initView() {

        passwordLayout = (ItemPasswordLayout) findViewById(R.id.itemPasswordLayout);
        passwordLayout.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String passwordAgain = passwordLayout.getStrPassword();
                // Exact string comparison. On a mismatch, finish() returns to whatever activity
                // lies below in the back stack, so the second entry is not kept.
                if(passwordAgain.equals(password)){
                    submitWithdrawalPassword();
                    ToastUtil.showToast(SetWithdrawalPasswordAgainActivity.this,"match");
                }else {
                    ToastUtil.showToast(SetWithdrawalPasswordAgainActivity.this,"两次密码不同");
                    finish();
                }
            }
        });

        findViewById(R.id.title_left_layout).setOnClickListener(this);
        findViewById(R.id.tv_closebtn).setOnClickListener(this);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        tipsView.setText("请再次输入（数字）提现密码");
    }

    /**
     * Sends the layout's current text rather than the stored first entry; the two are equal here
     * because this is only called after the match check succeeds.
     */
    private void submitWithdrawalPassword(){
        ApiConfig.getService().updateWithdrawPwd(SellerSession.sellerId, passwordLayout.getStrPassword())
                .enqueue(new HttpResponseCallback<JSONObject>(this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String message, String otherMessage) {
                        ToastUtil.showToast(SetWithdrawalPasswordAgainActivity.this, otherMessage);
                        Intent intent = new Intent(SetWithdrawalPasswordAgainActivity.this, BankCardActivity.class);
                        // With CLEAR_TOP, if BankCardActivity is already in the task, every
                        // activity above it, including this one, is removed from the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; only the two ids below are handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.tv_closebtn:
                // CLEAR_TOP again removes the screens above MyWalletActivity if it is already in
                // the task.
                Intent intent = new Intent(SetWithdrawalPasswordAgainActivity.this, MyWalletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
