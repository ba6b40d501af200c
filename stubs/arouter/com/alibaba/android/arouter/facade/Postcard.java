// Stands in for ARouter's com.alibaba.android.arouter.facade.Postcard (arouter-api):
// a path with the extras and flags the caller adds; navigation() hands it to ARouter.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags = 0;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Intent flags for the started activity.
     */
    public Postcard withFlags(int flag) {
        this.flags = flag;
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * Starts the activity of this path from the application context.
     */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this, -1);
    }

    /**
     * Starts the activity of this path from the given activity, which gets its result under
     * requestCode.
     */
    public void navigation(Activity context, int requestCode) {
        ARouter.getInstance().navigation(context, this, requestCode);
    }
}
