/*
 * Lets a merchant top up the account balance. Each time the screen resumes it fetches the shop
 * name and balance. The user then picks a payment row and types an amount, and submitting asks the
 * server for a recharge order. The returned order id and amount are handed to PaymentDeskActivity.
 * The title bar's right button opens RechargeFlowActivity. initView must run in onCreate before
 * the first onResume, because the load callback writes into the text views it looks up.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

/**
 * 商户充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    private MerchantTitleBar titleBar;
    private RelativeLayout wxLayout;
    private RelativeLayout zfbLayout;
    private TextView shopNameText;
    private TextView accountText;
    private EditText moneyEdit;
    /**
     * This stays empty until one of the two payment rows is tapped. It then holds that row's code
     * as listed in the comment.
     */
    private String payWay = "";    // 1101 微信 1100支付宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadShopInfo();
    }

    private void loadShopInfo() {
        ApiConfig.getService().initUserRecharge(SellerSession.sellerId).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String msg, String code) {
                JSONObject jsonObject = data;
                // Both values are read by key from the server JSON, and the balance is shown with
                // a ¥ prefix.
                shopNameText.setText(jsonObject.getString("shopName"));
                accountText.setText("¥" + jsonObject.getString("account"));
            }

            // Failures are ignored here, so both labels keep whatever text they already showed.
            @Override
            public void onDataFailed(HttpFailedData data) {
            }
        });
    }

    private void initView() {
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        titleBar = (MerchantTitleBar) findViewById(R.id.titleBar_recharge);
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                // No "from" extra is passed, so RechargeFlowActivity opens in recharge-record mode
                // rather than withdrawal mode.
                startActivity(new Intent(RechargeActivity.this, RechargeFlowActivity.class));
            }
        });
        wxLayout = (RelativeLayout) findViewById(R.id.rl_recharge_wx);
        zfbLayout = (RelativeLayout) findViewById(R.id.rl_recharge_zfb);
        wxLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        accountText = (TextView) findViewById(R.id.tv_user_acount);
        moneyEdit = (EditText) findViewById(R.id.edit_money);
        // The recharge button is put in its selected state at once, whether or not a payment row
        // or amount has been chosen.
        findViewById(R.id.btn_recharge).setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first for every click, before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_recharge_wx:
                // Clearing both rows before selecting one keeps at most one payment row selected
                // at any time.
                resetPayWays();
                wxLayout.setSelected(true);
                payWay = "1101";
                break;
            case R.id.rl_recharge_zfb:
                resetPayWays();
                zfbLayout.setSelected(true);
                payWay = "1100";
                break;
            case R.id.btn_recharge://充值
                // Only emptiness is checked. The text goes to the server as typed, so number
                // format and range are left to the server.
                if (CommonUtil.isEmpty(moneyEdit.getText().toString())) {
                    ToastUtil.showToast(this, "请输入充值金额");
                    return;
                }
                submitRecharge();

                break;
        }
    }

    private void submitRecharge() {
        ApiConfig.getService().userRecharge(moneyEdit.getText().toString(),
                AppConfig.channelCode).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String msg, String code) {
                // The total shown on the payment desk comes from the server's "amount" field, not
                // from the typed text. payType "shopTopUp" tags this payment as a shop top-up.
                Intent intent = new Intent(RechargeActivity.this, PaymentDeskActivity.class);
                intent.putExtra("orderId", data.getString("orderId"));
                intent.putExtra("payBody", "在线充值（元）");
                intent.putExtra("totalPrice", data.getString("amount"));
                intent.putExtra("payType", "shopTopUp");
                startActivity(intent);
            }

            @Override
            public void onDataFailed(HttpFailedData data) {
            }
        });
    }

    private void resetPayWays() {
        zfbLayout.setSelected(false);
        wxLayout.setSelected(false);
    }
}
