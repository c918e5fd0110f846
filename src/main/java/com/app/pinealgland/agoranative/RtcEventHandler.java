package com.app.pinealgland.agoranative;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one handler of the RTC engine's callbacks: each is handed to AgoraEventDispatcher under the
 * CCPHelper event code the call screens and services listen for.
 */
public class RtcEventHandler extends IRtcEngineEventHandler {
    private static final RtcEventHandler instance = new RtcEventHandler();

    public static RtcEventHandler getInstance() {
        return instance;
    }

    private RtcEventHandler() {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONJOINCHANNELSUCCESS, channel);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONLEAVECHNNEL, stats);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSERJOINED, uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONUSEROFFLINE, uid);
    }

    @Override
    public void onError(int err) {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONAGORAERRER, err);
    }

    @Override
    public void onConnectionInterrupted() {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.ONCONNECTIONINTERRUPTED, null);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.FIRST_REMOTE_VIDEO, uid);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        AgoraEventDispatcher.getInstance().dispatch(CCPHelper.FIRST_LOCAL_VIDEO, null);
    }
}
