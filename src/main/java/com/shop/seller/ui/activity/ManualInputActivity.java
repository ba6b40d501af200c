/*
 * Screen where a verification code is typed in instead of scanned. The check button sends the text
 * to writeOffScavenging; on success the returned goods open WriteOffConfirmActivity, this screen
 * finishes, and for the "order" type the open scanner activity is finished as well. The title
 * bar's right button opens the verification record list.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller365.R;

/**
 * 手动输入
 */
public class ManualInputActivity extends BaseActivity {
    private MerchantTitleBar titleBar;
    private EditText codeInput;
    private TextView checkButton;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_input);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0);
        StatusBarUtil.setStatusBarLightMode(this);

        // The type passed by the caller is read once here and compared with "order" only after a
        // successful lookup.
        type = getIntent().getStringExtra("type");
        titleBar = (MerchantTitleBar)findViewById(R.id.titlebar);
        titleBar.setTitleBarCallback(new MerchantTitleBar.TitleBarCallback() {
            @Override
            public void onRightBtnClick() {
                Intent intent = new Intent(ManualInputActivity.this, VerificationRecordActivity.class);
                startActivity(intent);
            }
        });
        codeInput = (EditText)findViewById(R.id.et_code);
        checkButton = (TextView)findViewById(R.id.tv_check);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes to the server exactly as typed, with no trimming or empty check
                // here, so the server reply decides what counts as valid.
                ApiConfig.getService().writeOffScavenging(codeInput.getText().toString()).
                        enqueue(new HttpResponseCallback<WriteOffGoodsBean>(ManualInputActivity.this, true) {
                            @Override
                            public void onDataSuccess(WriteOffGoodsBean data, String code, String msg) {
                                Intent intent = new Intent(ManualInputActivity.this, WriteOffConfirmActivity.class);
                                // The goods bean travels to the confirm screen as the "data"
                                // extra, so WriteOffConfirmActivity receives what the server
                                // returned.
                                intent.putExtra("data", data);
                                ManualInputActivity.this.startActivity(intent);
                                ManualInputActivity.this.finish();
                                // For an order check, the scanner screen referenced by the static
                                // field is also finished, so neither input screen stays behind the
                                // confirm screen.
                                if (type.equals("order") && ScanQRCodeActivity.currentInstance != null) {
                                    ScanQRCodeActivity.currentInstance.finish();
                                }
                                // The server message is shown after finishing has been requested,
                                // using this activity as the context.
                                ToastUtil.showToast(ManualInputActivity.this, msg);
                            }

                            // On failure nothing happens here: the screen stays open with the
                            // typed code kept for another try.
                            @Override
                            public void onDataFailed(HttpFailedData data) {
                            }
                        });
            }
        });
    }
}
