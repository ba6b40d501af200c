/*
 * Shows a full-screen dialog whose single image plays the anim_loading frame animation while the
 * dialog is visible. show() starts the animation once the base show has run onCreate, and both
 * dismiss() and detaching from the window stop it.
 */
package com.shop.seller.ui.evaluate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.shop.seller365.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context,R.style.MerchantNormalDialogStyle);
	}

	private ImageView loadingImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		if(getWindow() != null){
			getWindow().getDecorView().setPadding(0, 0, 0, 0);
			getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}

		loadingImage = (ImageView) findViewById(R.id.ic_loading);
		// The start and stop casts below need this resource to inflate to an AnimationDrawable.
		loadingImage.setImageResource(R.drawable.anim_loading);
	}

	@Override
	public void show() {
		super.show();
		((AnimationDrawable) loadingImage.getDrawable()).start();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// dismiss() can be called before onCreate has bound the image, so the stop is guarded
		// against a null view.
		if (loadingImage != null) {
			((AnimationDrawable) loadingImage.getDrawable()).stop();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		((AnimationDrawable) loadingImage.getDrawable()).stop();
	}


}
