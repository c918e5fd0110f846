/*
 * Drives one-to-one voice and video calls over a shared RtcEngine, held as a process-wide
 * singleton. Callers run initCallSDK and initData first, then either join as caller
 * (joinVoiceCall/joinVideoCall) or accept (acceptVideoCall), and then call sendVoiceCallMsg, which
 * sends the IM invite and starts a 25-second give-up thread. onCallConnected sets isCalling,
 * starts a 990 ms timer task and, for the caller, a five-minute heartbeat. Both post to
 * CallHandler, which updates the time label, plays reminder tones and reports time or finishes the
 * order through AppRepository. The timer, heartbeat and leave threads share isCalling, released
 * and elapsedTime with the handler, and removeCallSDK tears it all down and clears the singleton.
 */
package com.app.pinealgland.agoranative;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.model.Msg;
import com.app.pinealgland.model.User;
import com.app.pinealgland.utils.ToastUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * 声网的封装类
 */
public class AgoraCallHelper {

    /**
     * Status sent by updateTime: "2" comes from the heartbeat while the call runs, and "3" from
     * removeCallSDK when a connected call is released.
     */
    public static final String UPDATE_CALLING_TIME = "2";
    public static final String UPDATE_CALLED_TIME = "3";
    private String appId;
    /**
     * Channel of the current call; stays "0" until a join method sets it, and is used in the
     * invite, the close command and every server report.
     */
    private String channelName = "0";
    /**
     * "0" for a voice invite and "1" for a video invite; sent as callconnectType in the invite
     * payload.
     */
    private String callConnectType = "0";
    /**
     * Invite text picked by the join method; it becomes the message body and follows the user name
     * in the push title.
     */
    public String msg;
    private RtcEngine rtcEngine;
    private Context context;
    /**
     * IM account of the other party, set by initData. It is the recipient of the invite and
     * command messages, and setVideoView parses it as the remote video uid.
     */
    private String peerId = "0";
    private int agoraTime;
    /**
     * Seconds of call time, computed on each timer tick; it stays 0 until the first tick after
     * onCallConnected.
     */
    private int elapsedTime;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the helper, and that thread must have one.
     */
    CallHandler callHandler = new CallHandler(this);
    /**
     * Read by the timer task, the heartbeat loop and the leave thread, so it decides whether ticks
     * count, heartbeats report and an unanswered caller leaves the channel.
     */
    private boolean isCalling;
    /**
     * Seconds added to the wall-clock count, so the timer starts from this value instead of zero.
     */
    private int initialDuration;
    private Timer timer;
    private long startTime;
    private TimerTask timerTask;
    /**
     * Sent in the invite as whole minutes and checked by CallHandler against elapsedTime for the
     * reminder and auto-finish thresholds.
     */
    private int serviceDuration;
    private String dynamicKey;
    private CallEventListener callListener;
    //是否为发起方
    private boolean isCaller;
    /**
     * Makes the last-minute reminder tone play at most once per helper instance.
     */
    private boolean reminderSent;
    /**
     * Makes finishOrder run at most once per helper instance once the overrun threshold is passed.
     */
    private boolean orderUpdated;
    @Inject
    AppRepository dataService;
    /**
     * Player of the current tip tone; stopTipMap3 sets it to null, which also ends looping.
     */
    private MediaPlayer tipPlayer;
    /**
     * Set by removeCallSDK so the leave thread stops waiting before its 25 seconds are up.
     */
    private boolean released;
    private TextView timeTextView;
    /**
     * Renderer views made by the two-argument setVideoView and reused by the swap overload.
     */
    private SurfaceView localView;
    private SurfaceView remoteView;

    /**
     * Command action sent by sendStopVoip; its ext carries the channel under "close".
     */
    public static final String IS_STOPVIOP = "closeAgoraCallInView";
    /**
     * Command action sent by sendPingbi; its ext carries the caller's flag under "close".
     */
    public static final String IS_VIDEO_CLOSE = "closeOneToOneVideo";

    /**
     * Cleared by removeCallSDK, so the next getInstance(context) builds a new helper with a fresh
     * engine and fresh one-shot flags.
     */
    private static AgoraCallHelper instance;

    /**
     * Returns null before the first getInstance(context) and after removeCallSDK.
     */
    public static AgoraCallHelper getInstance() {
        return instance;
    }

