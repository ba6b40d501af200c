/*
 * Shows the seller's wallet, with the balance, the withdrawable amount, the run-coin balance and
 * whether a bank card is set, and routes taps on its rows to the matching screens. The values are
 * fetched once, in onCreate. initView must run before loadWalletInfo, because the response
 * callback writes into the text views that initView looks up. This activity is the single click
 * listener for every registered view and picks an action by switching on the view id.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller365.R;

public class MyWalletActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Balance text, filled from the account field of the wallet response.
     */
    private TextView amountText;
    private TextView withdrawText;//可提现金额
    private TextView bankCardText;//银行卡设置

    private TextView paobiText;//跑币

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        StatusBarUtil.setStatusBarTransparent(this);
        initView();
        // The wallet request is sent only here, so the shown values stay as first loaded until the
        // activity is created again.
        loadWalletInfo();
    }

    /**
     * 获取钱包信息
     */
    private void loadWalletInfo() {
        // Asynchronous request whose callback is tied to this activity; it writes the views only
        // when the response carries data, and the failure handler leaves the screen unchanged.
        ApiConfig.getService().initUserWallet().enqueue(new HttpResponseCallback<JSONObject>(MyWalletActivity.this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String msg) {
                if (data != null) {
                    amountText.setText(data.getString("account"));
                    withdrawText.setText("可提现金额￥" + data.getString("permitWithdrawCost"));
                    paobiText.setText("剩余跑币" + data.getString("runCoin"));
                    // An isBank value of "1" shows the not-set label; any other value, including a
                    // missing field that reads as null, shows the set label.
                    if ("1".equals(data.getString("isBank")))
                        bankCardText.setText("未设置");
                    else
                        bankCardText.setText("已设置");
                }
            }

            @Override
            public void onDataFailed(HttpFailedData data) {
            }
        });
    }

    private void initView() {
        // Each id registered here is dispatched to onClick below; a view not registered in this
        // list never reaches its case.
        findViewById(R.id.tv_accountflow).setOnClickListener(this);
        findViewById(R.id.rl_recharge).setOnClickListener(this);
        findViewById(R.id.rl_withdrawal).setOnClickListener(this);
        findViewById(R.id.rl_transaction_records).setOnClickListener(this);
        findViewById(R.id.rl_bankcard).setOnClickListener(this);
        findViewById(R.id.img_left).setOnClickListener(this);
        findViewById(R.id.rl_paobi).setOnClickListener(this);
        findViewById(R.id.rl_discount).setOnClickListener(this);
        findViewById(R.id.tv_queation).setOnClickListener(this);
        findViewById(R.id.rl_coupons).setOnClickListener(this);
        amountText = (TextView) findViewById(R.id.tv_mywallet_amount);
        withdrawText = (TextView) findViewById(R.id.tv_can_withdraw);
        paobiText = (TextView) findViewById(R.id.tv_paobi);
        bankCardText = (TextView) findViewById(R.id.tv_bankcard_set);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch picks the target screen by view
        // id.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            // Account flow and transaction records open the same screen and are told apart by the
            // from extra, "1" here and "2" below.
            case R.id.tv_accountflow://账户流水
                intent = new Intent(MyWalletActivity.this, AccountFlowActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            case R.id.rl_recharge://充值
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.rl_withdrawal://提现
                startActivity(new Intent(this, WithdrawalActivity.class));
                break;
            case R.id.rl_transaction_records://交易记录,收益明细
                intent = new Intent(MyWalletActivity.this, AccountFlowActivity.class);
                intent.putExtra("from", "2");
                startActivity(intent);
                break;
            case R.id.rl_bankcard://设置
                startActivity(new Intent(this, BankCardActivity.class));
                break;
            // The left image acts as the back button and closes this screen.
            case R.id.img_left:
                finish();
                break;
            case R.id.rl_paobi:
                startActivity(new Intent(this, PaoBiActivity.class));
                break;
            case R.id.rl_discount:
                startActivity(new Intent(this, DiscountActivity.class));
                break;
            case R.id.tv_queation:
                // Shows a dialog instead of navigating, explaining that the balance includes
                // frozen amounts from unfinished orders and that these cannot be withdrawn.
                MessageDialog messageDialog = new MessageDialog(MyWalletActivity.this,"账户余额包含冻结金额，冻结金\n额为未完成订单的金额总和，冻\n结金额不可提现！","知道了");
                messageDialog.show();
                break;
            case R.id.rl_coupons://优惠券
                startActivity(new Intent(this, CouponsMyWalletActivity.class));
                break;
            default:
                break;
        }
    }
}
