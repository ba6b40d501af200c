/*
 * Full-screen dialog that lets a merchant pick one of three business status codes, with the
 * current code checked when it opens. Each checkbox and its surrounding row share one click path:
 * it clears all three boxes, checks one and updates status, so exactly one box is checked after
 * any pick. The confirm button hands the held code to the inherited listener. The cancel button
 * only notifies that listener.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class BusinessStatusDialog extends MerchantDialog implements View.OnClickListener {
	private CheckBox shortTimeCloseBox;// 短时停业
	private CheckBox longTimeCloseBox;// 长时停业
	private CheckBox timeOpenBox;// 营业
	/**
	 * Starts as the code passed in and is overwritten on each pick; the confirm button returns it,
	 * so if nothing is picked an unrecognised initial code comes back unchanged.
	 */
	private String status;// 商家营业状态
	public BusinessStatusDialog(Context context, String status,DialogListener listener) {
		super(context);
		this.listener=listener;
		this.status=status;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_business_status);
		// Stretches the window to fill the screen in both directions.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		shortTimeCloseBox=(CheckBox)findViewById(R.id.cb_shorttime_close);
		longTimeCloseBox=(CheckBox) findViewById(R.id.cb_longtime_close);
		timeOpenBox=(CheckBox) findViewById(R.id.cb_time_open);
		findViewById(R.id.tv_close).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		findViewById(R.id.cb_time_open).setOnClickListener(this);
		findViewById(R.id.cb_shorttime_close).setOnClickListener(this);
		findViewById(R.id.cb_longtime_close).setOnClickListener(this);
		findViewById(R.id.ly_shorttime_close).setOnClickListener(this);
		findViewById(R.id.ly_longtime_close).setOnClickListener(this);
		findViewById(R.id.ly_time_open).setOnClickListener(this);
		//加载营业状态
		if("1700".equals(status)) {//营业
			timeOpenBox.setChecked(true);
		}else if("1702".equals(status)) {//长时停业
			longTimeCloseBox.setChecked(true);
		}else if("1701".equals(status)) {//短时停业
			shortTimeCloseBox.setChecked(true);
		}
		
	}
	@Override
	public void onClick(View view) {
		Bundle bundle;
		switch (view.getId()) {
		case R.id.tv_close:
			// This branch does not call dismiss itself; closing is left to the listener.
			listener.onCancel();
			break;
		case R.id.tv_right:
			 bundle=new Bundle();
			 // The code is stored as a Serializable String under the key choiceType; for example,
			 // picking the long-closure row and then confirming yields 1702.
			 bundle.putSerializable("choiceType", status);
			 if(listener!=null)
					listener.onResult(bundle);
			break;
		case R.id.cb_time_open:
		case R.id.ly_time_open:
			// A tap on a checkbox toggles it before this runs, so clearing and then re-checking
			// also undoes a tap that had unchecked the box already chosen.
			clearChecks();
			timeOpenBox.setChecked(true);
			status="1700";
			break;
		case R.id.cb_shorttime_close:
		case R.id.ly_shorttime_close:
			clearChecks();
			shortTimeCloseBox.setChecked(true);
			status="1701";
			break;
		case R.id.cb_longtime_close:
		case R.id.ly_longtime_close:
			clearChecks();
			longTimeCloseBox.setChecked(true);
			status="1702";
			break;
		}
		
	}
	/**
	 * Unchecks all three boxes; each caller checks the chosen one right after.
	 */
	private void clearChecks(){
		shortTimeCloseBox.setChecked(false);
		longTimeCloseBox.setChecked(false);
		timeOpenBox.setChecked(false);
	}

}
