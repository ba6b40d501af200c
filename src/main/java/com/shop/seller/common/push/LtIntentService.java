/*
 * Receives callbacks from the push SDK's intent service. It logs the client id, the online state
 * and command results, and it hands each transparent message payload to PushHandler after
 * acknowledging the message.
 */
package com.shop.seller.common.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class LtIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // The task and message ids are read only so that receipt can be reported back to the push
        // platform.
        String taskId = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageid, 90001);
        // The receipt above is sent before the payload is checked, so even a message with no
        // payload is acknowledged with code 90001.
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // PushHandler parses the JSON payload and decides between a notification and a sound;
            // it receives the application context rather than the callback's context.
            PushHandler.handlePush(getApplicationContext(), payload);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GTIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + msg.getMessageId());

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
