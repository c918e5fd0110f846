/*
 * Drives a one-to-one voice call on an Agora RtcEngine, for both dialing out and answering.
 * prepare or dial picks the engine and registers this object with AgoraEventDispatcher, whose
 * messages arrive in onCallEvents. onCallEvents turns them into CallView callbacks such as
 * alerting, answered, released and dropped. The flags outgoing, remoteJoined, remoteAnswered,
 * inChannel and leftChannel are shared by those events, two delayed main-thread tasks and a
 * background ring-timeout thread. That thread leaves the channel if nobody joins within about 35
 * seconds. release stops the timer, leaves the channel and unregisters the listener.
 */
package com.app.pinealgland.activity.presender;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraEngineManager;
import com.app.pinealgland.agoranative.AgoraEventDispatcher;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.agoranative.CallEventListener;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.call.CallMediaController;
import com.app.pinealgland.fragment.view.CallView;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ThreadUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

public class AgoraCallManager implements CallEventListener, CallMediaController {

    private String callKey;
    private RtcEngine rtcEngine;
    private String channelName;
    /**
     * Becomes true 10 seconds after the remote user joins. It separates an answered call from one
     * still ringing when the remote user goes offline or the local side leaves.
     */
    private boolean remoteAnswered;
    /**
     * Set on the first remote join. The ring-timeout thread reads it to decide whether to abandon
     * the call.
     */
    private boolean remoteJoined;
    private boolean outgoing;
    /**
     * True after a join or rejoin succeeds and false after a connection event. The 25-second drop
     * check reads it.
     */
    private boolean inChannel;
    /**
     * Set only by release; it lets the ring-timeout loop stop before its 35 seconds are up.
     */
    private boolean leftChannel;
    /**
     * Only prepare consults this flag before adding the listener.
     */
    private boolean listenerRegistered;
    private Context context;
    private CallView callView;
    private Thread ringTimeoutThread;

    public AgoraCallManager(Context context) {
        this.context = context;
        // The context is cast to CallView, so the Context passed in must implement CallView or
        // construction throws ClassCastException.
        callView = (CallView) context;

        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    @Override
    public void prepare() {
        // A null or empty call key selects the engine returned by getEngine; a non-empty key calls
        // createPrimaryEngine instead.
        if (TextUtils.isEmpty(callKey)) {
            rtcEngine = AgoraEngineManager.getInstance(context).getEngine();
        } else {
            rtcEngine = AgoraEngineManager.getInstance(context).createPrimaryEngine();
        }

        if (!listenerRegistered) {
            AgoraEventDispatcher.getInstance().addListener(this);
            listenerRegistered = true;
        }
    }

    @Override
    public void release() {
        // Does nothing until prepare or dial has assigned an engine. The timer is interrupted and
        // leftChannel set before leaving, so the ring loop can end early rather than running its
        // full count.
        if (rtcEngine != null) {
            cancelRingTimeout();
            leftChannel = true;
            rtcEngine.leaveChannel();
            AgoraEventDispatcher.getInstance().removeListener(this);
            rtcEngine.disableAudio();
        }
    }

    @Override
    public boolean hasCallError() {
        return false;
    }

    @Override
    public void bindContext(Context iContext) {

    }

    @Override
    public void leave() {

    }

    @Override
    public void leaveChannel(String channel) {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    @Override
    public String dial(String dynamicKey, String channelName, int usedSeconds) {
        // Stored for every later CallView callback, error report and error counter.
        this.channelName = channelName;
        // The same engine choice as prepare. The dispatcher listener is added on both branches.
        if (TextUtils.isEmpty(dynamicKey)) {
            dynamicKey = "";
            rtcEngine = AgoraEngineManager.getInstance(context).getEngine();
            AgoraEventDispatcher.getInstance().addListener(this);
        } else {
            rtcEngine = AgoraEngineManager.getInstance(context).createPrimaryEngine();
            AgoraEventDispatcher.getInstance().addListener(this);
        }

        // Marking the call outgoing makes the first join success raise alerting and start the ring
        // timeout. Video is disabled and muted in both directions and the speaker turned off, so
        // the call starts as earpiece audio.
        outgoing = true;
        rtcEngine.disableVideo();
        rtcEngine.muteLocalVideoStream(true);
        rtcEngine.muteAllRemoteVideoStreams(true);
        rtcEngine.setEnableSpeakerphone(false);

        // The signalling join is sent before the media join. The session uid is parsed as an int,
        // so a non-numeric uid throws NumberFormatException here.
        AgoraSignalHandler.getInstance(context).getSignalApi().channelJoin(channelName);
        rtcEngine.joinChannel(dynamicKey, channelName, "", Integer.parseInt(UserSession.getInstance().getUid()));
        rtcEngine.enableLastmileTest();
        return channelName;
    }

    @Override
    public String dialMobile(String mobile, int usedSeconds) {
        return null;
    }

    @Override
    public boolean hasConnectionError() {
        return false;
    }

    @Override
    public void endCall(String channel) {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            callView.callRelased(channelName);
        }
    }

    @Override
    public void answerCall(String channel) {
        // A no-op until an engine exists. Clearing outgoing makes later offline and leave events
        // follow the incoming-call rules, and the channel passed in replaces the stored one.
        if (rtcEngine != null) {
            outgoing = false;
            channelName = channel;
            if (TextUtils.isEmpty(callKey)) {
                callKey = "";
            }

            rtcEngine.disableVideo();
            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.muteAllRemoteVideoStreams(true);
            rtcEngine.setEnableSpeakerphone(false);

            rtcEngine.joinChannel(callKey, channel, "", Integer.parseInt(UserSession.getInstance().getUid()));
        }
    }

    @Override
    public void hangUp() {

    }

    @Override
    public void setVideoViews(SurfaceView video, SurfaceView watermark) {
        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(new VideoCanvas(watermark));
            rtcEngine.setupRemoteVideo(new VideoCanvas(watermark));
        }

    }

