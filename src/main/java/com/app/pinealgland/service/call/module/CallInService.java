/*
 * Runs one voice call at a time as a foreground service. onCreate creates the RTC engine,
 * subscribes to call events and registers a permission-guarded receiver. Its broadcast actions
 * then drive the rest. TRANSMIT_DATA must arrive first, because it loads the channel, peer id,
 * order id and message body that accept, end, refuse and join all read, and it chooses the caller
 * or receiver path. Dispatcher events go to one of two handlers according to isHXCall, which can
 * change during a call. onDestroy plays the hang-up tone, leaves the channel, cancels the timers
 * and the notice, and undoes both registrations.
 */
package com.app.pinealgland.service.call.module;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.agoranative.AgoraEngineManager;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.agoranative.CallEventListener;
import com.app.pinealgland.agoranative.AgoraEventDispatcher;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.ChatDataModels.SessionInfo;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.service.call.control.AudioPlayer;
import com.app.pinealgland.service.call.control.CallController;
import com.app.pinealgland.service.call.control.CallMessageHandler;
import com.app.pinealgland.service.call.control.CallTimer;
import com.app.pinealgland.service.call.control.FloatWindow;
import com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.tencent.mars.xlog.Log;

import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 来电信息服务
 */
public class CallInService extends Service implements CallEventListener {

    /**
     * 系统广播消息
     */
    public static final String CALLACCEPT = "callAccept";
    /**
     * These action strings are added to the IntentFilter in onCreate; because the receiver is
     * registered with the app broadcast permission, only senders holding that permission reach it.
     */
    public static final String CALLEND = "callEnd";
    public static final String CALLREFUSE = "callRefuse";
    public static final String TRANSMIT_DATA = "transmit_data";
    public static final String CREATEFLOATVIEW = "createFloatView";
    public static final String CHECK_HX_CALL = "check_hx_call";

    /**
     * 服务是否启动
     */
    public static boolean isStart = false;

    /**
     * 关闭或者取消通知的参数
     */
    private static final int NOTIFICATION_ID = 101;

    /**
     * 通知管理
     */
    NotificationManager notificationManager;

    /**
     * Built by createNote and handed to startForeground in handleTransmitData, so a notice must be
     * created before the service goes foreground.
     */
    Notification notification;

    /**
     * 悬浮窗口
     */
    FloatWindow floatWindow;

    /**
     * 振动器对象
     */
    private Vibrator vibrator;

    /**
     * 通话时间控制器
     */
    private CallTimer timerUtils;

    /**
     * 环信通话事件处理器
     */
    private CallController hxHandler;

    /**
     * 声网通话事件处理器
     */
    private CallMessageHandler messageHandler;

    /**
     * 是否注册声网
     */
    private boolean registered;

    /**
     * 当前是否正在通话
     */
    private boolean calling;

    /**
     * 主动拨打者
     */
    private boolean player;

    /**
     * 他人Id
     */
    private String toUid;

    /***
     * 声网的频道room名称
     */
    private String channel = "";

    /**
     * 环信用户名称
     */
    private String name;

    /**
     * 消息体
     */
    private MessageCallOrder messageCallOrder;

    /**
     * 是否是环信通信
     */
    public boolean isHXCall;

    /**
     * 订单ID
     */
    private String orderId = "";

    /**
     * 发送广播用的Intent
     */
    private Intent intent;

    /**
     * 声网Rtc引擎
     */
    private RtcEngine rtcEngine;

    /**
     * 广播接收者
     */
    private BroadcastReceiver receiver;

    /**
     * 通话超时定时器
     */
    private CountDownTimer timeoutTimer;

    /**
     * 对方是否忙线
     */
    private boolean callBusy;

    /**
     * 是否为接收方
     */
    private boolean isReceiver;

    /**
     * 是否通话有问题
     */
    private boolean hasProblem;

    /**
     * 是否掉线声音已经播放
     */
    private boolean droppedSoundPlayed;

