/*
 * Dialog with two text fields, one for a delivery method and one for an order number, created and
 * configured through the nested Builder. The Builder sets the button texts and the inherited input
 * listener before showing. Confirm refuses to close while either field is empty and shows a toast
 * instead. Otherwise the dialog closes and the listener receives both EditText views rather than
 * their text. Cancel closes the dialog and notifies the listener.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class ExpressDialog extends MerchantDialog implements View.OnClickListener{
	/**
	 * These defaults come from string resources at construction; Builder setters replace them
	 * before show, and onCreate reads them when the dialog is first created.
	 */
	private String cancelText=getContext().getResources().getString(R.string.cancel);
	private String confirmText=getContext().getResources().getString(R.string.confirm);
	private  TextView cancelView2;
	private  EditText expressEdit;
	private  EditText orderNumEdit;
	
	public ExpressDialog(Context context) {
		super(context);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_express);
		 cancelView2=(TextView)findViewById(R.id.btn_askDialog_cancel);
		 expressEdit=(EditText)findViewById(R.id.et_peisong);
		 orderNumEdit=(EditText)findViewById(R.id.et_order_num);
		TextView confirmView=(TextView)findViewById(R.id.btn_askDialog_confirm);
		// A null or empty cancel text keeps the label from the layout; the confirm text gets no
		// such check.
		if(!TextUtils.isEmpty(cancelText))
			cancelView2.setText(cancelText);
		confirmView.setText(confirmText);
		cancelView2.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_askDialog_cancel:
			dismiss();
			if(inputListener!=null)
				inputListener.onCancel();
			break;
		case R.id.btn_askDialog_confirm:
			// Only exact emptiness is rejected, so a field holding just spaces passes.
			if(expressEdit.getText().toString().equals("")||orderNumEdit.getText().toString().equals("")){
				ToastUtil.showToast(getContext(),"请输入配送方式或订单号"  );
				return;
			}
				
			// The dialog is dismissed before the callback, so the listener receives views of a
			// dialog that is already closing.
			dismiss();
			
				if(inputListener!=null){
					inputListener.onConfirm(expressEdit,orderNumEdit);
				}
				
			break;
		}
	}
	
	/**
	 * Wraps a dialog created up front; each setter writes straight into it and returns this for
	 * chaining.
	 */
	public static class Builder{
		ExpressDialog expressDialog;
		public Builder(Context context){
			expressDialog=new ExpressDialog(context);
		}
		
		public Builder setConfirmText(String confirmText){
			expressDialog.confirmText=confirmText;
			return this;
		}
		
		public Builder setCancelText(String cancelText){
			expressDialog.cancelText=cancelText;
			return this;
		}
		public Builder setInputListener(InputListener inputListener){
			expressDialog.inputListener=inputListener;
			return this;
		}
		public void show(){
			expressDialog.show();
		}
		
	}
}
