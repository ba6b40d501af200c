/*
 * Displays the shop's licence number and photo under a white status bar. onCreate binds the two
 * views and then makes one request that takes no parameters. On success the number is set as text
 * and the image URL is loaded through ShopUtils with a placeholder drawable; on failure both views
 * stay as the layout left them.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller365.R;

/**
 * 营业执照
 * 店铺信息页打开，显示服务器上的营业执照照片和执照号
 */
public class BusinessLicenseActivity extends BaseActivity {

    private ImageView licenseImage;
    private TextView licenseNoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_license);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0f);
        StatusBarUtil.setLightStatusBar(this);

        licenseImage = (ImageView) findViewById(R.id.img_businessLicense);
        licenseNoText = (TextView) findViewById(R.id.tv_businessLicense_no);
        loadBusinessLicense();
    }

    //加载营业执照
    private void loadBusinessLicense() {
        ApiConfig.getService().getBusinessLicensesImg().enqueue(new HttpResponseCallback<JSONObject>(this) {
            @Override
            public void onDataSuccess(JSONObject data, String code, String message) {
                // fastjson's getString returns null for an absent key, and that null is passed on
                // as the text and as the image URL.
                licenseNoText.setText(data.getString("businessLicenseNo"));
                ShopUtils.loadImage(BusinessLicenseActivity.this, data.getString("businessLicenseImg"),
                        ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true),
                        licenseImage);
            }

            @Override
            public void onDataFailed(HttpFailedData data) {

            }
        });
    }
}
