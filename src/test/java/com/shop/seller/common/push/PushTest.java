/*
 * Robolectric tests that feed push payloads from PushManager.pushTransmitMessage into
 * LtIntentService and check what follows. The first reads the notification posted under id 4802
 * and checks its title and text. It then runs the saved delete and content intents through
 * NotificationReceiver, expecting no activity from the dismissal and ManageGoodsActivity from the
 * tap. The second sets the ringer to vibrate before a 4805 push and checks that the mode is
 * unchanged afterwards.
 */
package com.shop.seller.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A pushed 4802 message becomes a notification; its tap (not its dismissal) opens goods management. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushedMessageIsNotifiedAndItsTapOpensGoodsManagement() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String json = "{\"pushFlag\":\"4802\",\"pushTitle\":\"商品消息\",\"pushMessage\":\"您的商品已下架\"}";
        // The payload is UTF-8 JSON carrying pushFlag, pushTitle and pushMessage; the returned
        // intent is what the service receives.
        Intent delivered = PushManager.pushTransmitMessage(app, json.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(LtIntentService.class, delivered).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id used for lookup is the pushFlag value, 4802.
        Notification shown = shadowOf(nm).getNotification(4802);
        assertEquals("商品消息", shadowOf(shown).getContentTitle().toString());
        assertEquals("您的商品已下架", shadowOf(shown).getContentText().toString());

        // getSavedIntent reads the intent held inside the PendingIntent, so the receiver can be
        // called directly.
        Intent cancel = shadowOf(shown.deleteIntent).getSavedIntent();
        new NotificationReceiver().onReceive(app, cancel);
        // Null means the dismissal started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        new NotificationReceiver().onReceive(app, tap);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.shop.seller.goods.ui.activity.ManageGoodsActivity", opened.getComponent().getClassName());
    }

    /** The sound of a 4805 push leaves the seller's silenced ringer as it was. */
    @Test
    public void pushSoundKeepsTheSellersRingerMode() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate is the starting state that the 4805 push must leave as it was.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Intent delivered = PushManager.pushTransmitMessage(app, "{\"pushFlag\":\"4805\"}".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(LtIntentService.class, delivered).create().startCommand(0, 1);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }
}
