/*
 * Runs a seller's shop management screen: it loads shop info on each resume, shows the opening
 * state, opening hours and two virtual group switches, and sends row taps to other screens. Each
 * switch asks for confirmation through an AskDialog, then flips, updates its flag field and sends
 * both flags together; cancelling reloads from the server. Changing the opening state takes two
 * steps: changeOpeningStatus sends the chosen code first, and only on errorCode "100" does
 * saveOpeningStatus send it to a second endpoint, after a prompt unless the server message is
 * empty and the code is "1700". openingStatusCode carries the chosen code between these steps,
 * while openingStatus holds the last loaded or saved code given to the state dialog.
 */
package com.shop.seller.ui.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.ui.evaluate.BusinessStatusDialog;
import com.shop.seller.ui.manageshop.ManageShopActivity;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class ShopManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView shopStateText;
    private TextView shopTimeText;
    private ImageView groupSwitch;
    private ImageView cashbackSwitch;

    /**
     * Kept in a field so its own cancel callback and the status-change network callbacks can
     * dismiss it; each tap on the state row replaces it with a new dialog.
     */
    BusinessStatusDialog stateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        // All eight rows share this activity as click listener and are told apart by view id in
        // onClick.
        findViewById(R.id.rl_business_state).setOnClickListener(this);
        findViewById(R.id.rl_business_time).setOnClickListener(this);
        findViewById(R.id.rl_business_fix).setOnClickListener(this);
        findViewById(R.id.rl_business_message).setOnClickListener(this);
        findViewById(R.id.rl_business_qrcode).setOnClickListener(this);
        findViewById(R.id.rl_business_orderset).setOnClickListener(this);
        findViewById(R.id.rl_business_delivery).setOnClickListener(this);
        findViewById(R.id.rl_business_set).setOnClickListener(this);
        shopStateText = findViewById(R.id.tv_shop_state);
        shopTimeText = findViewById(R.id.tv_shop_time);
        cashbackSwitch = findViewById(R.id.switch_business_back);
        groupSwitch = findViewById(R.id.switch_business_group);
        MerchantTitleBar titleBar = findViewById(R.id.titleBar_addGoods);
        // Only the right button is handled here; it opens the message screen.
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                startActivity(new Intent(ShopManageActivity.this, MessageActivity.class));
            }
        });

        //拼团 1 选中状态
        groupSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state stands for on, so tapping a selected switch asks to turn it
                // off and an unselected one asks to turn it on. The switch does not change until
                // the dialog reports a result.
                if (groupSwitch.isSelected()) {
                    AskDialog askDialog = new AskDialog(ShopManageActivity.this,
                            "正在进行中的拼团购活动将取消虚拟成团",
                            "", "取消", "确定");
                    askDialog.setCanceledOnTouchOutside(false);
                    askDialog.show();
                    askDialog.setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            groupSwitch.setSelected(false);
                            // The flag changes together with the switch because saveAutoFlags
                            // reads both fields and must send the new value.
                            groupFlag = "0";
                            saveAutoFlags();
                        }

                        @Override
                        public void onCancel() {
                            // Reloading resets both switches and both flags from the server,
                            // dropping any local change that was not saved.
                            loadShopInfo();
                            askDialog.dismiss();
                        }
                    });
                    // Returning here keeps the turn-on branch below from also running for a switch
                    // that was on.
                    return;
                }

                AskDialog askDialog = new AskDialog(ShopManageActivity.this,
                        "正在进行中的拼团购活动将开启虚拟成团",
                        "", "取消", "确定");
                askDialog.setCanceledOnTouchOutside(false);
                askDialog.show();
                askDialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        groupSwitch.setSelected(true);
                        groupFlag = "1";
                        saveAutoFlags();
                    }

                    @Override
                    public void onCancel() {
                        loadShopInfo();
                        askDialog.dismiss();
                    }
                });
            }
        });
        //拼返现 1 选中状态
        cashbackSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the group switch, but only cashbackFlag changes; saveAutoFlags
                // still sends the current groupFlag with it.
                if (cashbackSwitch.isSelected()) {
                    AskDialog askDialog = new AskDialog(ShopManageActivity.this,
                            "正在进行中的拼返现活动将取消虚拟成团",
                            "", "取消", "确定");
                    askDialog.setCanceledOnTouchOutside(false);
                    askDialog.show();
                    askDialog.setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            cashbackSwitch.setSelected(false);
                            cashbackFlag = "0";
                            saveAutoFlags();
                        }

                        @Override
                        public void onCancel() {
                            loadShopInfo();
                            askDialog.dismiss();
                        }
                    });
                    return;
                }

                AskDialog askDialog = new AskDialog(ShopManageActivity.this,
                        "正在进行中的拼返现活动将开启虚拟成团",
                        "", "取消", "确定");
                askDialog.setCanceledOnTouchOutside(false);
                askDialog.show();
                askDialog.setListener(new MerchantDialog.DialogListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        cashbackSwitch.setSelected(true);
                        cashbackFlag = "1";
                        saveAutoFlags();
                    }

                    @Override
                    public void onCancel() {
                        loadShopInfo();
                        askDialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, shows values changed while this screen
        // was in the background once the user returns to it.
        loadShopInfo();
    }

    private String pendingStatus = null;
    private String cashbackFlag = "0";//自动成团开启状态：0：关闭，1开启
    private String groupFlag = "0";//虚拟成团开启状态：0：关闭，1开启

    /**
     * Both flags go out on every save. Each field takes the server's value at load and changes
     * when its own switch is confirmed. The switch is flipped before this request, and a failed request shows
     * nothing, so the switch may show a state the server never stored until the next reload.
     */
    private void saveAutoFlags() {
        ApiConfig.getService().updateAutomaticFlag(cashbackFlag, groupFlag).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String retCode, String retMsg) {
                ToastUtil.showToast(getApplicationContext(), retMsg);
            }

            @Override
            public void onDataFailed(HttpFailedData data) {

            }
        });
    }

    /**
     * Working value for a state change: loadShopInfo and each choice in the state dialog overwrite
     * it, and saveOpeningStatus sends whatever it holds when its request runs.
     */
    private String openingStatusCode = "0";
    /**
     * Last code loaded from the server or confirmed by a save; the state dialog opens with it, so
     * a choice that is not saved leaves it unchanged.
     */
    private String openingStatus = "";

    /**
     * 加载店铺信息
     */
    private void loadShopInfo() {

        // Runs on every resume and after each cancelled switch dialog; it is the only place that
        // sets the switches from server data.
        ApiConfig.getService().getShopInfo().enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String retCode, String retMsg) {
                if (data != null) {
                    // Both fields take the same server value, so after a load the working code and
                    // the confirmed code agree.
                    openingStatusCode = data.getString("openingStatus");
                    openingStatus = data.getString("openingStatus");
                    // Only these four codes change the text; any other code or a missing field
                    // leaves the earlier text. 1702 and 1703 show the same text.
                    if ("1700".equals(openingStatusCode)) {
                        shopStateText.setText("营业中");
                    } else if ("1701".equals(openingStatusCode)) {
                        shopStateText.setText("临时休息");
                    } else if ("1702".equals(openingStatusCode)) {
                        shopStateText.setText("暂停营业");
                    } else if ("1703".equals(openingStatusCode)) {
                        shopStateText.setText("暂停营业");
                    }
                }
                // A null data object also skips the hours and switches, so they keep their
                // previous values.
                if (data == null) {
                    return;
                }
                // The hours text comes straight from shopOpenTime with no formatting.
                shopTimeText.setText(data.getString("shopOpenTime"));
                // Anything other than "0", including a missing field, shows the switch as on; the
                // flags sent by the next save follow the switches.
                if ("0".equals(data.getString("automaticCashbackFlag"))) {
                    cashbackSwitch.setSelected(false);
                } else {
                    cashbackSwitch.setSelected(true);
                }
                if ("0".equals(data.getString("automaticGroupFlag"))) {
                    groupSwitch.setSelected(false);
                } else {
                    groupSwitch.setSelected(true);
                }
                // Example: automaticCashbackFlag "2" selects the cashback switch, and this line
                // then stores "1" in cashbackFlag.
                cashbackFlag = cashbackSwitch.isSelected() ? "1" : "0";
                groupFlag = groupSwitch.isSelected() ? "1" : "0";
            }

            @Override
            public void onDataFailed(HttpFailedData data) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; ids not listed below fall through the switch with
        // no action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_business_state:
                // A new dialog is built on each tap with openingStatus, the last loaded or saved
                // code, not with a choice that was made but not saved.
                stateDialog = new BusinessStatusDialog(ShopManageActivity.this, openingStatus,
                        new MerchantDialog.DialogListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                // A missing choiceType ends the handling here, with no request
                                // sent.
                                openingStatusCode = bundle.getString("choiceType");
                                if (openingStatusCode == null) {
                                    return;
                                }
                                changeOpeningStatus(openingStatusCode);
                            }

                            @Override
                            public void onCancel() {
                                stateDialog.dismiss();
                            }
                        });
                stateDialog.show();
                break;
            case R.id.rl_business_time:
                startActivity(new Intent(this, ChangeBusinessHoursActivity.class));
                break;
            case R.id.rl_business_fix:
                startActivity(new Intent(this, ManageShopActivity.class));

                break;
            case R.id.rl_business_message:
                startActivity(new Intent(this, ShopMessageActivity.class));
                break;
            case R.id.rl_business_qrcode:
                startActivity(new Intent(this, ShopQRCodeActivity.class));

                break;
            case R.id.rl_business_orderset:
                startActivity(new Intent(this, GetOrderConfigureActivity.class));
                break;
            case R.id.rl_business_delivery:
                startActivity(new Intent(this, DistributionManagementReActivity.class));
                break;
            case R.id.rl_business_set:
                startActivity(new Intent(this, GroupBuySetActivity.class));
                break;

        }
    }

    /**
     * 更改营业状态
     */
    private void changeOpeningStatus(String status) {


        // With a plain Retrofit Callback the body's errorCode and message are read here directly;
        // a null body, as Retrofit gives for a non-success HTTP response, returns before the state
        // dialog is dismissed.
        ApiConfig.getService().toUpdateOpeningStatus(status)
                .enqueue(new Callback<com.shop.seller.http.BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<com.shop.seller.http.BaseResponse<String>> call,
                                           Response<com.shop.seller.http.BaseResponse<String>> response) {
                        com.shop.seller.http.BaseResponse<String> body = response.body();
                        if (body == null) {
                            return;
                        }
                        // errorCode "0" only shows the server message and saves nothing; "100"
                        // leads to saveOpeningStatus; any other code just closes the state dialog.
                        switch (body.errorCode) {
                            case "0": {
                                final MessageDialog dialog = new MessageDialog(ShopManageActivity.this,
                                        body.message, "我知道了", "");
                                dialog.setListener(new MerchantDialog.DialogListener() {
                                    @Override
                                    public void onResult(Bundle result) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                dialog.show();
                            }
                            break;
                            case "100":
                                // Example: choosing "1700" with errorCode "100" and an empty
                                // message saves at once; choosing "1701" with an empty message
                                // still goes through the prompt below.
                                if (TextUtils.isEmpty(body.message)
                                        && "1700".equals(status)) {
                                    saveOpeningStatus();
                                    break;
                                }
                                AskDialog.Builder builder = new AskDialog.Builder(ShopManageActivity.this);
                                builder.setTitle(body.message).setListener(new MerchantDialog.DialogListener() {
                                    @Override
                                    public void onResult(Bundle result) {
                                        // Only the prompt's result saves; its cancel does nothing,
                                        // so no second request is sent.
                                        saveOpeningStatus();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                builder.show();
                                break;
                        }
                        // Reached after every non-null body, including codes not handled above, so
                        // the state dialog closes while any prompt or message dialog opened above
                        // stays up.
                        if (stateDialog != null) {
                            stateDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<com.shop.seller.http.BaseResponse<String>> call, Throwable t) {

                    }
                });
    }


    //营业状态弹框请求
    private void saveOpeningStatus() {
        // Sends the openingStatusCode field rather than a parameter, so the code saved is the one
        // the field holds when this runs.
        ApiConfig.getService().updateOpeningStatus(openingStatusCode)
                .enqueue(new Callback<com.shop.seller.http.BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<com.shop.seller.http.BaseResponse<String>> call, Response<com.shop.seller.http.BaseResponse<String>> response) {
                        com.shop.seller.http.BaseResponse<String> body = response.body();
                        if (body == null) {
                            return;
                        }
                        // Here only "100" updates the shown state; "0" shows the server message
                        // and leaves the state text and openingStatus as they were.
                        switch (body.errorCode) {
                            case "0": {
                                final MessageDialog dialog = new MessageDialog(ShopManageActivity.this,
                                        body.message, "我知道了", "");
                                dialog.setListener(new MerchantDialog.DialogListener() {
                                    @Override
                                    public void onResult(Bundle result) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                dialog.show();
                            }
                            break;
                            case "100":
                                // Example: after choosing "1701", this sets openingStatus to
                                // "1701" and the text to 临时休息, so the next state dialog opens with
                                // "1701".
                                refreshStatusText();
                                break;
                        }
                        if (stateDialog != null) {
                            stateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                    }
                });

    }

    //刷新营业状态
    private void refreshStatusText() {
        // An empty or null code changes nothing. openingStatus takes any non-empty code, but the
        // text changes only for the four listed codes, the same mapping loadShopInfo uses.
        if (!TextUtils.isEmpty(openingStatusCode)) {
            openingStatus = openingStatusCode;
            switch (openingStatusCode) {
                case "1700":
                    shopStateText.setText("营业中");
                    break;
                case "1701":
                    shopStateText.setText("临时休息");
                    break;
                case "1702":
                    shopStateText.setText("暂停营业");
                    break;
                case "1703":
                    shopStateText.setText("暂停营业");
                    break;
            }
        }
    }
}
