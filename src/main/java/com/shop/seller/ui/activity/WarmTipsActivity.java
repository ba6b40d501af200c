/*
 * Loads the shop's friendly-tips text from the server into a single editor and sends the edited
 * text back. The fetch is started in onCreate before the submit listener is attached, and its
 * reply replaces whatever the editor holds when it arrives. A successful update shows the server
 * message and closes the screen.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller365.R;

public class WarmTipsActivity extends BaseActivity {

    private EditText tipsEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warm_tips);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        tipsEdit = (EditText) findViewById(R.id.edit_warm_tips);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        loadWarmTips();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the editor text as typed, which may be empty; nothing here checks it
                // before the request.
                ApiConfig.getService().updateFriendlyTips(tipsEdit.getText().toString()).enqueue(new HttpResponseCallback<JSONObject>(WarmTipsActivity.this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String code, String message) {
                        ToastUtil.showToast(WarmTipsActivity.this, message);
                        // The screen closes only on success, so after a failed update the user
                        // keeps their text.
                        finish();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData Data) {

                    }
                });

            }
        });
    }

    /**
     * 加载温馨提示
     */
    private void loadWarmTips() {
        ApiConfig.getService().getFriendlyTips().enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                // A missing "friendlyTips" key gives null, which leaves the editor empty.
                tipsEdit.setText(data.getString("friendlyTips"));

            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }
}
