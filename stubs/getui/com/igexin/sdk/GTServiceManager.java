/*
 * Stand-in for the Getui push SDK 2.x (com.igexin.sdk, not served here): GTServiceManager, which
 * the app's push service (common.push.GtPushService) hands its lifecycle to. There is no Getui
 * connection to keep: when the service is created the app's GTIntentService hears the service's
 * pid and that push is online, and when it is destroyed that push is offline.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

public class GTServiceManager {

    private static final GTServiceManager instance = new GTServiceManager();

    private Context context;

    private GTServiceManager() {
    }

    public static GTServiceManager getInstance() {
        return instance;
    }

    public void onCreate(Service service) {
        context = service.getApplicationContext();
        Intent pid = new Intent(GTIntentService.ACTION_SERVICE_PID);
        pid.putExtra(GTIntentService.EXTRA_PID, Process.myPid());
        PushManager.deliver(context, pid);
        sendOnlineState(true);
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        if (context != null) {
            sendOnlineState(false);
        }
    }

    public void onLowMemory() {
    }

    private void sendOnlineState(boolean online) {
        Intent intent = new Intent(GTIntentService.ACTION_ONLINE_STATE);
        intent.putExtra(GTIntentService.EXTRA_ONLINE, online);
        PushManager.deliver(context, intent);
    }
}
