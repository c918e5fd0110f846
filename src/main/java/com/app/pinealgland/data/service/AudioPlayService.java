/*
 * Bindable service that plays one audio source at a time on a private worker thread and reports
 * changes by posting ChatDataModels events to an injected RxBus. Public methods only post work to
 * the worker Handler, so their MediaPlayer calls run in order on that thread. Requests made before
 * the worker has created its Handler are dropped. A client binds with getIntent and reaches the
 * service through PlaybackBinder.getService.
 */
package com.app.pinealgland.data.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.injection.util.RxBus;

import java.io.IOException;

import javax.inject.Inject;

public class AudioPlayService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public enum MediaStatus {
        MEDIA_PLAYER_STATUS_PREPARE,
        MEDIA_PLAYER_STATUS_PAUSE,
        MEDIA_PLAYER_STATUS_ERROR,
        MEDIA_PLAYER_STATUS_COMPLETE
    }

    @Inject
    RxBus statusSink;

    private MediaPlayer mediaPlayer;
    private IBinder binder;
    /**
     * The worker thread assigns this once its Looper is prepared, so it is null for a short time
     * after onCreate returns.
     */
    protected Handler handler;

    public class PlaybackBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, AudioPlayService.class);
    }

    @Override
    public void onCreate() {
        AppApplication.getApp().getApplicationComponent().inject(this);
        binder = new PlaybackBinder();
        mediaPlayer = new MediaPlayer();
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                handler = new Handler();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Release and quit are queued behind any work already pending on the worker, so that
            // work runs first. Quitting the Looper ends the thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    Looper.myLooper().quit();
                }
            });
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void play(final String source) {
        // This takes two worker turns: it posts switchSource, which posts the prepare step again,
        // so any request posted in between runs first.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                switchSource(source);
            }
        });
    }

    private void runOnWorker(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    private void switchSource(String source) {
        // This runs on the worker, where handler is already set, so an empty or null source is
        // ignored.
        if (handler != null && TextUtils.isEmpty(source)) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            queueSource(source);
        } else {
            queueSource(source);
        }
    }

    public void queueSource(final String source) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                prepareSource(source);
            }
        });
    }

    private void prepareSource(String source) {
        try {
            // reset returns the player to idle, so setDataSource is accepted whatever played
            // before. prepareAsync returns at once, and onPrepared or onError follows later.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            statusSink.post(new ChatDataModels.EventMarkerTwo());
        }
    }

    public void togglePause() {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                togglePlayback();
            }
        });
    }

    private void togglePlayback() {
        // Pausing posts EventMarkerFour. Resuming posts EventMarkerThree, the same event
        // onPrepared sends.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            statusSink.post(new ChatDataModels.EventMarkerFour());
        } else {
            mediaPlayer.start();
            statusSink.post(new ChatDataModels.EventMarkerThree());
        }
    }

    public void stop() {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                stopPlayback();
            }
        });
    }

    private void stopPlayback() {
        try {
            // EventMarkerOne is posted only when something was playing. An IllegalStateException
            // from the player is printed and swallowed.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                statusSink.post(new ChatDataModels.EventMarkerOne());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        statusSink.post(new ChatDataModels.EventMarkerOne());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so onCompletion is not also called. The reset
        // goes to the worker and leaves the player idle for the next source.
        statusSink.post(new ChatDataModels.EventMarkerTwo());
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.reset();
            }
        });
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // start is handed to the worker so player calls stay on that thread.
        statusSink.post(new ChatDataModels.EventMarkerThree());
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.start();
            }
        });
    }
}
