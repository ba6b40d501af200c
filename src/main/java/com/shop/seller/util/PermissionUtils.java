/*
 * Wraps Android runtime permission requests in two steps. First, requestPermission checks which
 * permissions are missing and either calls onGranted at once or asks the system. After the system
 * dialog, the Activity's onRequestPermissionsResult must call handleRequestResult, which checks
 * the permissions again and reports granted, denied or never-ask-again to a PermissionCallback.
 * The three single-permission overloads all feed the array version, using request code 100 when
 * none is given.
 */
package com.shop.seller.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtils {

    /**
     * 定位权限
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final int DEFAULT_REQUEST_CODE = 100;

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // With no callback, a permission that is already granted produces no call at all.
        requestPermission(activity, new String[]{permission}, requestCode, null);
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        requestPermission(activity, new String[]{permission}, DEFAULT_REQUEST_CODE, callback);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        requestPermission(activity, new String[]{permission}, requestCode, callback);
    }

    /**
     * 已全部授权时直接回调 onGranted，否则向系统申请，结果在 Activity 的 onRequestPermissionsResult 中处理
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        // An empty array has nothing denied, so it counts as granted.
        if (denied(activity, permissions).isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // The whole array is requested, including permissions already granted; the callback is not
        // kept, so the same callback must be passed again to handleRequestResult.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 处理申请结果：全部授权回调 onGranted，被拒绝的按是否“不再询问”分别回调
     */
    public static void handleRequestResult(Activity activity, String[] permissions, PermissionCallback callback) {
        // Uses the current grant state rather than the results the system passed to the Activity;
        // callback must not be null here, unlike in requestPermission.
        List<String> denied = denied(activity, permissions);
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        List<String> neverAsk = new ArrayList<>();
        for (String permission : denied) {
            // After a denial, a false rationale answer means the system will no longer show the
            // dialog for that permission, as when the user chose not to be asked again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAsk.add(permission);
            }
        }
        // Never-ask-again takes precedence: if any denied permission falls into it, only
        // onNeverAskAgain runs, with just those permissions, and the other denied ones are not
        // reported.
        if (neverAsk.isEmpty()) {
            callback.onDenied(denied.toArray(new String[0]));
        } else {
            callback.onNeverAskAgain(neverAsk.toArray(new String[0]));
        }
    }

    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * onDenied and onNeverAskAgain do nothing by default, so subclasses override only the outcomes
     * they handle.
     */
    public static abstract class PermissionCallback {

        public abstract void onGranted();

        public void onDenied(String... permissions) {
        }

        public void onNeverAskAgain(String... permissions) {
        }
    }
}
