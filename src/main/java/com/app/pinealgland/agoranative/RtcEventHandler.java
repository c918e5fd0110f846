/*
 * Turns each RTC engine callback into one dispatch of a CCPHelper code with a single value and
 * hands it to AgoraEventDispatcher, which delivers it on the main thread. The engine's other
 * arguments, such as elapsed times, reasons and video sizes, are dropped. One shared instance
 * serves every engine.
 */
package com.app.pinealgland.agoranative;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one event handler of the app's RTC engines: each engine event goes to AgoraEventDispatcher
 * under its CCPHelper code, for the call screens and services listening there.
 */
public class RtcEventHandler extends IRtcEngineEventHandler {

    private static RtcEventHandler instance;

    /**
     * Created lazily under the class lock, so engines set up from different threads share one
     * handler.
     */
    public static synchronized RtcEventHandler getInstance() {
        if (instance == null) {
            instance = new RtcEventHandler();
        }
        return instance;
    }

    private static void dispatch(int what, Object obj) {
        AgoraEventDispatcher.getInstance().dispatch(what, obj);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Listeners get the channel name as obj; the uid is not passed on.
        dispatch(CCPHelper.ONJOINCHANNELSUCCESS, channel);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        dispatch(CCPHelper.ONREJOIN_ChANNELSUCCESS, channel);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        dispatch(CCPHelper.ONLEAVECHNNEL, stats);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // uid arrives boxed as an Integer in obj. onUserOffline passes it the same way, without
        // the reason.
        dispatch(CCPHelper.ONUSERJOINED, uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        dispatch(CCPHelper.ONUSEROFFLINE, uid);
    }

    @Override
    public void onError(int err) {
        dispatch(CCPHelper.ONAGORAERRER, err);
    }

    @Override
    public void onConnectionInterrupted() {
        // Connection events carry no value, so obj is null for them.
        dispatch(CCPHelper.ONCONNECTIONINTERRUPTED, null);
    }

    @Override
    public void onConnectionLost() {
        dispatch(CCPHelper.ONCONNECTION, null);
    }

    @Override
    public void onLastmileQuality(int quality) {
        dispatch(CCPHelper.ONLASTMILEQUALITY, quality);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        dispatch(CCPHelper.FIRST_REMOTE_VIDEO, uid);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        dispatch(CCPHelper.FIRST_LOCAL_VIDEO, null);
    }
}
