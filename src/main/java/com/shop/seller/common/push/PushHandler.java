/*
 * Turns a push payload into something the user sees or hears. The bytes are read as JSON into
 * PushDataBean, and its pushFlag picks the action. Flag 4802 posts a status-bar notification whose
 * tap and dismiss broadcasts go to NotificationReceiver; 4805 and 4806 play a bundled sound
 * through SoundPlayer; 4800, 4801, 4808 and unlisted flags only reach the debug log. handlePush is
 * the package-private entry point, called from LtIntentService.
 */
package com.shop.seller.common.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.shop.seller.common.R;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.SoundPlayer;
import com.shop.seller.http.bean.PushDataBean;

/**
 * 此类用于处理个推等推送平台推送消息的接收
 *
 */

class PushHandler {

    private static String TAG = "PushHandler";

    static void handlePush(Context context, byte[] payload) {
        if (payload != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String json = new String(payload);
            PushDataBean data = com.alibaba.fastjson.JSON.parseObject(json, PushDataBean.class);
            // A payload that parses to nothing is dropped without being logged.
            if (data == null) {
                return;
            }
            switch (data.pushFlag) {
                case "4801":
                    break;
                case "4802":
                    // The title and message come straight from the payload, and the flag string
                    // becomes the notification id.
                    showNotification(context, data.pushTitle, data.pushMessage, data.pushFlag);
                    break;
                case "4805": {
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.process);
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The ringer is set to normal while the sound starts, so these sounds are
                    // heard even when the phone was silenced; the seller's mode is put back after.
                    int ringerMode = audioManager.getRingerMode();
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    SoundPlayer.getInstance(context).play(context, uri);
                    audioManager.setRingerMode(ringerMode);
                    break;
                }
                case "4806": {
                    // Same ringer handling as 4805, but it plays the success sound instead of the
                    // process sound.
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.success);
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int ringerMode = audioManager.getRingerMode();
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    SoundPlayer.getInstance(context).play(context, uri);
                    audioManager.setRingerMode(ringerMode);
                    break;
                }
                case "4808":
                case "4800":
                    break;
            }
            // Every payload that parsed, whatever its flag, is logged here after its action has
            // run.
            Log.d(TAG, "==handlePush: " + json);
        }
    }

    /**
     * 弹出通知到通知栏
     */
    private static void showNotification(Context context, String title, String desc, String pushFlag) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        CommonUtil.init(context);
        int type;
        try {
            // A flag that is not a number falls back to 0. For example, "4802" gives id 4802,
            // which NotificationReceiver checks before opening a screen.
            type = Integer.parseInt(pushFlag);
        } catch (Exception e) {
            type = 0;
        }
        //设置通知点击事件
        Intent clickIntent = new Intent(context, NotificationReceiver.class);
        clickIntent.setAction("notification_clicked");
        clickIntent.putExtra("typeId", type);
        // Request code 0 is shared with the cancel intent below, but the two actions differ, so
        // the system keeps them as separate PendingIntents; FLAG_ONE_SHOT lets each one fire only
        // once.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
                PendingIntent.FLAG_ONE_SHOT);

        //设置通知取消事件
        Intent cancelIntent = new Intent(context, NotificationReceiver.class);
        cancelIntent.setAction("notification_cancelled");
        cancelIntent.putExtra("typeId", type);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent,
                PendingIntent.FLAG_ONE_SHOT);

        // The notification plays the device's default notification sound.
        Uri ringtoneUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(desc)
                .setSound(ringtoneUrl)
                .setContentIntent(clickPendingIntent)
                .setDeleteIntent(cancelPendingIntent);

        // The numeric flag is the notification id, so a new 4802 push replaces the previous 4802
        // notification rather than stacking beside it.
        notificationManager.notify(type, builder.build());
    }
}
