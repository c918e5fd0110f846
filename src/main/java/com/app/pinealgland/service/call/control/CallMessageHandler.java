package com.app.pinealgland.service.call.control;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.service.call.module.CallInService;

/**
 * The Agora call's events for CallInService, as CallController handles those of the call
 * signalled over Hyphenate: once in the channel a 40 s timer hangs up if the peer never joins;
 * the peer joining starts the call and its timer; the peer leaving ends it.
 */
public class CallMessageHandler extends Handler {
    private static final long PEER_WAIT_MILLIS = 40000;

    private final CallInService callService;
    private CountDownTimer timer;
    private boolean peerJoined;

    public CallMessageHandler(CallInService callService) {
        super(Looper.getMainLooper());
        this.callService = callService;
    }

    public CountDownTimer getTimer() {
        return timer;
    }

    public boolean isPeerJoined() {
        return peerJoined;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CCPHelper.ONJOINCHANNELSUCCESS:
                if (!peerJoined && timer == null) {
                    timer = callService.getTimer(PEER_WAIT_MILLIS);
                    timer.start();
                }
                break;
            case CCPHelper.ONUSERJOINED:
                peerJoined = true;
                if (timer != null) {
                    timer.cancel();
                }
                if (!callService.isCalling()) {
                    callService.setCalling(true);
                    callService.createNote("正在语音通话...");
                    AudioPlayer.getInstance().stop();
                    CallTimer callTimer = new CallTimer(callService.getMessageCallOrder().getOrderInfo(),
                            callService.getChannel(), callService.getName());
                    callTimer.start(callService.getChannel());
                    callService.setTimkerUtils(callTimer);
                    callService.sendBroadReceiver("");
                }
                break;
            case CCPHelper.ONUSEROFFLINE:
                if (callService.isCalling()) {
                    callService.setCalling(false);
                    callService.leaveChannel(false);
                    callService.sendBroadReceiver("");
                }
                break;
        }
    }
}
