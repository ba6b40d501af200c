/*
 * Plays notification sounds through one shared MediaPlayer so that only the latest sound is heard.
 */
package com.shop.seller.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 推送提示音：同一时间只播放一个声音，新的声音打断正在播放的
 */
public class SoundPlayer {

    private static SoundPlayer instance;

    private MediaPlayer player;

    private SoundPlayer() {
    }

    /**
     * Lazily creates the single instance under the class lock. The context is not used here.
     */
    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public synchronized void play(Context context, Uri uri) {
        if (player != null) {
            // Releasing the previous player stops a sound that is still playing before the new one
            // starts.
            player.release();
        }
        // The application context keeps the player from holding an activity. If create returns
        // null, nothing plays.
        player = MediaPlayer.create(context.getApplicationContext(), uri);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    synchronized (SoundPlayer.this) {
                        // Clears the field only if it still points to this player, because a newer
                        // play call may already have replaced it.
                        if (player == mp) {
                            player = null;
                        }
                    }
                }
            });
            player.start();
        }
    }
}