    /**
     * 绑定
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means binding yields no binder; the service is controlled only through
        // starting it and through broadcasts.
        return null;
    }


    /**
     * 是否有问题
     */
    public void setHasProblem(boolean hasProblem) {
        // Read in onDestroy: when true, an ACTION_SHOW_DIALOG event carrying orderId is posted on
        // EventBus.
        this.hasProblem = hasProblem;
    }

    /**
     * 对方是否忙线
     */
    public boolean isCallBusy() {
        // Set when the peer refuses or the 15000 ms timer finishes, and cleared again once the
        // busy tone has finished playing.
        return callBusy;
    }

    /**
     * 设置是否为接收方
     */
    public void setIsReceiver(boolean isReceiver) {
        // Checked by the waiting tone's no-answer callback, which switches to the alternate call
        // path only when this is false.
        this.isReceiver = isReceiver;
    }

    /**
     * 是否是主动拨打电话者
     *
     * @return 是否是拨打者
     */
    public boolean isPlayer() {
        // Taken from the "isPlayer" extra in handleTransmitData, defaulting to false, so a missing
        // flag is treated as the receiving side.
        return player;
    }

    /**
     * 获取订单ID
     */
    public String getOrderId() {
        return orderId;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 获取另一个人的ID
     */
    public String getToUid() {
        return toUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /***
     * 获取呼叫的订单信息
     */
    public MessageCallOrder getMessageCallOrder() {
        // On the caller side this comes from the transmitted extras as a parcel; on the receiving
        // side it is a new object holding only the "agoraKey" extra.
        return messageCallOrder;
    }

    /**
     * 设置通话计时器
     */
    public void setTimkerUtils(CallTimer timkerUtils) {
        this.timerUtils = timkerUtils;
        // Every time update from the timer goes to setTimeToWindow, which drops it while no float
        // window exists.
        this.timerUtils.setTimerCallback(new CallTimer.TimerCallback() {
            @Override
            public void onTimeUpdate(String time) {
                CallInService.this.setTimeToWindow(time);
            }
        });
    }

    /**
     * 是否正在通话
     */
    public boolean isCalling() {
        // This flag picks the branch taken in callEnd, callRefuse, leaveChannel and
        // inviteRefusedByPeer.
        return calling;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    /**
     * 创建服务启动操作
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initVibrator(); // 初始化震动器
        // A static flag that other code can poll; onDestroy resets it to false.
        isStart = true;
        // Kept so that both leaveChannel and onDestroy can leave the RTC channel; onDestroy sets
        // it to null afterwards.
        rtcEngine = AgoraEngineManager.getInstance(this).createPrimaryEngine();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // 设置事件回调
        if (!registered) {
            // Once registered, dispatcher events reach onCallEvents; onDestroy unregisters with
            // the matching call.
            AgoraEventDispatcher.getInstance().register(this);
            registered = true;
        }
        // 初始化操作
        hxHandler = new CallController(this);
        messageHandler = new CallMessageHandler(this);
        // 注册广播消息
        receiver = new CallActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CALLACCEPT);
        filter.addAction(CALLEND);
        filter.addAction(CALLREFUSE);
        filter.addAction(TRANSMIT_DATA);
        filter.addAction(CREATEFLOATVIEW);
        filter.addAction(CHECK_HX_CALL);
        filter.addAction("closeAgoraCallInView");
        filter.addAction("0x16");
        filter.addAction("IS_RECEIVED");
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        // A broadcast from a sender without this permission is not delivered to the receiver.
        registerReceiver(receiver, filter, "com.app.pinealgland.permission.APP_BROADCAST", null);

        // 通话服务启动
        Intent intent = new Intent("0x18");
        // Announces the started service to other components with the "0x18" action.
        sendBroadcast(intent);
    }


    /**
     * 初始化震动器
     */
    private void initVibrator() {
        // The vibrator must be set before any broadcast arrives, since handleTransmitData,
        // joinChannel and onDestroy all call it.
        vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is read from the start intent; the superclass's default start mode is returned.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建notice通知栏
     *
     * @param desc 内容
     */
    public void createNote(String desc) {
        // 获取系统通知管理
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The ticker and the content text both use desc, and tapping the notice opens
        // CallInActivity.
        android.support.v4.app.NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this).setTicker("星河热线：" + desc)
                        .setSmallIcon(R.drawable.push_icon);
        // 设置通知跳转Intent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, CallInActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        assert builder != null;
        notification = builder.setContentIntent(pendingIntent).setContentTitle("星河热线").
                setDefaults(Notification.DEFAULT_SOUND).
                setContentText(desc).build();
        // Assigning the field replaces all other flags with auto-cancel; reusing NOTIFICATION_ID
        // makes each new notice replace the previous one.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 发送通知
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 传输数据
     */
    private void handleTransmitData(Intent intent) {
        // The sender must include the "mExtras" bundle, because every field below is read from it.
        Bundle mExtras = intent.getBundleExtra("mExtras");
        player = mExtras.getBoolean("isPlayer", false);
        orderId = mExtras.getString("orderId");
        toUid = mExtras.getString("toUid");
        channel = mExtras.getString("channel");
        // 如果是拨打者主动打
        if (player) {
            createNote("正在邀请通话...");
            name = mExtras.getString("username");
            messageCallOrder = mExtras.getParcelable("messageCallOrder");
            // 默认听筒
            AgoraEngineManager.getInstance(this).setSpeakerOn(false);
            // 播放等待提示音
            AudioPlayer.getInstance().play("callvideo_dengdai.mp3", true, new AudioPlayer.PlaybackListener() {
                @Override
                public void onComplete() {
                    hasProblem = true;
                    callEnd();
                }

                @Override
                public void onNoAnswer() {
                    ToastUtils.showText("对方手机可能不在身边，建议稍后再次尝试");
                    if (!isReceiver) {
                        isHXCall = true;
                        joinChannel();
                        AgoraSignalHandler.getInstance(CallInService.this).getSignalApi()
                                .channelInviteEnd(channel, toUid, 0);
                    }
                }
            });
        } else {
            // 默认扬声器
            AgoraEngineManager.getInstance(this).setSpeakerOn(true);
            // Receiver path: audio goes to the speaker, and the order body holds only the key
            // needed for joinChannel.
            messageCallOrder = new MessageCallOrder();
            messageCallOrder.setFromAgoraKey(mExtras.getString("agoraKey"));
            // 播放来电铃声
            AudioPlayer.getInstance().play("homecallincome.mp3", true, null);
            // With this pattern and repeat index 1, the device waits 1500 ms, vibrates for 1000
            // ms, pauses for 1500 ms and vibrates for 1000 ms, then loops from the second element
            // until vibrator.cancel is called.
            vibrator.vibrate(new long[]{1500, 1000, 1500, 1000}, 1);
            // Asks signaling for the peer's "username" attribute.
            AgoraSignalHandler.getInstance(this).getSignalApi().
                    getUserAttr(toUid, "username");
            createNote("邀请您通话...");
        }
        // Both branches have just called createNote, so notification is set before the service
        // goes foreground.
        startForeground(NOTIFICATION_ID, notification);
        // A float window is created only when the order info's isPopup equals "1".
        if (messageCallOrder != null && messageCallOrder.getOrderInfo() != null) {
            String isPopup = messageCallOrder.getOrderInfo().getIsPopup();
            if ("1".equals(isPopup)) {
                floatWindow = new FloatWindow(this);
            }
        }
    }

    /***
     * 创建服务使用的销毁操作
     */
    @Override
    public void onDestroy() {
        // Audio and vibration are stopped first, so the hang-up tone below is the only sound left
        // playing.
        super.onDestroy();
        // 停止播放
        AudioPlayer.getInstance().stop();
        // 停止震动
        vibrator.cancel();

        // This guard plays the hang-up tone at most once per service instance.
        if (!droppedSoundPlayed) {
            droppedSoundPlayed = true;
            // 播放挂断提示音
            AudioPlayer.getInstance().play("dropped_call.mp3", false,
                    new AudioPlayer.PlaybackListener() {
                        @Override
                        public void onComplete() {
                            AudioPlayer.getInstance().stop();
                        }

                        @Override
                        public void onNoAnswer() {

                        }
                    });
        }

        // 通话异常时通知显示对话框
        if (hasProblem) {
            // orderId travels in the draft text field so that the dialog's listener knows which
            // order had trouble.
            SessionInfo event = new SessionInfo("ACTION_SHOW_DIALOG");
            event.setDraftText(orderId);
            EventBus.getDefault().post(event);
        }

        // 离开频道
        if (rtcEngine != null) {
            // leaveChannel may already have left the RTC channel; this leaves it again as part of
            // teardown.
            rtcEngine.leaveChannel();
        }
        // 通话状态为false
        com.app.pinealgland.AppApplication.isSigCalling = false;
        // 置空通话服务
        com.app.pinealgland.AppApplication.call = null;
        // 服务是否开启的标志
        isStart = false;
        // 移除浮动窗口
        if (floatWindow != null) {
            floatWindow.hide();
        }
        // 取消声网处理器的计时器
        if (messageHandler != null && messageHandler.getTimer() != null) {
            messageHandler.getTimer().cancel();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // 取消时间监听
        if (timerUtils != null) {
            timerUtils.stop();
        }
        // 释放Notice
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }

        rtcEngine = null;
        // Undoes both registrations made in onCreate.
        unregisterReceiver(receiver);
        AgoraEventDispatcher.getInstance().unregister(this);
    }

    /**
     * 接受
     */
    public void callAccept() {
        // On the alternate path the signaling accept is skipped, and only the notice and the
        // channel join happen.
        if (!isHXCall) {
            AgoraSignalHandler.getInstance(this).getSignalApi().channelInviteAccept(channel, toUid, 0);
        }
        createNote("正在语音通话...");
        joinChannel();
    }

    /***
     * 结束
     */
    public void callEnd() {
        // On the alternate path a close message goes through hxHandler before the common steps.
        if (isHXCall) {
            hxHandler.sendCloseMessage();
        }
        // The event's type field carries a duration: the timer's duration when a call is
        // connected, otherwise the order info's actual duration parsed as an int, which throws on
        // non-numeric text.
        SessionInfo event = new SessionInfo("ACTION_CALL_UPDATETIME");
        if (calling) {
            leaveChannel(true);
            if (timerUtils != null) {
                event.setType(timerUtils.getDuration());
            }
        } else {
            // When no call is connected, the invite is ended and "0x16" is broadcast without
            // leaving the channel.
            AgoraSignalHandler.getInstance(this).getSignalApi().channelInviteEnd(channel, toUid, 0);
            sendBroadReceiver("0x16");
            if (messageCallOrder != null && messageCallOrder.getOrderInfo() != null) {
                event.setType(Integer.parseInt(messageCallOrder.getOrderInfo().getActualDuration()));
            }
        }
        // The draft text prefers orderId; otherwise it uses the channel up to its first
        // underscore, so channel "123_456" gives "123". When both are empty it stays unset.
        if (!TextUtils.isEmpty(orderId)) {
            event.setDraftText(orderId);
        } else if (!TextUtils.isEmpty(channel)) {
            event.setDraftText(channel.split("_")[0]);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * 拒绝
     */
    public void callRefuse() {
        // While connected, the invite is ended and the channel left; before connecting, the invite
        // is refused with an empty reason and "0x16" is broadcast.
        if (calling) {
            // 通话状态
            AgoraSignalHandler.getInstance(this).getSignalApi().channelInviteEnd(channel, toUid, 0);
            leaveChannel(true);
        } else {
            // 非通话状态
            AgoraSignalHandler.getInstance(this).getSignalApi().channelInviteRefuse(channel, toUid, 0, "");
            sendBroadReceiver("0x16");
        }
    }

    /**
     * 设置通信窗口
     */
    public void setTimeToWindow(String time) {
        // Time updates are ignored until a float window has been created.
        if (floatWindow != null) {
            floatWindow.setTime(time);
        }
    }

    /**
     * 加入频道
     */
    public void joinChannel() {
        // 取得传来的消息体
        if (messageCallOrder == null) {
            // Without an order body there is no key to join with, so "0x16" is broadcast instead.
            sendBroadReceiver("0x16");
        } else {
            // Vibration stops first so the ringing does not outlast the join; the key and the
            // current channel are passed to the engine manager.
            vibrator.cancel();
            AgoraEngineManager.getInstance(AppApplication.getApp())
                    .joinChannel(messageCallOrder.getFromAgoraKey(), channel);
        }
    }

    /**
     * 离开频道
     */
    public void leaveChannel(boolean isEnd) {
        // The invite-end signal is sent only when a call is connected and isEnd is true; the timer
        // paths pass false, so they only leave.
        if (calling && isEnd) {
            AgoraSignalHandler.getInstance(this).getSignalApi().channelInviteEnd(channel, toUid, 0);
        }
        // The signaling channel and the RTC channel are left every time, whatever the flags.
        AgoraSignalHandler.getInstance(this).getSignalApi().channelLeave(channel);
        // 如果rtc有植入
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * 发送广播
     */
    public void sendBroadReceiver(String action) {
        // One Intent is reused, and each call overwrites its action; no extras are ever attached
        // here.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction(action);
        sendBroadcast(intent);
    }

    /**
     * 通话已经被拒绝
     */
    public void inviteRefusedByPeer() {
        // Handled only for an outgoing call that has not connected yet; waiting-tone playback
        // stops and the call is marked busy.
        if (!calling && player) {
            sendBroadReceiver("0x14");
            AudioPlayer.getInstance().stop();
            callBusy = true;
            // When the current user is the order's buyer, the busy tone plays, then callBusy is
            // cleared and "0x16" is broadcast. Otherwise a 15000 ms timer runs and finishes the
            // call through getTimer. Both branches need the order info to be non-null.
            if (!TextUtils.isEmpty(UserSession.getInstance().getUid()) &&
                    UserSession.getInstance().getUid().equals(messageCallOrder.getOrderInfo().getBuy_uid())) {
                AudioPlayer.getInstance().play("call_busy.mp3", false, new AudioPlayer.PlaybackListener() {
                    @Override
                    public void onComplete() {
                        callBusy = false;
                        // 唤醒广播
                        sendBroadReceiver("0x16");
                    }

                    @Override
                    public void onNoAnswer() {

                    }
                });
            } else {
                timeoutTimer = getTimer(15000);
                timeoutTimer.start();
            }
        } else {
            // For a connected or incoming call, only the alternate path reacts, by broadcasting
            // "0x16".
            if (isHXCall) {
                sendBroadReceiver("0x16");
            }
        }

    }

    /**
     * 打开窗口
     */
    public void startWindow(String isPopup) {
        // Does the same as the popup check in handleTransmitData, but takes the flag from the
        // caller.
        if ("1".equals(isPopup)) {
            floatWindow = new FloatWindow(this);
        }
    }

    /***
     * 声网事件回调,呼叫以及取消呼叫的状态画面,声音等拆分
     */
    @Override
    public void onCallEvents(Message message) {
        // The routing is decided for each event, so a switch to the alternate path takes effect
        // from the next event on.
        if (!isHXCall) {
            messageHandler.handleMessage(message);
        } else {
            hxHandler.dispatchMessage(message);
        }
    }

    /**
     * 时间控制
     */
    public CountDownTimer getTimer(final long millisInFuture) {
        // The timer ticks every second with no work per tick. onFinish branches on the exact
        // duration passed in: 20000, 40000 and 15000 each have a branch, and any other value does
        // nothing.
        return new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Exceptions are caught here so that a failure while leaving or broadcasting
                // cannot escape the timer callback.
                try {
                    // 如果用户接受之后。在此时间范围内调用没有接通，直接挂断
                    if (millisInFuture == 20000) {
                        Log.i("CALL_AGORA", "the other exit");
                        SocketUtil.getInstance().sendCallError("25", orderId, channel, "");
                        leaveChannel(false);
                        // 唤醒广播消息
                        sendBroadReceiver("0x16");
                    } else if (millisInFuture == 40000) {
                        // At 40000 ms the call is abandoned only when the peer has not joined the
                        // RTC channel yet.
                        if (messageHandler != null && !messageHandler.isPeerJoined()) {
                            Log.i("CALL_AGORA", "no one room left the room");
                            SocketUtil.getInstance().sendCallError("26", orderId, channel, "");
                            leaveChannel(false);
                            sendBroadReceiver("0x16");
                        }
                    } else if (millisInFuture == 15000) { // 拒绝提醒操作
                        Log.i("CALL_AGORA", "Refused to remind operation");
                        // At 15000 ms the refused call is marked busy, the channel is left without
                        // an invite-end signal, and "0x16" is broadcast.
                        callBusy = true;
                        leaveChannel(false);
                        sendBroadReceiver("0x16");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 注册广播接收设置
     */
    private class CallActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is handled by one branch in turn, and any unmatched action is ignored.
            String action = intent.getAction();
            // 接受
            if (CALLACCEPT.equals(action)) {
                callAccept();
            } // 结束
            else if (CALLEND.equals(action)) {
                callEnd();
            } // 不接受
            else if (CALLREFUSE.equals(action)) {
                callRefuse();
            } // 传送数据
            else if (TRANSMIT_DATA.equals(action)) {
                handleTransmitData(intent);
            } else if (intent.getAction().equals(AudioManager.ACTION_HEADSET_PLUG)) {
                // 校验硬件,设置扬声器
                AgoraEngineManager.getInstance(CallInService.this).setSpeakerOn(false);
                // Runs for both plugging and unplugging, because the state extra is never read;
                // after forcing the earpiece, "0x22" is broadcast.
                sendBroadReceiver("0x22");
            } // 创建浮动窗口
            else if (CREATEFLOATVIEW.equals(action)) {
                // A missing "isClose" extra counts as show; both show and hide act only on a
                // window that handleTransmitData or startWindow created.
                boolean isClose = intent.getBooleanExtra("isClose", false);
                // 关闭
                if (isClose) {
                    if (floatWindow != null) {
                        floatWindow.hide();
                    }
                }  // 创建
                else {
                    if (floatWindow != null) {
                        floatWindow.show();
                    }
                }
            } // 环信标签
            else if (CHECK_HX_CALL.equals(action)) {
                // Switches dispatcher routing to hxHandler and joins the channel straight away.
                isHXCall = true;
                joinChannel();
            } else if (intent.getAction().equals("closeAgoraCallInView")) {
                // 消息不为空
                if (!TextUtils.isEmpty(intent.getStringExtra("type"))
                        // 类型为自身的Channel
                        && intent.getStringExtra("type").equals(channel)) {
                    // Handled only when the "type" extra names this service's channel; a missing
                    // or empty value is ignored.
                    inviteRefusedByPeer();
                }
            } else if ("IS_RECEIVED".equals(intent.getAction())) {
                if (!TextUtils.isEmpty(intent.getStringExtra("type"))
                        && intent.getStringExtra("type").equals(channel)) {
                    // Uses the same channel match, and stops hxHandler's waiting state once the
                    // peer has received the call.
                    hxHandler.stopWaiting();
                }
            }
        }
    }
}
