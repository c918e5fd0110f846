/*
 * Plays one remote audio stream at a time in an Android service that clients can start or bind to.
 * Each source URL goes through an HTTP caching proxy, and playback changes are reported in two
 * places: the static snapshot AppApplication.mediaStatus and events posted on an injected RxBus.
 * MediaPlayer work is queued through runOnWorker to a private Looper thread created in onCreate. A
 * typical path runs like this: initPlayer stops the current stream and queues resetPlayer,
 * prepareSource loads the proxy URL asynchronously, and onPrepared posts a prepare state, shows an
 * ongoing notification and starts playback. Completion, error and the close broadcast each end the
 * session, and broadcasts guarded by an app permission can close the service or switch to a new
 * source.
 */
package com.app.pinealgland.data.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.IOException;

import javax.inject.Inject;

public class AudioPlayServiceForeground extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * States carried by PlaybackState events; PREPARE also stands for playing, because
     * togglePlayback and seekToPercent post it after start and after seeking.
     */
    public enum MediaStatus {
        MEDIA_PLAYER_STATUS_PREPARE,
        MEDIA_PLAYER_STATUS_PAUSE,
        MEDIA_PLAYER_STATUS_ERROR,
        MEDIA_PLAYER_STATUS_COMPLETE,
        MEDIA_PLAYER_STATUS_TERMINAL
    }

    /**
     * Extra key holding the URL for ACTION_PLAY_SOURCE broadcasts; an empty or missing value still
     * cancels the notification and posts TERMINAL, but no new source is loaded.
     */
    public static final String ARG_PARAM_SOURCE = "com.app.pinealgland.data.service.AudioPlayServiceForeground.ARG_PARAM_SOURCE";
    /**
     * One notification id, used to show the notification in onPrepared and to cancel it on
     * completion, error, the play-source broadcast and destroy.
     */
    public static final int AUDIO_SERVICE_NOTI_ID = 28;
    @Inject
    RxBus statusSink;
    @Inject
    HttpProxyCacheServer proxyCache;
    private MediaPlayer mediaPlayer;
    private IBinder binder;
    private String coverUrl;
    private String mediaId;
    private String userName;
    private String mediaName;
    /**
     * When true, onPrepared skips the state post and the notification and only starts playback;
     * initPlayer sets it from the snapshot in AppApplication.mediaStatus.
     */
    private boolean resumed = false;
    /**
     * Handler bound to the worker Looper; it is assigned on that thread, so it stays null until
     * the thread has run, and runOnWorker drops any task sent before then.
     */
    private Handler handler;
    public static final String ACTION_CLOSE = "com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE";
    public static final String ACTION_PLAY_SOURCE = "com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_PLAY_SOURCE";
    private ActionReceiver controlReceiver;

    /**
     * Returned from onBind so bound clients can call the public methods directly on this service
     * instance.
     */
    public class ForegroundBinder extends Binder {
        public AudioPlayServiceForeground getService() {
            return AudioPlayServiceForeground.this;
        }
    }

    /**
     * Both factories build the same explicit intent; one is meant for bindService and the other
     * for startService.
     */
    public static Intent getBindIntent(Context context) {
        return new Intent(context, AudioPlayServiceForeground.class);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AudioPlayServiceForeground.class);
    }

    @Override
    public void onCreate() {
        // Injection must run first, because statusSink and proxyCache are used by everything
        // below.
        AppApplication.getApp().getApplicationComponent().inject(this);
        binder = new ForegroundBinder();
        mediaPlayer = new MediaPlayer();
        controlReceiver = new ActionReceiver();

        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE);
        filter.addAction(ACTION_PLAY_SOURCE);
        // Only senders holding this permission can deliver the two actions; the receiver is
        // unregistered again in onDestroy.
        registerReceiver(controlReceiver, filter, "com.app.pinealgland.permission.APP_BROADCAST", null);
        // Worker thread with its own Looper; queued player tasks run on it one at a time in
        // posting order, so a stop, a reset and a prepare sent by consecutive calls never overlap.
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                handler = new Handler();
                Looper.loop();
            }
        }).start();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed; the intent itself
        // is not read.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release and quit are queued behind any pending player tasks; inside the task myLooper is
        // the worker's Looper, so quit ends that thread.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                Looper.myLooper().quit();
            }
        });
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.cancel(AUDIO_SERVICE_NOTI_ID);

        unregisterReceiver(controlReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Stores the display metadata that later state events carry, then on the worker loads the
     * proxied source; an exception from stopping or from the proxy lookup is only logged.
     */
    public void initPlayer(final String source, String mediaName, String userName, String mediaId, String coverUrl) {
        if (AppApplication.mediaStatus != null) {
            boolean isPlaying = "1".equals(AppApplication.mediaStatus.getSourceUrl());
            resumed = isPlaying;
        } else {
            resumed = false;
        }
        this.userName = userName;
        this.mediaName = mediaName;
        this.mediaId = mediaId;
        this.coverUrl = coverUrl;
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        // resetPlayer posts a further task, so preparation runs on a later worker
                        // turn, after this one returns.
                        resetPlayer(proxyCache.getProxyUrl(source));
                    } else {
                        resetPlayer(proxyCache.getProxyUrl(source));
                    }
                } catch (Exception e) {
                    Log.e("RADIO", "init error " + e.getMessage());
                }
            }
        });
    }

    public void resetPlayer(final String source) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                prepareSource(source);
            }
        });
    }

    /**
     * reset returns the player to idle from any state before setDataSource; prepareAsync returns
     * at once and onPrepared or onError follows. An IOException clears the shared snapshot and
     * posts ERROR with position -1.
     */
    private void prepareSource(String source) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();

            AppApplication.mediaStatus = null;
            statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, -1));
        }
    }

    public void pausePlayer() {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                togglePlayback();
            }
        });
    }

    /**
     * Pauses if playing, otherwise starts. Both branches store a snapshot with the metadata, while
     * the posted event carries only the status and a position: -1 on pause, the current
     * milliseconds on start.
     */
    private void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PAUSE, -1);
            playbackState.setTitle(userName);
            playbackState.setArtist(mediaName);
            playbackState.setAlbum(coverUrl);
            playbackState.setCover(mediaId);

            AppApplication.mediaStatus = playbackState;
            statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PAUSE, -1));
        } else {
            mediaPlayer.start();
            ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, -1);
            playbackState.setTitle(userName);
            playbackState.setArtist(mediaName);
            playbackState.setAlbum(coverUrl);
            playbackState.setCover(mediaId);
            AppApplication.mediaStatus = playbackState;
            statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, mediaPlayer.getCurrentPosition()));
        }
    }


    public void seekTo(final int position) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                seekToPercent(position);
            }
        });
    }

    /**
     * Converts a percentage to milliseconds; for a 200000 ms track and 25, position = (int)(200000
     * * 0.25) = 50000. Nothing happens unless the player is currently playing.
     */
    private void seekToPercent(float percent) {
        if (mediaPlayer.isPlaying()) {
            int duration = mediaPlayer.getDuration();
            int position = (int) (duration * (percent / 100f));
            mediaPlayer.seekTo(position);
            ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, position);
            playbackState.setTitle(userName);
            playbackState.setArtist(mediaName);
            playbackState.setAlbum(coverUrl);
            playbackState.setCover(mediaId);
            AppApplication.mediaStatus = playbackState;
            statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, position));
        }
    }

    /**
     * Tasks sent before the worker thread has created its handler are discarded without notice.
     */
    private void runOnWorker(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The stored snapshot records the full duration as its position, while the posted event
        // carries -1.
        ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_COMPLETE, mp.getDuration());
        playbackState.setTitle(userName);
        playbackState.setArtist(mediaName);
        playbackState.setAlbum(coverUrl);
        playbackState.setCover(mediaId);
        AppApplication.mediaStatus = playbackState;
        statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_COMPLETE, -1));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.cancel(AUDIO_SERVICE_NOTI_ID);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, -1);
        playbackState.setTitle(userName);
        playbackState.setArtist(mediaName);
        playbackState.setAlbum(coverUrl);
        playbackState.setCover(mediaId);
        AppApplication.mediaStatus = playbackState;
        statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, -1));
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.reset();
            }
        });
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.cancel(AUDIO_SERVICE_NOTI_ID);
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A resumed session keeps its existing snapshot and shows no new notification; playback
        // still starts on the worker below.
        if (!resumed) {
            ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, 0);
            playbackState.setTitle(userName);
            playbackState.setArtist(mediaName);
            playbackState.setAlbum(coverUrl);
            playbackState.setCover(mediaId);

            AppApplication.mediaStatus = playbackState;
            statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_PREPARE, -1));
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notificationManager.notify(AUDIO_SERVICE_NOTI_ID, buildServiceNotication(this, mediaName, userName));
        }
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.start();
            }
        });
    }

    /**
     * The custom layout shows the media and user names. The close button sends the ACTION_CLOSE
     * broadcast, and tapping the body opens MediaPlayerActivity for the current mediaId.
     */
    public Notification buildServiceNotication(Context context, String mediaName, String userName) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.content_notification);

        contentView.setTextViewText(R.id.media_name, mediaName);
        contentView.setTextViewText(R.id.user_name, userName);

        Intent closeIntent = new Intent(ACTION_CLOSE);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0);

        contentView.setOnClickPendingIntent(R.id.btn_media_close, closePendingIntent);

        Intent notificationIntent = MediaPlayerActivity.getResumeIntent(this, mediaId);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the extras reflect the
        // mediaId at build time.
        PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        //build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.artwork)
                .setTicker("晨光广播")
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(contentView)
                .setContentIntent(pi);

        // Ongoing, so the user cannot swipe the notification away while audio plays.
        Notification notification = builder.setOngoing(true).build();

        return notification;
    }

    /**
     * Re-posts the stored status with the live position so a newly shown view can catch up. With
     * no snapshot, it stores and posts ERROR instead.
     */
    public void rebuildPlayView() {
        if (AppApplication.mediaStatus != null) {
            statusSink.post(new ChatDataModels.PlaybackState(AppApplication.mediaStatus.getStatus(), mediaPlayer.getCurrentPosition()));
        } else {
            ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, -1);
            playbackState.setTitle(userName);
            playbackState.setArtist(mediaName);
            playbackState.setAlbum(coverUrl);
            playbackState.setCover(mediaId);
            AppApplication.mediaStatus = playbackState;
            statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_ERROR, mediaPlayer.getCurrentPosition()));
        }
    }

    /**
     * Runs on the main thread. Close stores and posts TERMINAL, then calls stopSelf; onDestroy
     * then releases the player and removes the notification, but only once no client is still
     * bound.
     */
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_CLOSE:
                    ChatDataModels.PlaybackState playbackState = new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_TERMINAL, -1);
                    playbackState.setTitle(userName);
                    playbackState.setArtist(mediaName);
                    playbackState.setAlbum(coverUrl);
                    playbackState.setCover(mediaId);
                    AppApplication.mediaStatus = playbackState;
                    statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_TERMINAL, -1));
                    stopSelf();
                    break;

                // Posts TERMINAL so views reset their old session, then loads the new source with
                // null metadata; resumed is recomputed inside initPlayer.
                case ACTION_PLAY_SOURCE:
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    notificationManager.cancel(AUDIO_SERVICE_NOTI_ID);
                    statusSink.post(new ChatDataModels.PlaybackState(MediaStatus.MEDIA_PLAYER_STATUS_TERMINAL, -1));
                    if (!TextUtils.isEmpty(intent.getStringExtra(ARG_PARAM_SOURCE))) {
                        initPlayer(intent.getStringExtra(ARG_PARAM_SOURCE), null, null, null, null);
                    }
            }

        }
    }
}
