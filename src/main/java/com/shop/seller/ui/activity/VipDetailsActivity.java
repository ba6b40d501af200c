/*
 * Shows one member's order statistics and lets the seller edit a note about them. onCreate reads
 * memberId from the Intent, looks up and wires the views, then requests the member through
 * viewMember. The reply fills every text view and the note editor. The note field keeps the last
 * note known to be on the server: cancel copies it back into the editor, and a successful
 * updateMember replaces it with the edited text.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.VipBean;
import com.shop.seller365.R;

public class VipDetailsActivity extends BaseActivity implements View.OnClickListener{

    private ImageView logoImage;
    private TextView nameText,phoneText,orderCountText,finishCountText,
            totalCostText,nearlyCountText,firstOrderTimeText,nearlyOrderTimeText,nearlyLookTimeText;
    private EditText noteEdit;
    private Button cancelButton,saveButton;
    /**
     * Identifies the member for both viewMember and updateMember. It is null if the launching
     * Intent has no "memberId" extra.
     */
    private String memberId = "";
    /**
     * Last note known to match the server, set on load and after a successful save. Cancel
     * restores the editor from it, so pressing cancel before the load returns clears the field to
     * "".
     */
    private String note = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_details);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        memberId = getIntent().getStringExtra("memberId");
        initViews();
        bindListener();
        loadVipDetails();
    }

    private void initViews() {
        ((MerchantTitleBar) findViewById(R.id.titleBar_vip_details)).getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logoImage = (ImageView) findViewById(R.id.vip_details_logo);
        nameText = (TextView) findViewById(R.id.vip_details_name);
        phoneText = (TextView) findViewById(R.id.vip_details_phone);
        orderCountText = (TextView) findViewById(R.id.vip_details_order_count);
        finishCountText = (TextView) findViewById(R.id.vip_details_finish_count);
        totalCostText = (TextView) findViewById(R.id.vip_details_total);
        nearlyCountText = (TextView) findViewById(R.id.vip_details_nearly_count);
        firstOrderTimeText = (TextView) findViewById(R.id.vip_details_first_date);
        nearlyOrderTimeText = (TextView) findViewById(R.id.vip_details_nearly_date);
        nearlyLookTimeText = (TextView) findViewById(R.id.vip_details_nearly_date1);
        noteEdit = (EditText) findViewById(R.id.vip_details_note);
        cancelButton = (Button) findViewById(R.id.vip_details_cancel);
        saveButton = (Button) findViewById(R.id.vip_details_save);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // The base class sees the click first; only the cancel and save ids are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.vip_details_cancel:
                // Discards unsaved edits by restoring the stored note rather than requesting it
                // again.
                noteEdit.setText(this.note);
                break;
            case R.id.vip_details_save:
                saveVipNote();
                break;
        }
    }

    /**
     * 获取会员详情
     */
    private void loadVipDetails() {
        // Issued from onCreate after initViews, so the views exist when the reply is applied.
        ApiConfig.getService().viewMember(memberId).enqueue(new HttpResponseCallback<VipBean>(this,false) {
            @Override
            public void onDataSuccess(VipBean data, String code, String message) {
                ShopUtils.loadImage(VipDetailsActivity.this, data.getBuyerLogo(), R.drawable.pic_defaultuser, logoImage);
                nameText.setText(data.getBuyerName());
                phoneText.setText(data.getPhone());

                // Counts get a unit suffix by string concatenation, e.g. 12 orders shows "12单" and
                // a total of 35.5 shows "35.5元".
                orderCountText.setText(data.getOrderCount() + "单");
                finishCountText.setText(data.getCompleteOrderCount() + "单");
                totalCostText.setText(data.getTotalCost() + "元");
                nearlyCountText.setText(data.getThreeMonthsOrderCount() +  "次");
                firstOrderTimeText.setText(data.getFirstOrderTime());
                nearlyOrderTimeText.setText(data.getLatelyOrderTime());
                nearlyLookTimeText.setText(data.getLatelyLookTime());
                noteEdit.setText(data.getNote());

                // Recorded so that cancel can later roll the editor back to this server value.
                note = data.getNote();
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }

    /**
     * 保存会员备注
     */
    private void saveVipNote() {
        // Sends the whole current editor text for this member, even when it is empty.
        ApiConfig.getService().updateMember(memberId, noteEdit.getText().toString()).enqueue(new HttpResponseCallback<VipBean>(this) {
            @Override
            public void onDataSuccess(VipBean data, String code, String message) {
                // The stored note changes only on success, so after a failed save cancel still
                // restores the previous server value.
                note = noteEdit.getText().toString();
                // The server's message text is shown as the confirmation.
                ToastUtil.showToast(VipDetailsActivity.this, message);
            }

            @Override
            public void onDataFailed(HttpFailedData Data) {

            }
        });
    }
}
