/*
 * Shows the linked account id and the run-coin balance, and has one button whose action depends on
 * whether an account is linked. With no link, the button opens a dialog that leads to
 * LinkUserAppActivity. With a link, it launches an external app by package name, or shows a toast
 * if that app is not installed. Both values are requested in onCreate and again on every resume.
 * The right title button opens the run-coin flow screen.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

/**
 * 跑币
 */
public class PaoBiActivity extends BaseActivity {
    private TextView linkUserText;// 关联账号
    private TextView paobiText;// 跑币
    private Button submitButton;
    /**
     * Set by each server response; until one arrives, the empty default makes the button show the
     * linking dialog.
     */
    private String linkUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paobi);
        // onResume requests the same data again, so opening the screen sends two requests.
        loadAccountInfo();
        linkUserText = (TextView) findViewById(R.id.tv_linkUser);
        paobiText = (TextView) findViewById(R.id.tv_paobi);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // An empty linkUserId means no account is linked, so the dialog offers to link
                // one.
                if (CommonUtil.isEmpty(linkUserId)) {
                    MessageDialog dialog = new MessageDialog(PaoBiActivity.this, "下单支付快达配送费时即可使用此账\n号中的跑币、优惠券、打折券！", "去关联", "请关联快达平台账号");
                    dialog.show();
                    dialog.setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle data) {
                            // Opens the linking screen; onResume reloads the account info on
                            // return, so a new link appears without restarting this screen.
                            startActivity(new Intent(PaoBiActivity.this, LinkUserAppActivity.class));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    PackageInfo packageInfo = null;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which leaves packageInfo null and leads to the toast.
                        packageInfo = getPackageManager().getPackageInfo("com.strong.errands", 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo == null)
                    {
                        ToastUtil.showToast(PaoBiActivity.this, "此程序未安装");
                        return;

                    } else {
                        // Launches the installed app through its launcher intent.
                        Intent resolveIntent = getPackageManager().getLaunchIntentForPackage("com.strong.errands");
                        startActivity(resolveIntent);
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the link and the balance each time the screen comes back to the foreground.
        loadAccountInfo();
    }

    /**
     * 跑币基本信息
     */
    private void loadAccountInfo() {
        ApiConfig.getService().initMineRunCoin().enqueue(new HttpResponseCallback<JSONObject>(PaoBiActivity.this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String msg) {
                // The link id is kept for the button check and also shown as text.
                linkUserId = data.getString("linkUserId");
                linkUserText.setText(data.getString("linkUserId"));
                paobiText.setText(data.getString("runCoin"));
            }

            @Override
            public void onDataFailed(HttpFailedData data) {

            }
        });
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        startActivity(new Intent(this, PaoBiFlowActivity.class));
    }

}
