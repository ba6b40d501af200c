// Stands in for ARouter's com.alibaba.android.arouter.launcher.ARouter (arouter-api 1.5.2), which finds
// its routes by scanning the APK's dex files. Here init() reads the activities declared in the app's
// manifest and keeps those whose @Route names a path; navigation() starts the one a path names.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String SUFFIX_AUTOWIRED = "$$ARouter$$Autowired";

    private static volatile ARouter instance = null;
    private static volatile boolean hasInit = false;
    private static Context mContext;
    private static final Map<String, Class<?>> routes = new HashMap<>();

    private ARouter() {
    }

    /**
     * Builds the path -> activity table from the manifest's activities and their @Route paths.
     * Each call (a new Application, as in every Robolectric test) reads the table again.
     */
    public static void init(Application application) {
        mContext = application;
        synchronized (routes) {
            routes.clear();
            try {
                PackageInfo info = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        try {
                            Class<?> clazz = Class.forName(activity.name, false, application.getClassLoader());
                            Route route = clazz.getAnnotation(Route.class);
                            if (route != null) {
                                routes.put(route.path(), clazz);
                            }
                        } catch (ClassNotFoundException e) {
                            Log.w(TAG, "Activity class not found: " + activity.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Cannot read the manifest's activities", e);
            }
        }
        hasInit = true;
        Log.i(TAG, "ARouter init over, " + routes.size() + " routes: " + routes.keySet());
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            // ARouter throws its own InitException here; this stub throws IllegalStateException.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    public Postcard build(String path) {
        // An empty path or one without a leading slash is accepted; ARouter's build throws for
        // both.
        return new Postcard(path);
    }

    /**
     * Runs the target class's own X$$ARouter$$Autowired injector, if it has one.
     */
    public void inject(Object thiz) {
        String className = thiz.getClass().getName() + SUFFIX_AUTOWIRED;
        try {
            ISyringe syringe = (ISyringe) Class.forName(className).getConstructor().newInstance();
            syringe.inject(thiz);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No injector " + className);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("ARouter::Autowired inject failed: " + className, e);
        }
    }

    /**
     * The service of the given type. The app declares no @Route service, so there is none and this
     * answers null, as ARouter does for a service it cannot find.
     */
    public <T> T navigation(Class<? extends T> service) {
        Log.w(TAG, "No service of type " + service.getName());
        return null;
    }

    /**
     * Starts the activity whose @Route names the postcard's path, with its extras and flags. A path
     * no known activity names is logged and nothing starts. A requestCode of 0 or more starts it for
     * a result, when the context is an activity.
     */
    public Object navigation(Context context, Postcard postcard, final int requestCode) {
        // No interceptors run here, unlike ARouter for a postcard not on the green channel.
        Class<?> destination;
        synchronized (routes) {
            destination = routes.get(postcard.getPath());
        }
        if (destination == null) {
            // Only a log; ARouter in debug mode also shows a toast.
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        final Context currentContext = context == null ? mContext : context;
        final Intent intent = new Intent(currentContext, destination);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(currentContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && currentContext instanceof Activity) {
                    ((Activity) currentContext).startActivityForResult(intent, requestCode);
                } else {
                    currentContext.startActivity(intent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }
}
