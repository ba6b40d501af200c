/*
 * Collects a password through an ItemPasswordLayout and, when that layout reports its input
 * complete, hands the entered string to the PasswordCallback without dismissing the dialog. The
 * cancel button dismisses it, and the forget link opens VerifyPhoneNumberActivity while the dialog
 * stays open. setCallback must be called before input can complete, and setTitle needs onCreate to
 * have bound the title view first.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.ui.activity.VerifyPhoneNumberActivity;
import com.shop.seller.ui.view.ItemPasswordLayout;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class PasswordInputDialog extends MerchantDialog implements View.OnClickListener {

	private ItemPasswordLayout passwordLayout;
	private PasswordCallback callback;
	private TextView titleView;
	private TextView forgetView;

	public PasswordInputDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input_pwd);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		titleView = (TextView) findViewById(R.id.txt_dialog_getPwd_title);
		passwordLayout = (ItemPasswordLayout) findViewById(R.id.edt_dialog_getPwd);
		forgetView = (TextView) findViewById(R.id.tv_forget);
		bindListener();
	}

	private void bindListener() {
		findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
		forgetView.setOnClickListener(this);
		passwordLayout.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {

			@Override
			public void inputComplete() {
				// Runs on every completion the layout reports, and this dialog neither dismisses
				// nor clears the input here.
				callback.submitPassword(passwordLayout.getStrPassword());
			}
		});
	}


	/**
	 * Takes a String, so it is a new overload rather than an override of Dialog's setTitle. It
	 * writes straight into the layout's title view and therefore only works after onCreate.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_dialog_cancel:
				dismiss();
				break;
			case R.id.tv_forget:
				// Uses the dialog's context to start the activity, and the dialog is not
				// dismissed.
				getContext().startActivity(new Intent(getContext(), VerifyPhoneNumberActivity.class));
				break;
		}
	}


	/**
	 * 获取密码后的回调接口
	 *
	 */
	public interface PasswordCallback {
		public void submitPassword(String pwd);
	}


	/**
	 * 设置回调接口
	 * @param callback 被设置的callback
	 */
	public void setCallback(PasswordCallback callback) {
		this.callback = callback;
	}
}
