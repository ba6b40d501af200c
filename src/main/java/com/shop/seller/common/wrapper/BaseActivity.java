/*
 * Base activity that registers each instance with ActivityTracker on create and removes it on
 * finish and destroy, starting LocationService on every create. It keeps one reusable loading
 * dialog per activity. On each resume it initializes the push client and compares the client id
 * with SellerSession.pushId. Resume, pause and every touch event are reported to Bugtags, and
 * permission results are passed on to an optional callback.
 */
package com.shop.seller.common.wrapper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bugtags.library.Bugtags;
import com.igexin.sdk.PushManager;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.util.ActivityTracker;
import com.shop.seller.common.push.GtPushService;
import com.shop.seller.common.serv.LocationService;
import com.shop.seller.common.ui.dialog.LoadingDialog;
import com.shop.seller.common.ui.dialog.TipsDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity implements View.OnClickListener, MerchantTitleBar.TitleBarCallback {
    public PermissionResultCallback permissionResultCallback;

    /**
     * getClass() returns the runtime subclass, so each subclass logs under its own name.
     */
    public String TAG = getClass().getName();

    public final int ACTIVITY_RESULT_SUC = -111;
    public final int ACTIVITY_RESULT_FAILED = -112;

    /**
     * Created on first use in showLoading and then reused, so each activity has at most one
     * loading dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both finish and onDestroy call remove, so a finished activity is removed from the
        // tracker twice.
        ActivityTracker.push(this);
        // Runs on every create; Android sends a start to an already running service rather than
        // creating a second one.
        startService(new Intent(this, LocationService.class));
    }

    public void showLoading(String msg) {
        showLoading(msg, true);
    }

    public void showLoading() {
        showLoading("", true);
    }

    public void showLoading(String msg, boolean isCancelable) {
        // Showing a dialog on a finishing or destroyed activity fails because its window is gone,
        // so the call returns early.
        if (isFinishing() || isDestroyed()) return;

        // If the dialog is already showing, the call returns without applying the new
        // cancelability or message.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        else if (loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.setCancelable(isCancelable);
        // Any exception from showing or setting the text is only logged at debug level.
        try {
            loadingDialog.show();
            // The text is applied after show(); an empty string leaves the dialog's own content.
            if (!TextUtils.isEmpty(msg))
                loadingDialog.WhatDoYouLookingFor(msg);
        } catch (Exception e) {
            Log.d(TAG, "==showLoading: " + e);
        }
    }

    public void dismissLoading() {
        // Dismisses only a visible dialog, and any exception is swallowed without logging.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRightBtnClick() {

    }

    public int getColorFromId(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    @Override
    public void finish() {
        // Dismissing before finishing keeps the dialog from outliving the activity's window.
        dismissLoading();
        ActivityTracker.remove(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.remove(this);
        super.onDestroy();
    }

    public void showTipsDialog(String message) {
        new TipsDialog(this, message).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and passes the application context, so the push SDK does not hold
        // on to this activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), GtPushService.class);
        String cid = PushManager.getInstance().getClientid(this);
        // Only a non-empty id that differs from the stored session id is passed on; an empty id is
        // checked again on the next resume.
        if (!TextUtils.isEmpty(cid) && !cid.equals(SellerSession.pushId))
            updatePushId(cid);
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bugtags sees each touch before normal dispatch, and the dispatch result comes only from
        // super.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    private void updatePushId(String cid) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then the single callback field; assigning a new callback replaces the
        // previous one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionResultCallback != null)
            permissionResultCallback.onPermissionResult(requestCode, permissions, grantResults);
    }

    public interface PermissionResultCallback {
        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
