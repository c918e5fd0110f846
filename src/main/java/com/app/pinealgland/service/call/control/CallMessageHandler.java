package com.app.pinealgland.service.call.control;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;

import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.service.call.module.CallInService;

import java.util.Map;

/**
 * The Agora call's events for CallInService (CallController takes them for a Hyphenate call):
 * the peer's answer to the invitation, the caller's name, the channel join, the peer coming into
 * and leaving the channel.
 */
public class CallMessageHandler {

    /** Once in the channel, the peer has this long to come in before the call is given up. */
    private static final long PEER_JOIN_TIMEOUT = 40000;

    private final CallInService callService;
    private CountDownTimer timer;
    private boolean peerJoined;
    private CallTimer callTimer;

    public CallMessageHandler(CallInService callService) {
        this.callService = callService;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CCPHelper.ONINVITEACCEPTEDBYPEER:
                // The callee took the call: the caller goes into the channel to meet them.
                callService.joinChannel();
                break;
            case CCPHelper.ONINVITEREFUSEDBYPEER:
                callService.inviteRefusedByPeer();
                break;
            case CCPHelper.ONINVITEFAILED:
            case CCPHelper.ONINVITEENDBYPEER:
                AudioPlayer.getInstance().stop();
                callService.leaveChannel(false);
                callService.sendBroadReceiver("0x16");
                break;
            case CCPHelper.ONJOINCHANNELSUCCESS:
                if (timer == null) {
                    timer = callService.getTimer(PEER_JOIN_TIMEOUT);
                    timer.start();
                }
                break;
            case CCPHelper.ONUSERJOINED:
                peerJoined = true;
                if (!callService.isCalling()) {
                    callService.setCalling(true);
                    callService.sendBroadReceiver("0x13");
                    AudioPlayer.getInstance().stop();
                    callService.createNote("正在语音通话...");
                    if (callTimer == null && callService.getMessageCallOrder() != null) {
                        callTimer = new CallTimer(callService.getMessageCallOrder().getOrderInfo(),
                                callService.getChannel(), callService.getToUid(), callService.getName());
                        callTimer.start(callService.getChannel());
                        callService.setTimkerUtils(callTimer);
                    }
                }
                break;
            case CCPHelper.ONUSERATTRRESULT:
                // The caller's name, as their app set it at sign-in, for the callee's screen.
                callService.setName((String) ((Map) msg.obj).get("username"));
                callService.sendBroadcast(new Intent("0x17").putExtra("username", callService.getName()));
                break;
            case CCPHelper.ONUSEROFFLINE:
                if (callService.isCalling()) {
                    callService.setCalling(false);
                    callService.leaveChannel(false);
                    callService.sendBroadReceiver("0x16");
                }
                break;
        }
    }

    /** The wait for the peer to come into the channel; null before the channel is joined. */
    public CountDownTimer getTimer() {
        return timer;
    }

    public boolean isPeerJoined() {
        return peerJoined;
    }
}
