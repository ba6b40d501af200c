/*
 * Shows a shop's current name and runs a rename-review flow against the server: load the shop's
 * review state, submit a new name, or withdraw a pending review. The text on the action button
 * acts as the state. Each load sets it from the server, successful requests change it, and the
 * click handler picks the next action by reading it back. Results from the last load
 * (checkAttribute, sellerCheckId) are held in fields so that a later submit or withdrawal can send
 * them.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.MessageDialog;
import com.shop.seller365.R;

public class ShopNameActivity extends BaseActivity {

    /**
     * The key for every load and the rename request; it is replaced by the "shop_name" intent
     * extra, which is null when the extra is absent.
     */
    private String shopName = "";
    private TextView nameText, buttonText;
    /**
     * Read from the latest shop-info load and sent back unchanged with the rename request.
     */
    private String checkAttribute = "";
    private EditText newNameEdit;
    private String buttonFlag = "";
    private LinearLayout newNameLayout;
    private TextView messageText;
    /**
     * Identifies the pending review and is set by each load; cancelAudit sends whatever value the
     * last successful load left here.
     */
    private String sellerCheckId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_name);
        shopName = getIntent().getStringExtra("shop_name");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the button label and
        // the pending-name views are rebuilt from server state each time the screen returns.
        loadShopInfo(shopName);
    }

    /**
     * 提交新的名称
     */
    private void submitNewName() {
        // An empty new name stops here with a toast and no request.
        if (CommonUtil.isEmpty(newNameEdit.getText().toString())) {
            ToastUtil.show(this, "请输入新店铺名称");
            return;
        }
        // The request is sent before any reply arrives; the button label is switched only once
        // the submit succeeds.
        ApiHolder.getApi().updateShopName(shopName, newNameEdit.getText().toString(), checkAttribute, "", "").enqueue(new HttpCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result, String code, String message) {
                new MessageDialog(ShopNameActivity.this, message).show();
                buttonText.setText("撤回");
                // 重新加载，取得本次审核的 sellerCheckId，撤回时要用
                loadShopInfo(shopName);
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

    /**
     * 加载店铺信息
     */
    private void loadShopInfo(String shopName) {
        ApiHolder.getApi().getShopInfo(shopName).enqueue(new HttpCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result, String code, String message) {
                // The server's buttonName becomes the label that onClick switches on, so the
                // server decides which action the next tap performs.
                buttonText.setText(result.getString("buttonName"));
                checkAttribute = result.getString("checkAttribute");
                sellerCheckId = result.getString("sellerCheckId");
                ToastUtil.show(ShopNameActivity.this, message);
                // "1" means a review is pending: the proposed name is shown read-only with the
                // waiting note. "0" hides and clears the block. Any other value, including null,
                // matches neither branch and leaves the views as they were.
                if ("1".equals(result.getString("buttonFlag"))) {
                    newNameLayout.setVisibility(View.VISIBLE);
                    newNameEdit.setText(result.getString("otherName"));
                    messageText.setText("审核中，预计3个工作日");
                    newNameEdit.setEnabled(false);
                } else if ("0".equals(result.getString("buttonFlag"))) {
                    newNameLayout.setVisibility(View.GONE);
                    newNameEdit.setText("");
                    messageText.setText("");
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

    private void initView() {
        nameText = findViewById(R.id.tv_name);
        nameText.setText(shopName);
        buttonText = findViewById(R.id.tv_button);
        newNameEdit = findViewById(R.id.edit_new_name);
        newNameLayout = findViewById(R.id.ly_new_name);
        messageText = findViewById(R.id.tv_meaaage);
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible label is the only state the click handler consults.
                switch (buttonText.getText().toString()) {
                    case "提交审核":
                        // The label turns into "撤回" in the submit's success callback.
                        submitNewName();
                        break;
                    case "撤回":
                        cancelAudit();
                        break;
                    // Any other label, such as "修改" set after a withdrawal, opens the edit field
                    // and relabels the button to submit, without sending any request.
                    default:
                        newNameLayout.setVisibility(View.VISIBLE);
                        newNameEdit.setEnabled(true);
                        buttonText.setText("提交审核");
                        break;
                }
            }
        });
    }

    /**
     * 取消审核
     */
    private void cancelAudit() {
        ApiHolder.getApi().cancelShopName(sellerCheckId).enqueue(new HttpCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject result, String code, String message) {
                ToastUtil.show(ShopNameActivity.this, message);
                // A successful withdrawal resets the views the same way the "0" branch of a load
                // does. A failure leaves the pending state on screen.
                newNameLayout.setVisibility(View.GONE);
                buttonText.setText("修改");
                newNameEdit.setText("");
                messageText.setText("");
            }

            @Override
            public void onFailure(HttpFailedData data) {
            }
        });
    }

}
