/*
 * Stand-in for the Getui push SDK 2.x (com.igexin.sdk, not served here): PushManager. Getui's
 * servers can't be had, so initialize starts the app's push service and gives this install a
 * client id of its own (made once, kept in SharedPreferences); feedback is only logged. Pushed
 * messages reach the app through pushTransmitMessage, which hands a pass-through message to the
 * app's GTIntentService (the one its manifest declares), as Getui's server would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.UUID;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "clientid";

    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Starts the push service; the first time, gives this install its client id. */
    public void initialize(Context context, Class<?> userServiceClass) {
        Context app = context.getApplicationContext();
        app.startService(new Intent(app, userServiceClass));
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            String clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
            Intent intent = new Intent(GTIntentService.ACTION_CLIENT_ID);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
            deliver(app, intent);
        }
    }

    /** The client id, or null before initialize. */
    public String getClientid(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_CLIENT_ID, null);
    }

    /** Reports what the app did with a message (there is no Getui server to tell: logged). */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d(TAG, "feedback taskid=" + taskId + " messageid=" + messageId + " actionid=" + actionId);
        return true;
    }

    /**
     * Pushes a pass-through message with this payload to the app: starts its GTIntentService with
     * it (new task and message ids), which hands it to onReceiveMessageData. Returns the Intent
     * started, or null when the manifest declares no GTIntentService.
     */
    public static Intent pushTransmitMessage(Context context, byte[] payload) {
        Intent intent = new Intent(GTIntentService.ACTION_TRANSMIT);
        intent.putExtra(GTIntentService.EXTRA_TASK_ID, UUID.randomUUID().toString().replace("-", ""));
        intent.putExtra(GTIntentService.EXTRA_MESSAGE_ID, UUID.randomUUID().toString().replace("-", ""));
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        return deliver(context.getApplicationContext(), intent);
    }

    /** Starts the app's GTIntentService with this event. */
    static Intent deliver(Context context, Intent intent) {
        Class<?> service = findIntentService(context);
        if (service == null) {
            Log.w(TAG, "no GTIntentService in the manifest: " + intent.getAction() + " dropped");
            return null;
        }
        intent.setClass(context, service);
        context.startService(intent);
        return intent;
    }

    private static Class<?> findIntentService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo serviceInfo : info.services) {
                Class<?> c = Class.forName(serviceInfo.name, false, context.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(c)) {
                    return c;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.w(TAG, e);
        }
        return null;
    }
}
