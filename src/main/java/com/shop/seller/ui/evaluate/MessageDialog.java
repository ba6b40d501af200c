/*
 * Tip dialog that shows a message, an optional title and one confirm button. Clicking the button
 * reports a null result to the inherited listener and then closes the dialog. The four
 * constructors differ only in which of content, confirm text, title and gravity they set, and
 * unset fields stay null or zero. Content alignment comes from the layout unless the gravity flag
 * is set. Once the text wraps to more than one line, it switches to start alignment.
 */
package com.shop.seller.ui.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

public class MessageDialog extends MerchantDialog{
	private TextView contentView;
	private String content;
	private String confirmText;
	private String title;
	/**
	 * Zero keeps the layout's alignment; any other value only switches content to start alignment,
	 * and the value itself is otherwise unused.
	 */
	private int gravity=0;
	public MessageDialog(Context context, String content,String confirmText,String title, int gravity) {
		super(context);
		this.content=content;
		this.confirmText=confirmText;
		this.title=title;
		this.gravity=gravity;
	}
	
	public MessageDialog(Context context, String content){
		super(context);
		this.content=content;
	}
	public MessageDialog(Context context, String content,String confirmText){
		super(context);
		this.content=content;
		this.confirmText=confirmText;
	}
	public MessageDialog(Context context, String content,String confirmText,String title){
		super(context);
		this.content=content;
		this.confirmText=confirmText;
		this.title=title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tips);
		TextView titleView=(TextView)findViewById(R.id.txt_tipsDialog_title);
		contentView=(TextView)findViewById(R.id.txt_tipsDialog_content);
		TextView confirmView=(TextView)findViewById(R.id.btn_tipsDialog_confirm);
		if(gravity!=0){
			contentView.setGravity(Gravity.START);
		}
		contentView.setText(content);
		// The line count is known only after layout, so a layout listener reads it; with two or
		// more lines, the text aligns to the start and centres vertically.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int lineCount = contentView.getLineCount();
				if (lineCount>1) {
					contentView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
				}
				// The listener removes itself only once a positive count is seen, so a pass that
				// reports zero lines keeps it registered for the next layout.
				if (lineCount>0) {
					contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
		// A null or empty title hides the title view entirely, so no blank row remains.
		if(TextUtils.isEmpty(title))
			titleView.setVisibility(View.GONE);
		else{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		// Without confirm text, the button keeps the label from the layout.
		if(!TextUtils.isEmpty(confirmText))
			confirmView.setText(confirmText);
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null)
					listener.onResult(null);
				dismiss();
			}
		});
	}
}
