/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served here; the real one is a crash
 * and bug reporting service with a native library): its activity hooks, which report nothing.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
