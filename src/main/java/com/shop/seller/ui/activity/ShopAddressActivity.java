/*
 * Shows a shop's address and, depending on the review state the server reports, lets the seller
 * open the map editor or withdraw a pending change. loadAddress fetches that state on create and
 * again on each resume. It stores checkAttribute, sellerCheckId, cityName and the coordinates in
 * fields and sets the action button's label. The click handler branches on that label text, so the
 * label acts as the screen's mode. One label opens ShopAddressMapActivity with the stored fields,
 * and the other calls withdrawCheck with the stored sellerCheckId. A successful withdrawal hides
 * the pending-name row and resets the label and text fields.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller365.R;

public class ShopAddressActivity extends BaseActivity {

    private TextView actionButton;
    private TextView messageView;
    private EditText nameEdit;
    private LinearLayout nameLayout;
    private String address = "";
    /**
     * Filled by loadAddress from the server reply and read later by the click handler and
     * withdrawCheck; until the first reply arrives they hold empty strings, so an early click
     * sends empty extras or an empty id.
     */
    private String checkAttribute = "";
    private String cityName = "";
    private String addressLon = "";
    private String addressLat = "";
    private String sellerCheckId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address);
        Intent intent = getIntent();
         // shopAddress is effectively final, so the anonymous click listener below can capture it;
         // if the caller passed no extra it is null and the title shows nothing.
         String shopAddress= intent.getStringExtra("shop_address");
        TextView titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(shopAddress);

        actionButton =  findViewById(R.id.tv_button);
        nameEdit  = findViewById(R.id.edit_new_name);
        messageView = findViewById(R.id.tv_meaaage);
        nameLayout = findViewById(R.id.ly_new_name);

        // This is the same view as actionButton, and a view keeps only one click listener, so the
        // listener set below replaces this one.
        findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        loadAddress();

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label was set by loadAddress or withdrawCheck; any other text, such as a
                // server buttonName matching neither case, makes the click do nothing.
                String zt = actionButton.getText().toString();
                switch (zt) {
                    case "修改":
                        Intent inTent = new Intent(ShopAddressActivity.this,ShopAddressMapActivity.class);
                        inTent.putExtra("shop_address",shopAddress);
                        inTent.putExtra("checkAttribute",checkAttribute);
                        inTent.putExtra("cityName",cityName);
                        inTent.putExtra("addressLon",addressLon);
                        inTent.putExtra("addressLat",addressLat);
                        startActivity(inTent);
                        break;
                    case "撤回":
                        withdrawCheck();
                        break;
                }

            }
        });
    }


    private void withdrawCheck() {
        ApiHolder.getApi().withdraw(sellerCheckId)
                .enqueue(new HttpCallback<JSONObject>(this) {

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }

                    @Override
                    public void onSuccess(JSONObject result, String code, String message) {
                        // A successful withdrawal returns the screen to its editable state: the
                        // pending-name row is hidden and the label is reset, so the next click
                        // opens the map editor.
                        ToastUtil.showToast(ShopAddressActivity.this,message);
                        nameLayout.setVisibility(View.GONE);
                        actionButton.setText("修改");
                                nameEdit.setText("");
                                messageView.setText("");
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so a change made in the map editor shows here; on
        // first start this follows the call in onCreate, so two requests are sent.
        loadAddress();
    }

    private void loadAddress() {
        ApiHolder.getApi().getAddress(address)
                .enqueue(new HttpCallback<JSONObject>(this) {

                    @Override
                    public void onFailure(HttpFailedData data) {

                    }

                    @Override
                    public void onSuccess(JSONObject result, String code, String message) {
                        // The server's buttonName is shown first and then overwritten when
                        // buttonFlag is "0" or "1"; for any other flag it stays. For example, flag
                        // "1" sets the withdraw label, shows the review message and puts otherName
                        // in a disabled edit field.
                        actionButton.setText(result.getString("buttonName"));
                        checkAttribute = result.getString("checkAttribute");
                        sellerCheckId = result.getString("sellerCheckId");
                        if ("0".equals(result.getString("buttonFlag"))) {
                            actionButton.setText("修改");
                        } else if ("1".equals(result.getString("buttonFlag"))) {

                            actionButton.setText("撤回");
                            messageView.setText("审核中，预计3个工作日");
                            findViewById(R.id.ly_new_name).setVisibility(View.VISIBLE);
                            nameEdit.setText(result.getString("otherName"));
                            nameEdit.setEnabled(false);
                        }
                        // Stored whatever the flag, for the map editor's extras on the next click.
                        cityName = result.getString("cityName");
                        addressLon = result.getString("addressLon");
                        addressLat = result.getString("addressLat");
                    }

                });
    }
}
