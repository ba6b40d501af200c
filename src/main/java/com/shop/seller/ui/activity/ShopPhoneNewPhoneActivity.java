/*
 * Lets the seller enter a new phone number twice, validates it, and sends it to the server. The
 * submit handler checks the second entry for emptiness, then length, then pattern, and only then
 * compares it with the first entry, stopping at the first failed check with a toast. Only after
 * all checks pass is the update request queued. On success the activity returns result code 100 to
 * its caller and closes.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopPhoneNewPhoneActivity extends BaseActivity{
	private Button submitButton;
	private EditText phoneEdit;
	private EditText confirmPhoneEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_phone_newphone);
		StatusBarUtil .setStatusBarColor  (this, getColorFromId(R.color.white), 0f);
		StatusBarUtil .setLightStatusBar (this);
		
		phoneEdit = (EditText) findViewById(R.id.edit_new_phone);
		confirmPhoneEdit = (EditText) findViewById(R.id.edit_new_phone_twice);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptiness, length and pattern are all checked on the confirmation field only;
				// the first field is covered indirectly, because the last check requires it to
				// match the second exactly.
				if(CommonUtil.isEmpty(confirmPhoneEdit.getText().toString())){
					ToastUtil.showToast(ShopPhoneNewPhoneActivity.this, "手机号不能为空");
					return;
				}if(confirmPhoneEdit.getText().toString().length() !=11){
					ToastUtil.showToast(ShopPhoneNewPhoneActivity.this, "不合符手机号格式规范");
					return;
				}if(!isValidPhone(confirmPhoneEdit.getText().toString())){
					ToastUtil.showToast(ShopPhoneNewPhoneActivity.this, "请您输入正确格式的手机号码");
					return;
				}if(!confirmPhoneEdit.getText().toString().equals(phoneEdit.getText().toString())){
					ToastUtil.showToast(ShopPhoneNewPhoneActivity.this, "两次输入手机号不一致");
					return;
				}
				
				// The number sent is the confirmed entry, which by now equals the first entry,
				// together with the app's channel code.
				ApiConfig.getService().updateSellerPhone(confirmPhoneEdit.getText().toString(), AppConfig.channelCode)
				.enqueue(new HttpResponseCallback<JSONObject>(ShopPhoneNewPhoneActivity.this) {
					@Override
					public void onDataSuccess(JSONObject response, String code, String message) {
						ToastUtil.showToast(ShopPhoneNewPhoneActivity.this, message);
						
						Intent intent =new Intent(ShopPhoneNewPhoneActivity.this, ForgetPasswordActivity.class);
						// The caller gets result code 100 plus an intent with no extras.
						ShopPhoneNewPhoneActivity.this.setResult(100, intent);  
						ShopPhoneNewPhoneActivity.this.finish();
					}
					@Override
					public void onDataFailed(HttpFailedData failedData) {
					}
				});
			}
		});
	}
	
	/**
	 * 判断手机格式是否正确
	 */
	public static boolean isValidPhone(String phone){
		// Matches an optional prefix of 2 or 3 digits in parentheses or 4 digits plus a hyphen,
		// then "1", one character from the bracket class, and 9 more digits. The pattern is
		// compiled again on every call.
		Pattern p = Pattern.compile("^((\\(\\d{2,3}\\))|(\\d{4}\\-))?1[3,4,5,7,8]\\d{9}$");
		Matcher m = p.matcher(phone);
        return m.matches();
    }
}