    @Override
    public String getLabel(String orderId, int videoCanvasType) {
        return null;
    }

    @Override
    public void setCameraOn(boolean open) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void setMuted(boolean mute) {

    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        // Turning the speaker on also stops any running echo test first.
        if (rtcEngine != null) {
            if (speakerOn) {
                rtcEngine.stopEchoTest();
            }
            rtcEngine.setEnableSpeakerphone(speakerOn);
        }
    }

    @Override
    public String restoreFromBundle(Bundle params) {
        return null;
    }

    @Override
    public void setCallKey(String callKey) {
        this.callKey = callKey;
    }

    @Override
    public void onCallEvents(Message msg) {
        // Event codes from CCPHelper arrive in msg.what; for the error event, msg.obj carries the
        // error code.
        switch (msg.what) {
            case CCPHelper.ONUSERJOINED:
                // callAnswerd fires only while remoteAnswered is false, and a delayed task sets it
                // true 10 seconds later. For example, a remote join at 0s is announced, but a
                // rejoin at 15s is not. Each join posts a new delayed task.
                remoteJoined = true;
                if (!remoteAnswered) {
                    callView.callAnswerd(channelName);
                }

                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        remoteAnswered = true;
                    }
                }, 10 * 1000);
                callView.showNetworkState(View.GONE);
                setSpeakerOn(false);
                break;
            case CCPHelper.ONUSEROFFLINE:
                // An outgoing call is always released when the remote user goes offline. An
                // incoming call is released only once the 10-second answered window has passed.
                if (remoteAnswered || outgoing) {
                    remoteAnswered = false;
                    callView.callRelased(channelName);
                }
                break;
            case CCPHelper.ONLEAVECHNNEL:
                // An outgoing call whose channel is left before the remote user was in it for 10
                // seconds is reported as released.
                if (outgoing && !remoteAnswered) {
                    callView.callRelased(channelName);
                    remoteAnswered = false;
                }
                break;
            case CCPHelper.ONJOINCHANNELSUCCESS:
                // The inChannel guard means only the first join success of an outgoing call alerts
                // and starts the ring timer. Later joins after a reconnect do neither.
                if (outgoing && !inChannel) {
                    setSpeakerOn(false);
                    callView.callAlerting(channelName);
                    startRingTimeout();
                }
                inChannel = true;
                callView.showNetworkState(View.GONE);
                break;
            case CCPHelper.ONCONNECTIONINTERRUPTED:
                callView.showNetworkState(View.VISIBLE);
                break;
            case CCPHelper.ONAGORAERRER:
                // The code is turned into text, so a missing obj becomes "null". uploadCallError
                // skips the remark "18".
                uploadCallError("" + msg.obj);
                break;

            case CCPHelper.ONREJOIN_ChANNELSUCCESS:
                inChannel = true;
                callView.showNetworkState(View.GONE);
                break;
            case CCPHelper.ONCONNECTION:
                // The link is treated as lost. If no join or rejoin success sets inChannel again
                // within 25 seconds, the view is told the call dropped.
                inChannel = false;
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!inChannel) {
                            callView.callDropped(channelName);
                        }
                    }
                }, 25 * 1000);

                break;
            default:
                break;
        }
    }

    /**
     * Sleeps one second at a time, at most 35 times, and stops early once leftChannel is set.
     * Afterwards it leaves the channel and records an error only if the remote user never joined
     * and the channel differs from the stored "lastCallNum".
     */
    private void startRingTimeout() {
        final String num = SharePref.getInstance().getString("lastCallNum");
        ringTimeoutThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 35; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (leftChannel) break;
                }
                if (!remoteJoined && !channelName.equals(num)) {
                    rtcEngine.leaveChannel();
                    recordCallError();
                }
            }
        };
        ringTimeoutThread.start();
    }

    private void cancelRingTimeout() {
        if (ringTimeoutThread != null) {
            ringTimeoutThread.interrupt();
        }
    }

    private void recordCallError() {
        try {
            // The counter key is "call_error_num" plus the part of the channel before the first
            // "_". For channel "123_456" the key is "call_error_num123", and a stored 2 becomes 3.
            // Any exception here is caught and ignored.
            int time = SharePref.getInstance().getInt("call_error_num" + channelName.split("_")[0]);
            SharePref.getInstance().setInt("call_error_num" + channelName.split("_")[0], time + 1);
        } catch (Exception e) {
        }
    }

    /**
     * 上报错误代码原因
     */
    public void uploadCallError(String remark) {
        // Nothing is sent while the channel is unknown. The order id is the channel prefix, so
        // "123_456" gives "123". The post has no callback, so its result is ignored.
        if (!TextUtils.isEmpty(channelName) && !"18".equals(remark)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("buy_uid", UserSession.getInstance().getUid());
            params.put("sell_uid", callView.getToUid());
            params.put("orderId", channelName.split("_")[0]);
            params.put("channel", channelName);
            params.put("remark", remark);
            new HttpClient().postAsync(HttpUrl.UPLOAD_ERROR, params, null);
        }
    }
}
