package com.app.pinealgland.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraEngineManager;
import com.app.pinealgland.agoranative.AgoraEventDispatcher;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.agoranative.CallEventListener;
import com.app.pinealgland.data.ChatDataModels.PlaybackState;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.entity.UserSession;
import com.squareup.otto.Bus;

import io.agora.rtc.RtcEngine;

/**
 * Keeps a live room's audio going, also while its screen is closed: the room screen starts it and
 * then broadcasts "live_room_init" with the room's Agora key, channel and the host's uid, and the
 * service joins that channel. The host speaks, everyone else listens. On the bus the room screen
 * hears MEDIA_PLAYER_STATUS_PREPARE once the channel is joined (its live timer starts) and
 * MEDIA_PLAYER_STATUS_COMPLETE when the host leaves the channel (the live has ended).
 */
public class LiveRoomService extends Service implements CallEventListener {

    public static final String ACTION_INIT = "live_room_init";

    private Bus bus;
    private String channel;
    private String hostUid;
    private boolean prepared;

    private final BroadcastReceiver initReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            joinRoom(intent.getStringExtra("agoraKey"), intent.getStringExtra("channel"), intent.getStringExtra("uid"));
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bus = AppApplication.getApp().getApplicationComponent().bus();
        AgoraEventDispatcher.getInstance().register(this);
        registerReceiver(initReceiver, new IntentFilter(ACTION_INIT));
    }

    private void joinRoom(String agoraKey, String channel, String hostUid) {
        this.channel = channel;
        this.hostUid = hostUid;
        AgoraEngineManager manager = AgoraEngineManager.getInstance(this);
        // getEngine makes the engine that joinChannel uses.
        RtcEngine engine = manager.getEngine();
        manager.joinChannel(agoraKey, channel);
        engine.muteLocalAudioStream(!UserSession.getInstance().getUid().equals(hostUid));
        manager.setSpeakerOn(true);
    }

    @Override
    public void onCallEvents(Message msg) {
        switch (msg.what) {
            case CCPHelper.ONJOINCHANNELSUCCESS:
                // The engine and the signalling channel both report the join: the screen hears it once.
                if (!prepared && channel != null && channel.equals(msg.obj)) {
                    prepared = true;
                    bus.post(new PlaybackState(AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE));
                }
                break;
            case CCPHelper.ONUSEROFFLINE:
                if (hostUid != null && hostUid.equals(String.valueOf(msg.obj))) {
                    bus.post(new PlaybackState(AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_COMPLETE));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(initReceiver);
        AgoraEventDispatcher.getInstance().unregister(this);
        if (channel != null) {
            AgoraEngineManager.getInstance(this).getEngine().leaveChannel();
            AgoraSignalHandler.getInstance(this).getSignalApi().channelLeave(channel);
        }
    }
}
