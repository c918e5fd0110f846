/*
 * Drives the voice-call flow of a CallInService by reacting to numeric event codes passed to
 * dispatchMessage. While the remote side is not ready, it plays a looping waiting tone and starts
 * a background thread that posts to a handler every two seconds; the handler holds the controller
 * weakly. The handler resends a chat invite in the first five rounds and uploads a statistics
 * record in the sixth. On connection the tone and the waiting thread stop, one CallTimer is
 * created and handed to the service, and the service's calling flag is set ten seconds later. The
 * remoteReady, stopped and timerUtils fields keep their values across codes for the controller's
 * lifetime.
 */
package com.app.pinealgland.service.call.control;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.AgoraEngineManager;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.model.Msg;
import com.app.pinealgland.service.call.module.CallInService;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallController {

    private CallInService callService;
    /**
     * Only ever set to true here, by codes 8242 and 8226, and read by code 8226 and by the delayed
     * check for 8243.
     */
    private boolean remoteReady;
    /**
     * Set by stopWaiting and not cleared, so any waiting thread started afterwards exits on its
     * first check.
     */
    private boolean stopped;
    private Thread callWaitThread;
    private Runnable callingTask;

    public CallController(CallInService callService) {
        this.callService = callService;
    }

    private CallTimer timerUtils;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that builds it, so
     * invites and uploads requested from the waiting thread run on that thread.
     */
    Handler handler = new WeakCallHandler(this);

    /**
     * The middle part of the path is the numeric id modulo 255; for example, "1000" and "a.jpg"
     * give the domain plus "235/1000/a.jpg". A null argument gives null, and a non-numeric id
     * throws NumberFormatException.
     */
    public static String buildPicUrl(String userId, String userPic) {
        if (userId != null && userPic != null) {
            long userIdLong = Long.parseLong(userId);
            return HttpUrl.HTTP_PIC_DOMAIN + userIdLong % 255 + "/" + userId + "/"
                    + userPic;
        }
        return null;
    }

    /**
     * Holding the controller weakly lets a queued message outlive it, and once the controller is
     * collected its messages are dropped.
     */
    private static class WeakCallHandler extends Handler {

        private WeakReference<CallController> controllerRef;

        public WeakCallHandler(CallController controller) {
            controllerRef = new WeakReference<CallController>(controller);
        }

        public void handleMessage(Message msg) {
            CallController controller = controllerRef.get();
            if (controller == null) {
                return;
            } else {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 101: {
                        controller.sendInviteMessage((String) msg.obj);
                        break;
                    }
                    // In the sixth round of the waiting loop, the channel, order id and agora key
                    // are recorded as statistics with type "2".
                    case 102: {
                        CCPHelper.CallData call = new CCPHelper.CallData();
                        call.setChannel((String) msg.obj);
                        call.setOrderId(controller.callService.getOrderId());
                        call.setAgoraDynamickey(controller.callService.getMessageCallOrder().getToAgoraKey());
                        StatisticsUtils.getInstance().uploadStatisticsData(call, "2");
                        break;
                    }
                }
            }
        }
    }


    public void dispatchMessage(Message msg) {
        if (callService == null) {
            return;
        }
        switch (msg.what) {
            case 8217:
                // Setup runs only while the calling flag is false. The null check on timerUtils
                // stops a repeat of this code within the ten-second delay from starting a second
                // timer.
                if (!callService.isCalling()) {
                    callService.sendBroadReceiver("");
                    callService.createNote("正在语音通话...");
                    AudioPlayer.getInstance().stop();
                    if (timerUtils == null) {
                        timerUtils = new CallTimer(
                                callService.getMessageCallOrder().getOrderInfo(), callService.getChannel(),
                                callService.getToUid(), callService.getName());
                        timerUtils.start(callService.getChannel());
                        callService.setTimkerUtils(timerUtils);
                    }
                    stopWaiting();
                }
                // Kept in a field so that code 8224 can cancel the pending flag change.
                callingTask = new Runnable() {
                    @Override
                    public void run() {
                        callService.setCalling(true);
                    }
                };
                // The calling flag turns true only after ten seconds, so a fresh connection keeps
                // isCalling false during that window.
                handler.postDelayed(callingTask, 10 * 1000L);
                AgoraEngineManager.getInstance(callService).setSpeakerOn(false);
                break;
            case 8242: {
                remoteReady = true;
                break;
            }
            case 8226: {
                // The tone and the invite loop start only for a player side whose remote peer has
                // not yet reported ready.
                if (callService.isPlayer()) {
                    if (!remoteReady) {  /*如果对方准备就绪则需要发送广播通知*/
                        callService.sendBroadReceiver("");
                        AgoraEngineManager.getInstance(callService).setSpeakerOn(false);//设置默认使用听筒播放
                        startWaitingLoop();
                        AudioPlayer.getInstance().play("callvideo_dengdai.mp3", true,
                                new AudioPlayer.PlaybackListener() {
                                    @Override
                                    public void onComplete() {
                                        // Called once the tone has looped past twenty replays: the
                                        // call is marked as having a problem and the channel is
                                        // left.
                                        callService.setCalling(false);
                                        callService.setHasProblem(true);
                                        callService.leaveChannel(true);
                                        callService.sendBroadReceiver("");
                                    }

                                    @Override
                                    public void onNoAnswer() {
                                        Toast.makeText(AppApplication.getApp().getApplication(), "对方手机可能不在身边，建议稍后再次尝试", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });
                    }
                }
                // Set even when nothing started above, so a repeated 8226 does not start a second
                // tone or a second loop.
                remoteReady = true;
                break;
            }
            case 8243: {
                // Schedules a check for 15 s later; if neither 8242 nor 8226 has set remoteReady
                // by then, the channel is left with the problem flag set.
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!remoteReady) {
                            callService.setHasProblem(true);
                            callService.leaveChannel(true);
                            callService.sendBroadReceiver("");
                        }
                    }
                }, 15 * 1000L);
                break;
            }
            case 8224: {
                // Cancels the delayed flag change so that a call ending within ten seconds of
                // connecting is not marked as calling afterwards.
                handler.removeCallbacks(callingTask);
                if (callService.isCalling() || callService.isPlayer()) {
                    callService.setCalling(false);
                    callService.leaveChannel(false);
                    callService.sendBroadReceiver("");
                }
                break;
            }
            case 8225: {
                if (callService.isPlayer() && !callService.isCalling()) {
                    callService.sendBroadReceiver("");
                    callService.setCalling(false);
                }
                break;
            }
        }
    }

    /**
     * 开始等待轮询
     */
    public void startWaitingLoop() {
        callWaitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs at most six rounds two seconds apart: rounds 0 to 4 each post an invite,
                // which is five over about ten seconds, and round 5 posts the statistics message.
                // The loop ends early once calling starts or stopped is set.
                for (int i = 0; i < 6;) {
                    if (callService.isCalling() || stopped) {
                        break;
                    }
                    if (i < 5) {
                        if (!callService.isCalling() && !stopped) {
                            Message.obtain(handler, 101, 0, 0,
                                    callService.getChannel()).sendToTarget();
                        }
                    }
                    if (i == 5 && !stopped) {
                        Message.obtain(handler, 102, 0, 0, callService.getChannel())
                                .sendToTarget();
                    }
                    i++;
                    try {
                        // stopWaiting interrupts this sleep; the exception is caught and the next
                        // round's check sees stopped and breaks.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        callWaitThread.start();
    }

    /**
     * 停止等待
     */
    public void stopWaiting() {
        stopped = true;
        if (callWaitThread != null) {
            callWaitThread.interrupt();
        }
    }

    /**
     * 重复发送邀请消息
     */
    private void sendInviteMessage(String channel) {
        EMMessage callMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        callMessage.setChatType(EMMessage.ChatType.Chat);

        JSONObject jsonObject = new JSONObject();
        String userName = UserSession.getInstance().getUsername();
        // A missing name becomes empty and dashes are stripped, so "a-b" is sent as "ab" in the
        // push title, the username field and the name attribute.
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        if (userName.contains("-")) {
            userName = userName.replace("-", "");
        }
        try {
            jsonObject.put("em_push_title", userName + ":" + Msg.SPECIAL_WORD_INVITE_CALL);
            jsonObject.put("agoraCall", "1");
            jsonObject.put("channel", channel);
            jsonObject.put("uid", UserSession.getInstance().getUid());
            jsonObject.put("", buildPicUrl(UserSession.getInstance().getUid(),
                    ""));
            jsonObject.put("username", userName);
            // The order values are read from getMessageCallOrder() on every send, so each resend
            // carries the current order data.
            jsonObject.put("agoraDynamicKey",
                    callService.getMessageCallOrder().getToAgoraKey());
            jsonObject.put("serviceDuration",
                    callService.getMessageCallOrder().getOrderInfo().getServiceDuration());
            jsonObject.put("actualDuration", callService.getMessageCallOrder()
                    .getOrderInfo().getActualDuration());
            jsonObject.put("agoraTime",
                    callService.getMessageCallOrder().getOrderInfo().getAgoraDuration());
            jsonObject.put("callconnectType", "0");
            jsonObject.put("isHiddenCloseBtn", "1");
            jsonObject.put("buy_uid", callService.getMessageCallOrder().getOrderInfo().getBuy_uid());

            callMessage.setAttribute("action", "agoraCall");
            EMTextMessageBody body = new EMTextMessageBody(Msg.SPECIAL_WORD_INVITE_CALL);
            callMessage.setAttribute("", jsonObject);
            callMessage.setAttribute("name", userName);
            callMessage.addBody(body);
            callMessage.setTo(callService.getToUid());
            // Sent with no callback, so a failed invite is not reported here, and the loop's next
            // round sends it again.
            AppApplication.getApp().imHelper.sendMessage(callMessage, null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送挂断消息
     */
    public void sendCloseMessage() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("close", callService.getChannel());
        // For example, while calling, user 5 hanging up an order whose buyer is 7 adds sellerClose
        // "1", while the buyer hanging up sends only the channel.
        if (callService.isCalling() && !TextUtils.isEmpty(UserSession.getInstance().getUid())
                && !UserSession.getInstance().getUid()
                .equals(callService.getMessageCallOrder().getOrderInfo().getBuy_uid())) {
            data.put("sellerClose", "1");
        }
        AppApplication.getApp().imHelper.sendCmdMessage(callService.getToUid(), "closeAgoraCallInView", data, null);
    }
}
