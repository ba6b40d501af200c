/*
 * Shows a receive-money screen: onCreate looks up the views, pushes the top bar below the status
 * bar, binds clicks and draws a fixed QR code once. Clicks then go through onClick. That handler
 * toggles the voice button, saves nothing yet, and opens MoneyInputDialog to show a typed amount
 * under the code. The amount only changes the text views and is never encoded into the QR bitmap.
 */
package com.shop.seller.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.ui.evaluate.MoneyInputDialog;
import com.shop.seller.util.QrCodeUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

public class ReceiveMoneyCodeActivity extends BaseActivity {

	private FrameLayout barLayout;
	/**
	 * setMoneyText shows the amount taken from the dialog and stays hidden until one is set.
	 * setMoneyButton's label switches between the set and clear texts to match.
	 */
	private TextView setMoneyText, setMoneyButton;
	private ImageView voiceButton;
	private ImageView qrCodeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_money_code);
		StatusBarUtil.setTranslucentStatusBar(this);

		barLayout = (FrameLayout) findViewById(R.id.layout_receiveMoneyCode_bar);

		setMoneyText = (TextView) findViewById(R.id.txt_receiveMoneyCode_setMoney);
		setMoneyButton = (TextView) findViewById(R.id.btn_receiveMoneyCode_setMoney);
		voiceButton = (ImageView) findViewById(R.id.btn_receiveMoneyCode_controlVoice);

		qrCodeView = (ImageView) findViewById(R.id.img_receiveMoney_code);

		// These three calls run only after every view field above has been looked up, since each
		// of them dereferences those fields.
		applyStatusBarPadding();
		bindListener();
		generateQrCode();
	}

	private void bindListener() {
		findViewById(R.id.btn_receiveMoneyCode_back).setOnClickListener(this);
		findViewById(R.id.btn_receiveMoneyCode_saveImage).setOnClickListener(this);
		findViewById(R.id.btn_receiveMoneyCode_receiveRecord).setOnClickListener(this);
		setMoneyButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
	}

	/**
	 * QrCodeUtil encodes a fixed content string into a 300 by 300 bitmap with the launcher icon as
	 * its logo. The bitmap is built once here, so changing the amount never redraws the code.
	 */
	private void generateQrCode(){
		//这里生成带logo的二维码
		Bitmap qrCode = QrCodeUtil.createQrCode("http://www.baidu.com", 300, 300,
				BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		qrCodeView.setImageBitmap(qrCode);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_receiveMoneyCode_back:
				finish();
				break;
			case R.id.btn_receiveMoneyCode_controlVoice://播报语音
				// Only the button's selected state flips; nothing in this class reads that state
				// afterwards.
				voiceButton.setSelected(!voiceButton.isSelected());
				break;
			case R.id.btn_receiveMoneyCode_setMoney://设置金额
				// If an amount is showing, the tap first hides it and restores the label. The
				// dialog then still opens, so the same button both clears the amount and prompts
				// for a new one.
				if (setMoneyText.getVisibility() == View.VISIBLE) {
					setMoneyText.setVisibility(View.GONE);
					setMoneyButton.setText("设置金额");
				}
				final MoneyInputDialog moneyDialog = new MoneyInputDialog(this);
				moneyDialog.show();
				// The listener is attached after show(), but dismissal happens later on the UI
				// thread, so it is still caught. A null or empty money value leaves the amount
				// hidden and the label unchanged.
				moneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						String money = moneyDialog.money;
						if (!TextUtils.isEmpty(money)) {
							setMoneyButton.setText("清除金额");
							setMoneyText.setVisibility(View.VISIBLE);
							setMoneyText.setText(money);
						}
					}
				});
				break;
			case R.id.btn_receiveMoneyCode_saveImage://保存图片
				ToastUtil.showToast(this, "后边加上");
				break;
			case R.id.btn_receiveMoneyCode_receiveRecord://收款记录
				ToastUtil.showToast(this, "正在写");
				break;
		}
	}

	// 顶部栏下移状态栏的高度
	private void applyStatusBarPadding() {
		// getIdentifier returns 0 when the platform dimension is absent, and then the bar keeps
		// its layout margin.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			if (statusBarHeight > 0) {
				// The cast needs barLayout's parent to be a RelativeLayout, or it throws
				// ClassCastException. Setting the params back makes the bar lay out again with the
				// new top margin.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barLayout.getLayoutParams();
				layoutParams.topMargin = statusBarHeight;
				barLayout.setLayoutParams(layoutParams);
			}
		}
	}
}
