/*
 * First step of setting a numeric withdrawal password. Once ItemPasswordLayout reports a complete
 * entry, the entered text goes as the "password" extra to SetWithdrawalPasswordAgainActivity for
 * confirmation. When the user returns to this screen, onRestart rebuilds the layout so the entry
 * starts empty. The back area only finishes this screen, and the close button returns to
 * MyWalletActivity with CLEAR_TOP.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.view.ItemPasswordLayout;
import com.shop.seller365.R;

/**
 * 设置提现密码第一步：输满 6 位后带着 "password" 打开 SetWithdrawalPasswordAgainActivity 再次输入
 */
public class SetWithdrawalPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ItemPasswordLayout passwordLayout;
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_withdrawer_password);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 两次密码不同时再次输入页关闭回到这里，重新输入
        setContentView(R.layout.activity_set_withdrawer_password);
        initView();
    }

    private void initView() {
        passwordLayout = (ItemPasswordLayout) findViewById(R.id.itemPasswordLayout);
        passwordLayout.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Intent intent = new Intent(SetWithdrawalPasswordActivity.this, SetWithdrawalPasswordAgainActivity.class);
                // The password is read at the moment of completion and passed on as plain text in
                // the extra.
                intent.putExtra("password", passwordLayout.getStrPassword());
                startActivity(intent);
            }
        });

        findViewById(R.id.title_left_layout).setOnClickListener(this);
        findViewById(R.id.tv_closebtn).setOnClickListener(this);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        tipsView.setText("请设置（数字）提现密码");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.tv_closebtn:
                Intent intent = new Intent(SetWithdrawalPasswordActivity.this, MyWalletActivity.class);
                // With CLEAR_TOP, if MyWalletActivity is already in the task, the activities above
                // it, this one included, are finished; the close button does not call finish here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
