/*
 * Withdraws the seller's available balance to a bound bank card. onCreate starts the
 * initUserWithdraw request before initView assigns the views, so the reply handler that fills the
 * bank name, icon, available amount and history list needs the reply to arrive after onCreate
 * finishes. The reply's isPwd decides what the withdraw button does: "2" asks for the withdrawal
 * password in a dialog and submits it with the typed amount, while any other value opens
 * SetWithdrawalPasswordActivity. Tapping the bank row opens BankAccountActivity for a result, and
 * a returned card replaces cardId, which the next withdrawal sends.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.BankFlowBaen;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.PasswordInputDialog;
import com.shop.seller.ui.adapter.BankFlowAdapter2;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener{

    private MerchantTitleBar titleBar;
    private ListView recordListView;
    private BankFlowAdapter2 recordAdapter;
    /**
     * Replaced wholesale by the server's recordList, which may be null.
     */
    private List<BankFlowBaen.RecordListBean> list = new ArrayList<>();
    private ImageView bankIconImage;
    private TextView bankNameText,userAccountText,withdrawMessageText;
    private EditText moneyEdit;
    /**
     * Full reply of the last load. It stays null until the reply arrives, and the withdraw button
     * checks for that before reading isPwd.
     */
    private BankFlowBaen bankFlowInfo;

    private String isPwd = "";
    /**
     * Starts from the reply and is replaced by onActivityResult. Both the bank-row intent and
     * withdraw send the current value.
     */
    private String cardId = "";
    /**
     * Set only from a card returned by BankAccountActivity in onActivityResult.
     */
    private String logoUrl = "";
    private String bankName = "";
    private String realName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        loadBankFlow();
        initView();
    }

    // 获取记录
    private void loadBankFlow() {
        ApiConfig.getService().initUserWithdraw(SellerSession.sellerId).enqueue(new HttpResponseCallback<BankFlowBaen>(this) {
            @Override
            public void onDataSuccess(BankFlowBaen data, String code, String message) {
                bankFlowInfo = data;
                bankNameText.setText(data.bankName);
                // The hint appends the available amount, e.g. a permitWithdrawCost of "100.00"
                // gives "可提现金额100.00". userAccountText shows the same value.
                moneyEdit.setHint("可提现金额" + data.permitWithdrawCost);
                ShopUtils.loadImage(WithdrawalActivity.this,data.logoUrl, ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), bankIconImage);
                userAccountText.setText(data.permitWithdrawCost);
                isPwd = data.isPwd;
                cardId = data.cardId;
                list = data.recordList;
                // A null or empty history leaves the list without an adapter, so it shows nothing.
                // Otherwise a new adapter is built on each load.
                if (list != null && list.size() > 0) {
                    recordAdapter = new BankFlowAdapter2(WithdrawalActivity.this, list);
                    recordListView.setAdapter(recordAdapter);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });

    }

    private void initView() {
        titleBar = (MerchantTitleBar) findViewById(R.id.titleBar_recharge);
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {

                Intent intent = new Intent(WithdrawalActivity.this,RechargeFlowActivity.class);
                intent.putExtra("from","2");
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_bankcard).setOnClickListener(this);
        findViewById(R.id.btn_withdrawal).setOnClickListener(this);
        recordListView = (ListView) findViewById(R.id.lv_listview);
        moneyEdit = (EditText)findViewById(R.id.edit_money);
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Marks the withdraw button selected once any amount text is present. The amount
                // itself is not parsed or checked here.
                if (moneyEdit.getText().toString().length()>0){
                    findViewById(R.id.btn_withdrawal).setSelected(true);
                }
            }
        });

        // 银行信息
        bankIconImage = (ImageView)findViewById(R.id.bank_icon);
        bankNameText = (TextView)findViewById(R.id.tv_bank_name);
        userAccountText = (TextView)findViewById(R.id.tv_user_acount);
        withdrawMessageText = (TextView)findViewById(R.id.tv_withdraw_messgae);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_bankcard:
                Intent intent = new Intent(this,BankAccountActivity.class);
                intent.putExtra("cardId",cardId);
                // Request code 200 is matched in onActivityResult, together with result code 101,
                // to accept a newly chosen card.
                startActivityForResult(intent,200);
                break;
            case R.id.btn_withdrawal:
                // Ignores the tap until the initial load has succeeded, since isPwd is unknown
                // before then.
                if (bankFlowInfo == null) {
                    break;
                }
                // Only "2" leads to the password dialog; "1", null or any other value sends the
                // user to set a password first.
                if ("2".equals(bankFlowInfo.isPwd)){
                   PasswordInputDialog passwordDialog = new PasswordInputDialog(this);
                   passwordDialog.show();
                   passwordDialog.setTitle("请输入提现密码");
                   passwordDialog.setCallback(new PasswordInputDialog.PasswordCallback() {
                       @Override
                       public void submitPassword(String password) {
                           // The entered password goes straight to withdraw, which reads the
                           // amount from moneyEdit at that moment.
                           withdraw(password);
                       }
                   });
                }
                else {
                    Intent intent2 = new Intent(this,SetWithdrawalPasswordActivity.class);
                    startActivity(intent2);
                }
                break;
        }
    }

    // 提现
    private void withdraw(String password){
        // Sends the seller id, the current cardId, the amount text as typed and the password, plus
        // an empty final argument. On success only the server's message is shown; the balance and
        // history are not reloaded here.
        ApiConfig.getService().userWithdraw(SellerSession.sellerId, cardId, moneyEdit.getText().toString(), password, "").enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                ToastUtil.showToast(WithdrawalActivity.this,message);
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. Any other result leaves the current card and its display
        // unchanged.
        if (resultCode == 101 && requestCode == 200){
            // Later withdraw calls send this new cardId, so the choice takes effect without
            // reloading the screen.
            cardId = data.getStringExtra("cardId");
            logoUrl = data.getStringExtra("logoUrl");
            bankName = data.getStringExtra("bankName");
            realName = data.getStringExtra("realName");
            bankNameText.setText(bankName);
            ShopUtils.loadImage(this, logoUrl, ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), bankIconImage);
        }
    }
}
