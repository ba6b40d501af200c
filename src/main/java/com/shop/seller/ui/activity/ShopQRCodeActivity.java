/*
 * Shows the shop's QR code, name, id and logo, all filled from a single server request made at
 * start-up. The QR image is generated on the device from a string in the response.
 */
package com.shop.seller.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.QrCodeUtil;
import com.shop.seller365.R;

//店铺二维码
public class ShopQRCodeActivity extends BaseActivity {
	
	private Button qrCodeButton;
	private ImageView qrCodeView;
	private ImageView shopIconView;
	private TextView shopNameText;
	private TextView shopIdText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_qrcode);
		
		qrCodeButton = (Button) findViewById(R.id.btn_shop_qrcode);
		qrCodeView = (ImageView) findViewById(R.id.img_shop_code);
		shopIconView = (ImageView) findViewById(R.id.img_shop_icon);
		shopNameText = (TextView) findViewById(R.id.tv_shop_name);
		shopIdText= (TextView) findViewById(R.id.tv_shop_id);
		
		findViewById(R.id.btn_shop_qrcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		loadShopInfo();
	}
	
	private void loadShopInfo() {
		ApiConfig.getService().getQrCode()
		.enqueue(new HttpResponseCallback<JSONObject>(this) {
			@Override
			public void onDataSuccess(JSONObject response, String code, String message) {
				// The fields are read from a nested "data" object, not from the top-level
				// response.
				JSONObject json = response .getJSONObject ("data");
				// The "wxaCodeImg" string is encoded as the QR content itself; it is not
				// downloaded as an image.
				showQrCode(json .getString ("wxaCodeImg"));
				shopNameText .setText(json .getString ("shopName"));
				shopIdText .setText(json .getString ("sellerId"));

				// The same drawable is passed for both placeholder arguments, so the logo view
				// shows it until the image loads.
				ShopUtils .loadImage  (ShopQRCodeActivity.this, json
						.getString ("logo"), ShopUtils .buildOptions  (R .drawable .ic_shop_banner_none,
						R .drawable .ic_shop_banner_none, true), shopIconView);
			}
			@Override
			public void onDataFailed(HttpFailedData failedData) {
			}
		});
	}
	
	private void showQrCode(String url) {
		getResources();
		// The bitmap is 300x300 pixels, and the view scales it to fit.
		Bitmap qrCode = QrCodeUtil.createQrCode(url, 300, 300, null);
		qrCodeView.setImageBitmap(qrCode);
	}
}