    /**
     * Only the first call's context is kept; later calls return the existing helper and ignore the
     * argument.
     */
    public static AgoraCallHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AgoraCallHelper(context);
        }
        return instance;
    }

    /**
     * Creates the primary engine through AgoraEngineManager and injects dataService here, so the
     * repository is set before any report or order call.
     */
    private AgoraCallHelper(Context context) {
        this.context = context;
        rtcEngine = AgoraEngineManager.getInstance(context).createPrimaryEngine();
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    /**
     * Must run before any join, because joinChannel passes appId; the listener registered here is
     * the one removeCallSDK unregisters.
     */
    public void initCallSDK(CallEventListener listener, String agoraAppId) {
        this.appId = agoraAppId;
        callListener = listener;
        AgoraEventDispatcher.getInstance().addListener(callListener);
    }

    public int getTimeCurrent() {
        return elapsedTime;
    }

    /**
     * Order matters: the tone stops first, and released is set so the leave thread exits early. A
     * final time report goes out with status "3" only if the call was connected. Then both timer
     * objects are cancelled, and isCalling is cleared before the singleton is dropped and the
     * listener is unregistered.
     */
    public void removeCallSDK() {
        stopTipMap3();
        released = true;
        if (isCalling) {
            updateTime(UPDATE_CALLED_TIME);
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isCalling = false;
        instance = null;
        AgoraEventDispatcher.getInstance().removeListener(callListener);
    }

    /**
     * Waits up to 25 one-second steps and stops early once released is set. Afterwards it leaves
     * the channel only if no call connected. For example, an invite left unanswered for 25 seconds
     * makes the caller leave, and after removeCallSDK the thread leaves too, because isCalling is
     * then false. An interrupt is only printed and the wait goes on.
     */
    private void startLeaveTimer() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 25; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (released) {
                        break;
                    }
                }
                if (!isCalling) {
                    rtcEngine.leaveChannel();
                }
            }
        }.start();
    }

    /**
     * Caller side of a voice call: it records the channel and key, marks this side as caller,
     * picks the voice invite text and mode, and returns the join result.
     */
    public int joinVoiceCall(String dynamicKey, String channelName) {
        this.channelName = channelName;
        this.dynamicKey = dynamicKey;
        callConnectType = "0";
        isCaller = true;
        msg = Msg.SPECIAL_WORD_INVITE_CALL;
        setupVoiceMode();
        return joinChannel();
    }

    /**
     * Sends the close command before leaving, so the peer is told even if leaving fails; returns
     * leaveChannel's result.
     */
    public int stopCall() {
        sendStopVoip();
        stopTipMap3();
        return rtcEngine.leaveChannel();
    }

    /**
     * isCalling is set before startCall and startTimer because the heartbeat loop and timer task
     * check it. With false, ticks do nothing and the heartbeat loop exits at once.
     */
    public void onCallConnected(boolean isCalling) {
        this.isCalling = isCalling;
        stopTipMap3();
        startCall();
        startTimer();
    }


    /**
     * Stops any echo test before switching between speakerphone and earpiece.
     */
    public void setHandFree(boolean handFree) {
        rtcEngine.stopEchoTest();
        rtcEngine.setEnableSpeakerphone(handFree);
    }

    /**
     * Turns video off both ways, keeps both audio directions on and routes sound to the earpiece.
     */
    private void setupVoiceMode() {
        rtcEngine.disableVideo();
        rtcEngine.muteLocalVideoStream(true);
        rtcEngine.muteAllRemoteVideoStreams(true);
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.setEnableSpeakerphone(false);
        rtcEngine.muteAllRemoteAudioStreams(false);
    }

    /**
     * Turns video on both ways, keeps the microphone on and switches to the speakerphone through
     * setHandFree.
     */
    private void setupVideoMode() {
        rtcEngine.enableVideo();
        rtcEngine.muteLocalVideoStream(false);
        rtcEngine.muteAllRemoteVideoStreams(false);
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.setVideoProfile(32, true);
        setHandFree(true);
    }

    /**
     * @param local  自己的画面窗口
     * @param remote 对方的画面窗口
     */
    public void setVideoView(final FrameLayout local, final FrameLayout remote) {
        if (local != null) {
            // A new renderer view is created on each call and replaces the field. Its uid is the
            // session uid parsed as an int, which throws NumberFormatException if the uid is not
            // numeric.
            localView = RtcEngine.CreateRendererView(context);
            local.addView(localView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            localView.setZOrderOnTop(true);
            localView.setZOrderMediaOverlay(true);

            rtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN,
                    Integer.parseInt(UserSession.getInstance().getUid())));
        }

        if (remote != null) {
            // The remote canvas uid is peerId parsed as an int, so initData must have set a
            // numeric account before this runs.
            remoteView = RtcEngine.CreateRendererView(context);
            remote.addView(remoteView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            remoteView.setZOrderOnTop(true);
            remoteView.setZOrderMediaOverlay(true);

            rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN,
                    Integer.parseInt(peerId)));
        }
    }

    /**
     * If either container is null, this falls back to the two-argument overload, which builds new
     * renderer views. Otherwise it moves the existing views. Swap "0" re-adds only the caller's
     * remote view or the callee's local view, and any other value puts the remote view in the
     * local container and the local view in the remote one. A view that still has a parent makes
     * addView throw IllegalStateException, and the catch discards it.
     */
    public void setVideoView(final FrameLayout local, final FrameLayout remote, String swap) {
        if (remote == null) {
            setVideoView(local, remote);
        } else if (local == null) {
            setVideoView(local, remote);
        } else {
            try {
                if ("0".equals(swap)) {
                    if (isCaller) {
                        remote.addView(remoteView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    } else {
                        local.addView(localView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                } else {
                    // These locals shadow the fields so the two views trade containers.
                    SurfaceView localView = remoteView;
                    SurfaceView remoteView = this.localView;
                    local.addView(remoteView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    remote.addView(localView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 刷新视频画面
     */
    public void invalidateView() {
        // Redraws only when both renderer views exist.
        if (localView != null && remoteView != null) {
            localView.invalidate();
            remoteView.invalidate();
        }
    }


    /**
     * Caller side of a video call, the same as joinVoiceCall but with the video invite text, type
     * "1" and video mode.
     */
    public int joinVideoCall(String dynamicKey, String channelName) {
        this.channelName = channelName;
        msg = Msg.SPECIAL_VIDEO_INVITE_CALL;
        callConnectType = "1";
        this.dynamicKey = dynamicKey;
        isCaller = true;
        setupVideoMode();
        return joinChannel();
    }


    /**
     * Callee side: it leaves msg, callConnectType and dynamicKey as they were and marks this side
     * as the receiver, so sendVoiceCallMsg takes its callee branch.
     */
    public int acceptVideoCall(String channelName) {
        this.channelName = channelName;
        isCaller = false;
        setupVideoMode();

        return joinChannel();
    }

    /**
     * Joins with the session uid as an int and retries once on a nonzero result; the second
     * attempt's result is returned as it is.
     */
    private int joinChannel() {
        int result = rtcEngine.joinChannel(appId,channelName, "", Integer.parseInt(UserSession.getInstance().getUid()));
        if (result != 0) {
            result=rtcEngine.joinChannel(appId,channelName, "", Integer.parseInt(UserSession.getInstance().getUid()));
        }
        return result;
    }

    /**
     * The callee branch marks the call as running and stops the ring. The caller starts the
     * 25-second leave timer, loops the waiting tone and sends a text invite to peerId. The
     * invite's em_apns_ext JSON carries the channel, key, identity, durations and call type.
     */
    public void sendVoiceCallMsg() {
        if (!isCaller) {
            isCalling = true;
            stopTipMap3();
        } else {
            startLeaveTimer();
            playTipMap3("callvideo_dengdai.mp3", true);
            EMMessage emsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
            emsg.setChatType(EMMessage.ChatType.Chat);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("em_push_title", UserSession.getInstance().getUsername() + ":" + msg);
                jsonObject.put("agoraCall", "1");
                jsonObject.put("agoraDynamicKey", dynamicKey);
                jsonObject.put("channel", channelName);
                jsonObject.put("uid", UserSession.getInstance().getUid());
                jsonObject.put("pic", User.getUserPic(UserSession.getInstance().getUid(), "big.png"));
                jsonObject.put("username", UserSession.getInstance().getUsername());
                // Integer division to minutes: 1800 seconds gives 30, and 90 gives 1.
                jsonObject.put("serviceDuration", serviceDuration / 60);
                jsonObject.put("actualDuration", initialDuration + "");
                jsonObject.put("agoraTime", agoraTime + "");
                jsonObject.put("callconnectType", callConnectType);
                emsg.setAttribute("action", "agoraCall");
                EMTextMessageBody body = new EMTextMessageBody(msg);
                emsg.setAttribute("em_apns_ext", jsonObject);
                emsg.setAttribute("name", UserSession.getInstance().getUsername());
                emsg.addBody(body);
                emsg.setTo(peerId);
                AppApplication.getApp().imHelper.sendMessage(emsg, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped when peerId is null or empty.
     */
    public void sendStopVoip() {
        if (!TextUtils.isEmpty(peerId)) {
            Map<String, String> ext = new HashMap<>();
            ext.put("close", channelName);
            AppApplication.getApp().imHelper.sendCmdMessage(peerId, IS_STOPVIOP, ext, null);
        }
    }


    /**
     * Only the caller asks the repository about the channel. Each value it emits starts a
     * heartbeat thread, and on an error no heartbeat runs.
     */
    public void startCall() {
        if (isCaller) {
            dataService.fetchBytes(channelName).subscribe(new rx.Subscriber() {
                @Override
                public void onNext(Object value) {
                    handleWrapper((MessageWrapper) value);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                public void handleWrapper(MessageWrapper<Object> orderWrapper) {
                    new Thread(heartbeatTask).start();
                }
            });
        }
    }

    /**
     * Sleeps five minutes (300000 ms) before each report, so the first report comes at five
     * minutes. isCalling is checked again after the sleep, so a call that ended while it slept
     * sends no report.
     */
    Runnable heartbeatTask = new Runnable() {

        @Override
        public void run() {
            while (isCalling) {
                try {
                    Thread.sleep(5 * 60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isCalling) {
                    Message.obtain(callHandler, 1).sendToTarget();
                }
            }
        }
    };

    /**
     * Reports elapsed seconds, agoraTime, the channel and the status; both the response and errors
     * are ignored.
     */
    public void updateTime(String status) {
        dataService.updateAgoraTime(elapsedTime + "", agoraTime + "", channelName, status)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleWrapper((MessageWrapper) value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleWrapper(MessageWrapper<Object> wrapper) {
                    }
                });
    }

    /**
     * Sends the same time values as updateTime to finishOrder, and its result is also ignored.
     */
    public void finishOrder() {
        dataService.finishOrder(elapsedTime + "", agoraTime + "", channelName)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleWrapper((MessageWrapper) value);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleWrapper(MessageWrapper<Object> wrapper) {
                    }
                });
    }


    /**
     * The Timer is reused, but any earlier task is cancelled so only one task ticks, and startTime
     * resets on every call. Ticks run on the Timer's thread every 990 ms and hand their results to
     * CallHandler as what=2, with elapsed seconds in arg1 and the formatted duration in obj.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        startTime = System.currentTimeMillis();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                if (isCalling) {
                    // For example, 65400 ms after the start with initialDuration 120: 65400/1000 =
                    // 65 under integer division, plus 120, gives 185.
                    elapsedTime = (int) (((System.currentTimeMillis() - startTime) / 1000) + initialDuration);
                    // A callee with a booked length sees a countdown: with serviceDuration 1800
                    // and elapsedTime 185, 1800000 - 185000 = 1615000 ms is formatted. Everyone
                    // else sees the elapsed time.
                    if (serviceDuration > 0 && !isCaller) {
                        Message.obtain(callHandler, 2, elapsedTime, 0,
                                CCPHelper.fromDuration(serviceDuration * 1000 - elapsedTime * 1000)).sendToTarget();
                    } else {
                        Message.obtain(callHandler, 2, elapsedTime, 0,
                                CCPHelper.fromDuration(elapsedTime * 1000)).sendToTarget();
                    }
                }
            }
        };
        timer.scheduleAtFixedRate(timerTask, 990, 990);

    }

    /**
     * serviceDuration is the booked service length in seconds; 0 means no limit and turns off the
     * reminders.
     */
    public void initData(String account, int agoraTime, int initialDuration, int serviceDuration) {
        this.peerId = account;
        this.agoraTime = agoraTime;
        this.initialDuration = initialDuration;
        this.serviceDuration = serviceDuration;
    }

    /**
     * Holds the helper through a WeakReference, so queued messages do not keep it reachable;
     * messages that arrive after it is collected are dropped.
     */
    private static class CallHandler extends Handler {
        private WeakReference<AgoraCallHelper> helperRef;

        public CallHandler(AgoraCallHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AgoraCallHelper helper = helperRef.get();
            if (helper != null) {
                // what 1 comes from the heartbeat and sends a mid-call time report.
                if (msg.what == 1) {
                    helperRef.get().updateTime(UPDATE_CALLING_TIME);
                } else if (msg.what == 2) {
                    if (helper.isCaller) {
                        if (helper.serviceDuration != 0 && (msg.arg1 > helper.serviceDuration - 60)
                                && (!helper.reminderSent)) {
                            helper.reminderSent = true;
                            helper.playTipMap3("call_ready_to_finish.mp3", false);
                        }
                        if (helper.serviceDuration != 0 && (msg.arg1 > helper.serviceDuration + 60)
                                && (!helper.orderUpdated)) {
                            helper.orderUpdated = true;
                            helper.finishOrder();
                        }
                    } else {
                        if (helper.serviceDuration != 0 && (msg.arg1 > helper.serviceDuration - 60)
                                && (!helper.reminderSent)) {
                            helper.reminderSent = true;
                            helper.playTipMap3("remindPay.mp3", false);
                        }
                    }

                    // The label is updated only after setTimeView supplied one.
                    if (helper.timeTextView != null) {
                        helper.timeTextView.setText((String) msg.obj);
                    }


                }
            }
        }
    }

    public void setTimeView(TextView tvTimes) {
        this.timeTextView = tvTimes;
    }


    /**
     * Skipped when peerId is null or empty.
     */
    public void sendPingbi(String closeFlag) {
        if (!TextUtils.isEmpty(peerId)) {
            Map<String, String> ext = new HashMap<>();
            ext.put("close", closeFlag);
            AppApplication.getApp().imHelper.sendCmdMessage(peerId, IS_VIDEO_CLOSE, ext, null);
        }
    }

    /**
     * 播放 assets 中的提示音，loop 为 true 时循环播放
     */
    public void playTipMap3(String string, final boolean loop) {
        // Builds a new MediaPlayer from the asset on every call and replaces tipPlayer. Looping
        // works by restarting in the completion listener, which stops once tipPlayer is null. On a
        // missing asset or a player error, the error is printed and nothing plays.
        try {
            AssetFileDescriptor afd = context.getAssets()
                    .openFd(string);
            tipPlayer = new MediaPlayer();
            tipPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            tipPlayer.prepare();
            tipPlayer.start();
            tipPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reads the field rather than mp, so the restart applies to whichever player
                    // is current.
                    if (loop && tipPlayer != null) {
                        tipPlayer.start();
                    }
                }
            });
        } catch (IllegalArgumentException | IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the player is playing; a player that is not playing keeps its reference.
     */
    public void stopTipMap3() {
        if (tipPlayer != null && tipPlayer.isPlaying()) {
            tipPlayer.pause();
            tipPlayer.stop();
            tipPlayer = null;
        }
    }

    /**
     * Asks the server to start the order's call over the phone line, then reports the outcome
     * through dispatcher events.
     * Code 0 and code 1000 both send event 8233, and network errors send event 8240.
     */
    public void startLineCall(String orderId, String lineType) {
        dataService.setOrderType(orderId, lineType).subscribe(new Observer() {

            @Override
            public void onNext(Object value) {
                handleWrapper((MessageWrapper) value);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AgoraEventDispatcher.getInstance().dispatchEvent(8240, "访问失败！请重试！");
            }

            public void handleWrapper(MessageWrapper<Object> orderWrapper) {
                // Code 0 dispatches a fixed hint, and 1000 dispatches and toasts the server's
                // message. Any other code dispatches nothing.
                if (orderWrapper.getCode() == 0) {
                    AgoraEventDispatcher.getInstance().dispatchEvent(8233, "邀请通话中，请不要拒绝020或0571来电");
                } else if (orderWrapper.getCode() == 1000) {
                    AgoraEventDispatcher.getInstance().dispatchEvent(8233, orderWrapper.getMsg());
                    ToastUtils.showText(orderWrapper.getMsg());
                }
            }
        });
    }

}
