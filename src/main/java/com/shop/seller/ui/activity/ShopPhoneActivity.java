/*
 * Lets the seller view and edit the shop's sellerTel number, and shows sellerPhone, which is
 * changed through ShopPhoneChangeActivity. Each resume fetches the shop info; a non-blank
 * sellerTel fills the field and locks it. The change button unlocks the field and swaps in the
 * keep button. The keep button locks the field again and sends its text to the server.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

public class ShopPhoneActivity extends BaseActivity {
    private EditText phoneEdit;
    private TextView keepTpView;
    private TextView changeTpView;
    private TextView changePhoneView;
    private TextView sellerPhoneView;
    /**
     * Both are filled by loadShopInfo. sellerPhone is what the change screen receives, so it is
     * still empty if the seller opens that screen before the response arrives.
     */
    private String sellerPhone = "";
    private String sellerTel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_phone);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        keepTpView = (TextView) findViewById(R.id.tv_keep_tp);
        changeTpView = (TextView) findViewById(R.id.tv_change_tp);
        changePhoneView = (TextView) findViewById(R.id.tv_change_phone);
        sellerPhoneView = (TextView) findViewById(R.id.tv_sellerPhone);
        // Unlocking shows the keep view and hides the change view. Every handler here toggles the
        // two as a pair, so only one of them is visible at a time.
        findViewById(R.id.tv_change_tp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepTpView.setVisibility(View.VISIBLE);
                changeTpView.setVisibility(View.GONE);
                phoneEdit.setEnabled(true);
            }
        });
        keepTpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepTpView.setVisibility(View.GONE);
                changeTpView.setVisibility(View.VISIBLE);
                phoneEdit.setEnabled(false);
                // The number is saved only from this button, after the field has been locked
                // again.
                savePhone();
            }
        });
        changePhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopPhoneActivity.this, ShopPhoneChangeActivity.class);
                intent.putExtra("sellerPhone", sellerPhone);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadShopInfo();
    }

    /**
     * 修改电话
     */
    private void savePhone() {
        // Sends whatever text the field holds, including an empty string. Success toasts transNo,
        // and onDataFailed does nothing.
        ApiConfig.getService().updateSellerTel(phoneEdit.getText().toString()).enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject jsonBody, String channelNo, String transNo) {
                ToastUtil.showToast(ShopPhoneActivity.this, transNo);
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });

    }

    /**
     * 获取信息
     */
    private void loadShopInfo() {
        ApiConfig.getService().getShopInfo().enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject jsonBody, String channelNo, String transNo) {
                if (null != jsonBody) {
                    sellerTel = jsonBody.getString("sellerTel");
                    sellerPhone = jsonBody.getString("sellerPhone");
                    // A blank number leaves the field and the buttons in whatever state the layout
                    // or an earlier toggle left them.
                    if (CommonUtil.isNotBlank(sellerTel)) {
                        phoneEdit.setText(sellerTel);
                        // Puts the cursor after the last character.
                        phoneEdit.setSelection(sellerTel.length());
                        keepTpView.setVisibility(View.GONE);
                        changeTpView.setVisibility(View.VISIBLE);
                        phoneEdit.setEnabled(false);
                    }
                    sellerPhoneView.setText(sellerPhone);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });

    }
}
