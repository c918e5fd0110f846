/*
 * Holds one process-wide IMediaPlayer in a static field and offers static helpers to start and
 * stop a plain started service. The service does no playback work in the code here and refuses
 * binding by returning null from onBind.
 */
package com.app.pinealgland.zhibowatch.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cydarex.playsdk.IMediaPlayer;

public class MediaPlayerService extends Service {

    private static IMediaPlayer player;

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void startPlayerService(Context context) {
        context.startService(createIntent(context));
    }

    public static void stopPlayerService(Context context) {
        context.stopService(createIntent(context));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setPlayer(IMediaPlayer newPlayer) {
        // Replacing a different player stops it if it is playing and releases it first. Passing
        // the same instance again leaves it untouched, and passing null releases the old player
        // and clears the slot.
        if (player != null && player != newPlayer) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        player = newPlayer;
    }

    public static IMediaPlayer getPlayer() {
        return player;
    }
}
