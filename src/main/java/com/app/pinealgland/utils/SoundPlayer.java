/*
 * Plays one bundled sound through a single static MediaPlayer. getInstance creates the object and
 * starts preparing the player in the background. playSound plays only after preparation has
 * finished, and it rebuilds the player when setup failed or when playback threw.
 */
package com.app.pinealgland.utils;

import android.media.MediaPlayer;
import android.net.Uri;

import com.app.pinealgland.AppApplication;

public class SoundPlayer {

    private static SoundPlayer instance;

    private static MediaPlayer player;

    /**
     * Set to true by the prepared callback and cleared whenever the player is rebuilt.
     */
    private static boolean prepared;
    /**
     * Set when building or loading the player throws, so the next playSound call retries prepare.
     */
    private static boolean failed;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                instance = new SoundPlayer();
                prepare();
            }
        }

        return instance;
    }

    private static void prepare() {
        try {
            prepared = false;
            failed = false;
            // The old player is released before a new one is made, which frees its resources.
            if (player != null) {
                player.release();
                player = null;
            }

            player = new MediaPlayer();

            // The data source is an android.resource URI built from the package name and a numeric
            // resource id.
            player.setDataSource(AppApplication.getApp().getApplication(), Uri.parse("android.resource://" + AppApplication.getApp().getApplication().getPackageName() + "/2131165184"));
            // Preparation runs in the background; playSound calls made before it finishes play
            // nothing.
            player.prepareAsync();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    prepared = true;
                }
            });
        } catch (Exception e) {
            failed = true;
        }
    }

    public void playSound() {

        if (prepared) {
            try {
                if (player != null) {
                    player.start();
                }
            } catch (Exception e) {
                // If start throws, the player is rebuilt, and this call's sound is not played.
                prepare();
            }

        } else {
            if (failed) {
                // The retry only prepares the player, so the sound plays on a later call once
                // preparation completes.
                prepare();
            }
            // not prepared yet: this sound is skipped
        }
    }
}
