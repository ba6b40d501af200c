package com.shop.seller.common.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.GTServiceManager;

/**
 * 个推推送服务: the service BaseActivity registers through PushManager.initialize; its lifecycle
 * is handed to the SDK's GTServiceManager, and pushed messages then reach LtIntentService.
 */
public class GtPushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the SDK gets a fully created Service.
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The SDK's return value decides how the system restarts the service, not the Service
        // default.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The SDK answers every bind.
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK is told after the Service's own teardown.
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }
}
