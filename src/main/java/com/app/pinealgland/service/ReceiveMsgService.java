/*
 * Background Android service that receives instant-messaging traffic from the Hyphenate client and
 * turns it into app-side effects: conversation-list updates, sounds, status-bar notifications,
 * incoming-call screens and broadcasts or bus events for command messages. onCreate injects the
 * RxBus and repository, starts two self-rescheduling timers (IM/signalling re-login and WebSocket
 * heartbeat) and registers this service as the message listener, so every listener callback relies
 * on that injection having already happened. Normal messages go through dispatchMessage, which
 * branches by chat type into notifyIfEnabled plus handleGroupMessage or handleChatMessage; command
 * messages go through handleCmdMessage, one large switch on the action string. State is shared
 * through static fields on AppApplication (chatingUid, isCalling, call, isSigCalling), SharePref
 * keys and UserSession. onDestroy cancels both timers and logs out of IM, signalling and the app.
 */
package com.app.pinealgland.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.pinealgland.ActivityStack;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.CallInActivity;
import com.app.pinealgland.activity.detail.MineDataManager;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.ChatDataModels.ConversationHolder;
import com.app.pinealgland.data.ChatDataModels.ExtendHolder;
import com.app.pinealgland.data.ChatDataModels.MessageEntry;
import com.app.pinealgland.data.ChatDataModels.MessageHolder;
import com.app.pinealgland.data.ChatDataModels.SessionInfo;
import com.app.pinealgland.data.ChatDataModels.TripleStringHolder;
import com.app.pinealgland.data.other.ACache;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.model.ListenerVerityModel;
import com.app.pinealgland.model.Msg;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.base.widgets.WindowUtils;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;
import com.app.pinealgland.ui.songYu.call.video.view.CallVideoActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.SystemMessagePresenter;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.app.pinealgland.utils.ActivityUtils;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.SoundPlayer;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.socket.SocketManager;
import com.app.pinealgland.utils.socket.SocketUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 文件描述：
 * 负责接收新消息、更新会话列表
 */

public class ReceiveMsgService extends Service implements EMMessageListener {

    /**
     * The same id is used here and in GrayInnerService, so the inner service's
     * startForeground/stopForeground acts on the notification slot this service also puts in the
     * foreground.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Used only by handleGroupMessage to format the time of a message that mentions the current
     * user before it is saved to SharePref.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    @Inject
    RxBus eventBus;

    @Inject
    AppRepository dataManager;

    /**
     * Created in onCreate and used only in handleChatMessage to load service details for senders
     * not yet known to Msg.
     */
    private MineDataManager chatPresenter;

    /**
     * Replaced by a fresh timer each time the previous one finishes, so this always refers to the
     * latest timer in the chain; onDestroy cancels it.
     */
    private CountDownTimer reconnectTimer;

    /**
     * Static and public; it stays false for the first 60 seconds after registerConnectionListener
     * runs, and while false every disconnect callback is ignored, so an account-removed or
     * logged-in-elsewhere error in that first minute never forces a logout.
     */
    public static boolean isHXreconnection = false;
    /**
     * Wall-clock millis of the last sound actually played; playSound compares against it to
     * suppress a second sound within one second.
     */
    private long lastSoundTime = 0;

    /**
     * Length in milliseconds of the next re-login timer; it starts at 5 minutes and is doubled and
     * possibly reset inside getTimer's onFinish.
     */
    private int reconnectInterval = 1000 * 60 * 5;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onMessageReceived(List<EMMessage> msgs) {
        // Null entries in the batch are skipped; each remaining message is dispatched before it is
        // logged.
        for (EMMessage message : msgs) {
            if (message != null) {
                dispatchMessage(message);
                Log.i("REC", "received new message to msgId:" + message.getMsgId());
            }
        }
    }

    /**
     * Action of a command message that handleCmdMessage forwards on the RxBus as a
     * ConversationHolder carrying the whole message.
     */
    public static final String CMD_RADIO_GIFTNUM = "cmd_radio_giftNum";

    @Override
    public void onCmdMessageReceived(List<EMMessage> msgs) {
        // Unlike onMessageReceived there is no null check here, so a null element would throw;
        // handleCmdMessage itself catches only exceptions raised inside its body.
        for (final EMMessage message : msgs) {
            Log.i("REC", "received cmd to msgId:" + message.getMsgId());
            handleCmdMessage(message);
        }
    }

    /**
     * Key of the TripleStringHolder posted when the other side has read a message; subscribers
     * receive the recipient id of that message.
     */
    public static final String MSG_READ_ACK = "msg_read_ack";

    @Override
    public void onMessageRead(List<EMMessage> list) {
        for (EMMessage message : list) {
            // One event is posted per read message, so a batch of five read receipts for one
            // conversation produces five identical events.
            eventBus.post(new TripleStringHolder(MSG_READ_ACK, "", message.getTo()));
            Log.i("MESSAGE_READ", "read to msgId:" + message.getMsgId());
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    /**
     * Key of the TripleStringHolder posted once an image message's thumbnail has finished
     * downloading, carrying the sender id.
     */
    public static final String MSG_IMAGE = "msg_image";

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        // Only image messages are of interest; the cast on the next line relies on this type
        // check.
        if (emMessage == null || emMessage.getType() != EMMessage.Type.IMAGE) return;
        EMImageMessageBody body = (EMImageMessageBody) emMessage.getBody();
        if (body == null) return;
        // Any other download status (pending, downloading, failed) posts nothing, so a listener is
        // only told when the thumbnail can actually be shown.
        if (body.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.SUCCESSED) {
            eventBus.post(new TripleStringHolder(MSG_IMAGE, "", emMessage.getFrom()));
        }
    }

    private void registerConnectionListener() {
        // This delayed flip of isHXreconnection is scheduled before the null checks below, so the
        // flag still turns true after 60 seconds even when no listener gets registered.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                isHXreconnection = true;
            }
        }, 60 * 1000);

        // Without an initialised client and context there is nothing to attach a listener to, so
        // disconnect handling is skipped for this run of the service.
        if (EMClient.getInstance() == null || EMClient.getInstance().getContext() == null) {
            return;
        }
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(final int errorCode) {
                // Disconnects within the first minute after registration are dropped entirely, not
                // deferred.
                if (!isHXreconnection) {
                    return;
                }
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both server errors lead to the same forced logout; every other error
                        // code, including ordinary network loss, is ignored here.
                        if (errorCode == 207) {
                            //账户被从服务器端删除
                            logoutAndShowReloginDialog();
                        } else if (errorCode == 206) {
                            //当前登录用户已经在其他设备登录
                            logoutAndShowReloginDialog();
                        }
                    }
                });
            }

        });
    }

    /**
     * Logs out of the signalling service and clears the stored uid and login token first, so even
     * when no dialog can be shown the next launch starts without a session.
     */
    public void logoutAndShowReloginDialog() {
        AgoraSignalHandler.getInstance(AppApplication.getApp()).logout();
        // Blank strings overwrite the values rather than removing the keys, so readers must treat
        // an empty uid or token as logged out.
        SharePref.getInstance().saveString("current_uid", "");
        SharePref.getInstance().saveString("loginToken", "");

        // The dialog needs a live activity as its window host and is only shown while the app is
        // in the foreground; in the background the prefs are cleared silently.
        if (ActivityStack.getInstance().getTopActivity() != null && !ActivityUtils.isAppInBackground(this)) {
            DialogFactory.createReloginDialog(ActivityStack.getInstance().getTopActivity(), "",
                    "您的账号在其他设备登录，是否重新登录",
                    "重新登录", new SimpleCallback() {
                        @Override
                        public void onConfirm(String s) {
                            // Confirming logs out of IM with no callback and then calls
                            // handleUncaughtException; cancelling leaves the app running with the
                            // cleared prefs.
                            AppApplication.getApp().imHelper.logout(null);
                            AppApplication.handleUncaughtException();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

        }
    }


    @Override
    public void onCreate() {
        // Injection must come before setMessageListener below, because the listener callbacks post
        // to eventBus and would hit a null field otherwise.
        super.onCreate();
        AppApplication.getApp().getApplicationComponent().inject(this);
        chatPresenter = new MineDataManager();
        SoundPlayer.getInstance();
        // Both timers are created and started on the thread running onCreate, so their onFinish
        // callbacks and the timers they re-create run on that same thread.
        reconnectTimer = getTimer().start();
        heartbeatTimer = getSocketTimer().start(); // webSocket发送心跳包
        // From here on this service receives every message, command, read receipt and change
        // callback until onDestroy removes it after a successful logout.
        AppApplication.getApp().imHelper.setMessageListener(this);
        registerConnectionListener();
        SocketUtil.getInstance();

    }

    /**
     * Builds a one-shot timer of reconnectInterval length whose one-minute ticks do nothing; all
     * work happens in onFinish, which starts the next timer, forming an endless chain.
     */
    public CountDownTimer getTimer() {
        return new CountDownTimer(reconnectInterval, 1000 * 60) {   // 间隔从5分钟起翻倍，达到20分钟重置

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // Sends a command message to the account id that handleChatMessage and
                    // showNotification treat as the system sender, then re-logs into signalling,
                    // and into IM only if the IM session is gone.
                    AppApplication.getApp().imHelper.sendCmdMessage("10000", "action", null, null);
                    AgoraSignalHandler.getInstance(ReceiveMsgService.this).loginWithCallback(null);
                    if (!AppApplication.getApp().imHelper.isLoggedIn()) {
                        AppApplication.getApp().imHelper.login(null);
                    }
                    // Traced from the start: 5 min doubles to 10 min; the next run doubles 10 to
                    // 20, which meets the limit and is reset to 5; so the timer alternates 5 and
                    // 10 minutes and a 20-minute wait is never used.
                    reconnectInterval = reconnectInterval * 2;
                    if (reconnectInterval >= 1000 * 60 * 20) { // 达到20分钟重置为5分钟
                        reconnectInterval = 1000 * 60 * 5;
                    }
                    // The new timer is built after reconnectInterval has been updated so it picks
                    // up the new length; if any call above throws, the catch below is reached
                    // before this line and no further timer is started.
                    reconnectTimer = getTimer();
                    reconnectTimer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Like reconnectTimer, always the latest timer in a self-restarting chain; cancelled in
     * onDestroy.
     */
    private CountDownTimer heartbeatTimer;
    /**
     * Drives the heartbeat delay, which is the square of this count in seconds; it starts at 1 for
     * the very first beat only.
     */
    private int heartbeatCount = 1;

    public CountDownTimer getSocketTimer() {
        // Interval equals the whole duration so onTick never fires before onFinish; with
        // heartbeatCount 3 the timer waits 9 seconds.
        return new CountDownTimer(heartbeatCount * heartbeatCount * 1000, heartbeatCount * heartbeatCount * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    // Each beat sends a heartbeat and asks SocketManager to check its connection
                    // before the delay grows.
                    SocketUtil.getInstance().sendHeartbeat();
                    SocketManager.getInstance().checkConnection();
                    // Delays run 1, 4, 9, 16 ... 361 seconds while the count goes from 1 to 19;
                    // when it reaches 20 it resets to 2, so the cycle restarts at 4 seconds and
                    // the 1-second beat occurs only once.
                    heartbeatCount = heartbeatCount + 1;
                    if (heartbeatCount >= 20) { // 20次重置次数
                        heartbeatCount = 2;
                    }
                    // As in getTimer, an exception from the socket calls above skips this restart
                    // and ends the heartbeat chain.
                    heartbeatTimer = getSocketTimer();
                    heartbeatTimer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On older releases the service enters the foreground directly; on newer ones it first
        // starts GrayInnerService and then enters the foreground with the same notification id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            // Any exception from starting the inner service or entering the foreground is
            // swallowed, leaving the service running as an ordinary background service.
            try {
                //启动一个InnerService
                startService(new Intent(this, GrayInnerService.class));
                startForeground(NOTIFICATION_ID, new Notification());
            } catch (Exception e) {
            }


        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts both timers and the listener.
        return START_STICKY;
    }


    /**
     * 以相同通知id进入前台后立即退出前台并停止自身
     */

    public static class GrayInnerService extends Service {

        /**
         * Enters the foreground with the shared notification id, immediately leaves it with
         * removal of the notification, and stops itself, all within one start command.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

    }

    /**
     * 消息分发
     */
    private void dispatchMessage(EMMessage message) {
        // Group and one-to-one messages both go through notifyIfEnabled before their handler;
        // chat-room messages are only forwarded on the RxBus with no sound or notification; any
        // other chat type is dropped.
        switch (message.getChatType()) {
            case GroupChat:
                Log.e("newMessage", "receive group message, message" + " from = " + message.getFrom() + " message to = " + message.getTo());
                notifyIfEnabled(message);
                handleGroupMessage(message);
                break;
            case Chat:
                Log.e("newMessage", "receive chat message, message" + " from = " + message.getFrom() + " message to = " + message.getTo());
                notifyIfEnabled(message);
                handleChatMessage(message);
                // Only one-to-one messages are additionally sent through the WebSocket, after the
                // local conversation handling has finished.
                SocketUtil.getInstance().sendChatMsg(message);
                break;
            case ChatRoom:
                // Subscribers of ACTION_ROOM_MSG receive the raw message and do all chat-room
                // handling themselves.
                eventBus.post(new MessageEntry("ACTION_ROOM_MSG", message));
                break;
            default:
                break;
        }
    }

    private void notifyIfEnabled(EMMessage message) {


        // Defaults to a normal message when the info attribute is missing or unreadable: the
        // exception is printed and isOrder stays false.
        boolean isOrder = false;
        try {
            // Only the exact string "1" marks an order message; "0", "true" or a missing key all
            // count as normal.
            isOrder = "1".equals(message.getJSONObjectAttribute("info").optString("isOrder"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order messages and normal messages are governed by separate sound switches, both on by
        // default when never set.
        if (isOrder) {
            if (SharePref.getInstance().getBoolean("order_sound_is_open", true))
                playSound(message);
        } else {
            if (SharePref.getInstance().getBoolean("setting_sound_is_open", true))
                playSound(message);
        }
        // The notification is attempted regardless of the sound settings; showNotification applies
        // its own filters.
        showNotification(message);
    }

    private void playSound(EMMessage message) {
        // Sound is skipped for muted groups, messages with an empty sender or recipient, voice and
        // video call invites, and any message within one second of the last sound.
        String messageType = AppApplication.getApp().imHelper.getMessageType(message);
        // 过滤免打扰消息和from/to为空的消息
        // 1秒以内不再响铃，通话邀请不响铃
        if (!isFilter(message) &&
                !TextUtils.isEmpty(message.getFrom()) &&
                !TextUtils.isEmpty(message.getTo()) &&
                System.currentTimeMillis() - lastSoundTime > 1000 &&
                !Msg.SPECIAL_WORD_INVITE_CALL.equals(messageType) &&
                !Msg.SPECIAL_VIDEO_INVITE_CALL.equals(messageType)
                ) {
            // lastSoundTime is set only when a sound is played, so a burst of ten messages 200 ms
            // apart plays once at the start and again only after a gap longer than one second
            // since that sound.
            SoundPlayer.getInstance().playSound();
            lastSoundTime = System.currentTimeMillis();
        }
    }

    private void handleGroupMessage(EMMessage message) {
        // Group conversations are keyed by the recipient, which for group messages is the group
        // id.
        EMConversation conversation = AppApplication.getApp().imHelper.getConversation(message.getTo(), "group");

        //处理撤销消息
        boolean revocation = handleRevocation(message, conversation);
        // A revoke notice is tagged notAdd so consumers of the message can avoid showing it as a
        // new entry; mention tracking is skipped for it.
        if (revocation) {
            message.setAttribute("notAdd", true);
        } else {
            // antanUids lists mentioned users joined by underscores; with "12_34" and current uid
            // "34", the loop matches on the second entry.
            String antanUids = message.getStringAttribute("antanUids", "");
            if (!TextUtils.isEmpty(antanUids)) {
                // The loop stops at the first match, so listing the current uid twice still writes
                // the prefs once.
                for (String uid : antanUids.split("_")) {
                    if (UserSession.getInstance().getUid().equals(uid)) {
                        //存入SharePref，记录@我的消息
                        String name = message.getStringAttribute("name", "");
                        String groupId = message.getTo();
                        // For example a message sent at 9:05 on March 2 is stored as "03月02日
                        // 09:05", together with the sender name under "@<groupId>name" and a true
                        // flag under "@<groupId>".
                        String time = dateFormat.format(new Date(message.getMsgTime()));
                        SharePref.getInstance().saveString("@" + groupId + "name", name);
                        SharePref.getInstance().saveString("@" + groupId + "msgTime", time);
                        SharePref.getInstance().setBoolean("@" + groupId, true);
                        break;
                    }
                }
            }
        }
        // The broadcast and the conversation-list update run for every group message, revoke
        // notices included.
        sendBroadcast(new Intent().setAction("refresh_group"));
        // The open chat screen receives the message live only when chatingUid equals this group's
        // id.
        if (!TextUtils.isEmpty(AppApplication.chatingUid) && AppApplication.chatingUid.equals(message.getTo())) {
            eventBus.post(new MessageHolder(message));
        }
        // The list is updated after revocation handling so it reflects the removal of the revoke
        // notice.
        ConversationListManager.getInstance().updateConversationMessage(conversation, message);
        EventBus.getDefault().post("update_UnRead_Msg_Label");
    }

    /**
     * 处理撤销消息
     */
    private boolean handleRevocation(EMMessage message, EMConversation conversation) {
        boolean revocation;
        // A non-empty msgId attribute marks this message as a revoke notice for the message with
        // that id; the conversation must be non-null because it is used without a check.
        String msgId = message.getStringAttribute("msgId", "");
        if (!TextUtils.isEmpty(msgId)) {
            revocation = true;

            // Both the notice and the revoked message are marked read so neither leaves an unread
            // count behind.
            conversation.markMessageAsRead(message.getMsgId());
            conversation.markMessageAsRead(msgId);

            // The revoked message is looked up by the id from the attribute; if it is not in the
            // local conversation only the notice is cleaned up.
            EMMessage oldMessage = conversation.getMessage(msgId, true);
            if (oldMessage != null) {
                oldMessage.setAttribute("isRevocation", "1");
                conversation.updateMessage(oldMessage);
            }

            // The notice itself is deleted from the conversation, so a revocation leaves only the
            // flagged original behind, never a separate revoke entry.
            conversation.removeMessage(message.getMsgId());

        } else {
            revocation = false;
        }
        return revocation;
    }

    /**
     * 处理单聊消息
     */
    private void handleChatMessage(final EMMessage message) {
        // For one-to-one messages the sender id doubles as the conversation id.
        final String from = message.getFrom();
        String messageType = AppApplication.getApp().imHelper.getMessageType(message);
        final EMConversation conversation = AppApplication.getApp().imHelper.getConversation(from, "chat");
        boolean isRevocation = handleRevocation(message, conversation);
        // Unlike the group path, notAdd is always set here, true for revoke notices and false
        // otherwise.
        message.setAttribute("notAdd", isRevocation);
        // Messages from this account go to the system-message flow; the converted extension is
        // posted on the RxBus, and system type "21" messages are also deleted from the
        // conversation.
        if ("10000".equals(message.getFrom())) {
            MessageIMExtend convert = SystemMessagePresenter.convert(message);
            eventBus.post(new ExtendHolder(convert));

            // convert.getExt().getInfo() is used without null checks, so a system message lacking
            // these parts throws out of this method.
            if ("21".equals(convert.getExt().getInfo().getSystemType())) {
                conversation.removeMessage(message.getMsgId());
            }

        } else if (!TextUtils.isEmpty(AppApplication.chatingUid) && AppApplication.chatingUid.equals(from)) {
            // Call invites are never pushed into the open chat screen; they are handled by
            // handleCallInvite instead.
            if (!messageType.equals(Msg.SPECIAL_WORD_INVITE_CALL) && !messageType.equals(Msg.SPECIAL_VIDEO_INVITE_CALL)) {
                eventBus.post(new MessageHolder(message));
            }
        }
        // Runs for every one-to-one message, not only invites; any failure while reading call
        // data, for example a missing em_apns_ext attribute, is logged and the rest of the method
        // still runs.
        try {
            handleCallInvite(message);
        } catch (final Exception e) {
            Log.e("CALL_AGORA", "Call abnormal jump logic Exception:" + e.getMessage());
            e.printStackTrace();
        }

        // A message with an empty sender updates neither the conversation list nor the unread
        // label.
        if (!TextUtils.isEmpty(from)) {
            // Known senders are updated immediately; for unknown senders the list is updated once
            // now and again after their service details have loaded.
            if (Msg.isExistByUid(from)) {
                // 通话邀请消息不显示，直接删除
                if (messageType.equals(Msg.SPECIAL_WORD_INVITE_CALL) || messageType.equals(Msg.SPECIAL_VIDEO_INVITE_CALL)) {
                    // Call invites from known senders are deleted so they never appear in the chat
                    // history; the count guard skips the removal when the conversation holds no
                    // messages.
                    if (conversation.getAllMsgCount() > 0) {
                        conversation.removeMessage(message.getMsgId());
                    }
                }
                ConversationListManager.getInstance().updateConversationMessage(conversation, message);
            } else {
                // Unknown senders get the immediate update too, so the conversation appears before
                // the detail request finishes.
                ConversationListManager.getInstance().updateConversationMessage(conversation, message);
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        // The detail request is started off the main thread; on success the list
                        // is refreshed with the conversation's current last message, which may be
                        // newer than this one, and on failure nothing more happens.
                        chatPresenter.loadServiceDetail(from, new MineDataManager.ServiceCallback() {

                            @Override
                            public void onSuccess() {
                                ConversationListManager.getInstance().updateConversationMessage(conversation, conversation.getLastMessage());
                            }
                        });
                    }
                });
            }
            EventBus.getDefault().post("update_UnRead_Msg_Label");
        }
    }


    /**
     * 通知栏显示新消息
     */
    private void showNotification(EMMessage message) {
        // Returns without notifying for call invites while a call is in progress, for muted groups
        // and whenever the app is in the foreground.
        String messageType = AppApplication.getApp().imHelper.getMessageType(message);
        //通话中不提示语音视频通话邀请
        if ((messageType.equals(Msg.SPECIAL_VIDEO_INVITE_CALL) || messageType.equals(Msg.SPECIAL_WORD_INVITE_CALL) )&& AppApplication.isCalling) {
            return;
        }

        //免打扰消息不收消息到状态栏
        if (isFilter(message)) {
            return;
        }
        //应用在后台时才显示Notification
        if (!ActivityUtils.isAppInBackground(this)) {
            return;
        }

        // Ticker and content text both read "<sender name>: <message type>", with an empty name
        // when the attribute is missing.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setTicker(message.getStringAttribute("name", "") + ": " + messageType)//设置自动消失的消息通知内容
                .setSmallIcon(R.drawable.push_icon);

        Intent intent;
        // System-sender messages open the system-message screen; all others open ChatActivity,
        // keyed by group id for group chats or by sender id for one-to-one chats.
        if ("10000".equals(message.getFrom())) {
            intent = new Intent(this, SystemMessageActivity.class);
            intent.putExtra("uid", message.getFrom());
        } else {
            intent = new Intent(this, ChatActivity.class);
            // Chat types other than group and one-to-one leave the intent without uid or chatType
            // extras.
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                intent.putExtra("title", message.getStringAttribute("groupName", ""));
                intent.putExtra("uid", message.getTo());
                intent.putExtra("chatType", "group");
            } else if (message.getChatType() == EMMessage.ChatType.Chat) {
                intent.putExtra("uid", message.getFrom());
                intent.putExtra("chatType", "chat");
            }
        }
        // Request code 0 and FLAG_UPDATE_CURRENT mean PendingIntents for the same target activity
        // are shared and take the latest extras, so tapping opens the conversation of the most
        // recent message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        assert builder != null;
        builder.setContentIntent(pendingIntent)
                .setContentTitle("松果倾诉")
                .setContentText(message.getStringAttribute("name", "") + ": " + messageType);
        Notification notification = builder.build();
        // Auto-cancel removes the notification when it is tapped; vibration and lights come from
        // system defaults while the sound is left to playSound.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed id of 1 means each new message replaces the previous notification instead of
        // stacking, separate from the foreground id 1001.
        notificationManager.notify(1, notification);
    }

    /**
     * Only group messages can be filtered; the mute flag is stored per group under
     * "<groupId>NotDisturbing", so one-to-one messages always return false.
     */
    public boolean isFilter(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat &&
                SharePref.getInstance().getBoolean(message.getTo() + "NotDisturbing");
    }

    private void handleCallInvite(EMMessage message) throws Exception {

        String messageType = AppApplication.getApp().imHelper.getMessageType(message);
        // Delay in milliseconds between the server timestamp and local receipt; a message sent
        // 3000 ms ago gives 3000 here.
        long receiveTime = System.currentTimeMillis() - message.getMsgTime();
        // Call data is parsed from the em_apns_ext attribute of every one-to-one message passed
        // in, and statistics are uploaded before the invite checks.
        JSONObject json = message.getJSONObjectAttribute("em_apns_ext");
        CCPHelper.CallData callData = new CCPHelper.CallData();
        callData.parse(json);

        // 来电提示前上传数据
        callData.setEmchatTime(message.getMsgTime() / 1000 + "");
        // Both timestamps are sent in whole seconds, so 1700000000123 ms becomes "1700000000".
        callData.setAppTimep(message.localTime() / 1000 + "");
        StatisticsUtils.getInstance().uploadStatisticsData(callData, "1");

        // A voice invite without a dynamic key cannot be answered directly, so only a signalling
        // re-login is triggered and no call screen is opened.
        if (messageType.equals(Msg.SPECIAL_WORD_INVITE_CALL) && TextUtils.isEmpty(callData.getAgoraDynamickey())) {
            AgoraSignalHandler.getInstance(ReceiveMsgService.this).loginWithCallback(null);
            Log.i("CALL_AGORA", "Received the call huanxin");
        }
        // The call screen opens only when a key is present, there is no ongoing call or the order
        // matches AppApplication.call, no signalling call is in progress, the delay is within the
        // heartbeat interval or the user signature is "close", and the channel differs from
        // lastCallNum, which blocks a repeated invite for the same channel.
        if (!TextUtils.isEmpty(callData.getAgoraDynamickey())
                && (!AppApplication.isCalling || callData.getOrderId().equals(AppApplication.call))
                && !AppApplication.isSigCalling //此时不能正在走信令系统的流程
                && (receiveTime <= UserSession.getInstance().getHeartbeatInterval() || "close".equals(UserSession.getInstance().getUserSig()))
                && !callData.getChannel().equals(SharePref.getInstance().getString("lastCallNum"))) {
            if (messageType.equals(Msg.SPECIAL_VIDEO_INVITE_CALL)) { // 视频通话
                eventBus.post(new ConversationHolder("network_calling"));
                SharePref.getInstance().saveString("calling_channel", callData.getChannel());
                StatisticsUtils.getInstance().onReceived(callData); // 已到达
                startActivity(CallVideoActivity.newIntent(this, json.toString()));
            } else if (messageType.equals(Msg.SPECIAL_WORD_INVITE_CALL)) { // 语音通话
                eventBus.post(new ConversationHolder("network_calling"));
                SharePref.getInstance().saveString("calling_channel", callData.getChannel());
                StatisticsUtils.getInstance().onReceived(callData); // 已到达
                Intent intent = new Intent(this, CallInActivity.class);
                // Sender id, picture and name are packed into one dash-separated extra, for
                // example "42-pic.png-Amy".
                intent.putExtra("userName", callData.getUserId() + "-" + callData.getUserPic() + "-" + callData.getUserName());
                intent.putExtra("agoraKey", callData.getAgoraDynamickey());
                intent.putExtra("serviceDuration", callData.getServiceDuration());
                intent.putExtra("voipAccount", callData.getChannel());
                intent.putExtra("actualDuration", callData.getActualDuration());
                intent.putExtra("agoraTime", callData.getAgoraTime());
                intent.putExtra("isAgora", true);//是否是agora的通话
                intent.putExtra("isHiddenCloseBtn", callData.getIsHiddenCloseBtn());//是否隐藏挂断和静音按钮
                intent.putExtra("buy_uid", callData.getBuy_uid());
                intent.putExtra("orderId", callData.getOrderId());
                // NEW_TASK is required because the activity is started from a Service context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else { // 正在通话时收到其他频道的来电，通知对方关闭来电界面
            // Runs only when an invite for another channel arrives during a call with a known
            // calling_channel; the caller is told to close its call-in screen for the channel it
            // sent.
            if (!TextUtils.isEmpty(callData.getChannel())
                    && AppApplication.isCalling
                    && !TextUtils.isEmpty(SharePref.getInstance().getString("calling_channel"))
                    && !callData.getChannel().equals(SharePref.getInstance().getString("calling_channel"))) {
                // The close value and target uid are read from em_apns_ext with getString, so a
                // missing uid or channel key throws to handleChatMessage, which logs it.
                Map<String, String> map = new HashMap<>();
                map.put("close", json.getString("channel"));
                AppApplication.getApp().imHelper.sendCmdMessage(json.getString("uid"),
                        "closeAgoraCallInView", map, null);
            }
        }
    }

    public static final String PAY_ORDER_TIPS = "payOrderTips";

    /**
     * Every branch reads attributes or JSON that may be absent; any exception, including a failed
     * cast of the body, is caught once at the end and logged, so one bad command never stops the
     * loop in onCmdMessageReceived.
     */
    private void handleCmdMessage(EMMessage message) {
        try {
            EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
            String action = body.action();
            // A null action would throw inside the switch and be logged; unknown actions fall
            // through to default and are ignored.
            switch (action) {
                case CMD_RADIO_GIFTNUM:
                    final ConversationHolder holder = new ConversationHolder(CMD_RADIO_GIFTNUM);
                    holder.setLastMessage(message);
                    eventBus.post(holder);
                    break;
                // Close value "1" pauses and "0" resumes the video call through broadcasts; any
                // other value, or none, sends nothing.
                case "closeOneToOneVideo":
                    String type = message.getStringAttribute("close", "");
                    if (!TextUtils.isEmpty(type)) {
                        if ("1".equals(type)) {
                            sendBroadcast(new Intent("video_call_pause"));
                        } else if ("0".equals(type)) {
                            sendBroadcast(new Intent("video_call_open"));
                        }
                    }
                    break;
                case "closeAgoraCallInView":
                    String types = message.getStringAttribute("close", "");
                    if (!TextUtils.isEmpty(types)) {
                        Intent intent = new Intent("closeAgoraCallInView");
                        intent.putExtra("type", types);
                        sendBroadcast(intent);
                    }

                    break;
                case "call_to_closed":
                    Intent intent1 = new Intent("finish_call");
                    intent1.putExtra("fromUid", message.getFrom());
                    sendBroadcast(intent1);
                    break;
                case "from_seller_check_call_isclose":
                    // Reply with call_to_closed only when no call entity exists, telling the
                    // sender that this side has no active call.
                    if (CCPHelper.getInstance().getCallEntity() == null)
                        AppApplication.getApp().imHelper.sendCmdMessage(message.getFrom(), "call_to_closed", null, null);
                    break;

                case "name_audit_suc":
                    // The info attribute is fetched again for each read; without a Name key
                    // nothing changes, and an empty name is also ignored.
                    if (!message.getJSONObjectAttribute("info").has("Name")) break;
                    String name = message.getJSONObjectAttribute("info").getString("Name");
                    if (!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent("refresh_mine");
                        UserSession.getInstance().setUsername(name);
                        UserSession.getInstance().getUser().username = name;
                        UserSession.getInstance().getUser().save();
                        sendBroadcast(intent);
                    }
                    break;
                case "expert_audit_suc": // 听众信息审核通过
                    Intent intent = new Intent("refresh_mine");
                    // The local listener data is updated and both refresh broadcasts sent only
                    // when the parsed model has a non-empty type.
                    ListenerVerityModel listenerVerityModel = new ListenerVerityModel(message).parse();
                    if (!TextUtils.isEmpty(listenerVerityModel.getType())) {
                        listenerVerityModel.UpdateLocalData();
                        sendBroadcast(intent);

                        //更新主界面
                        Intent updateUIByUpgradeListenerIntent = new Intent();
                        updateUIByUpgradeListenerIntent.setAction("ACITON_UPGRADE_LISTENER");
                        sendBroadcast(updateUIByUpgradeListenerIntent);
                    }
                    break;

                case "update_user_level_score": // 听众等级的刷新

                    //更新积分
                    if (message.getJSONObjectAttribute("info").has("levelScore")) {
                        // Each of the three level fields is updated only when present, but the
                        // refresh broadcast is sent even when none of them was.
                        UserSession.getInstance().setLevelScore(message.getJSONObjectAttribute("info").optInt("levelScore"));
                    }
                    if (message.getJSONObjectAttribute("info").has("levelIcoType")) {
                        UserSession.getInstance().setLevelIconType(message.getJSONObjectAttribute("info").optInt("levelIcoType"));
                    }
                    if (message.getJSONObjectAttribute("info").has("levelIcoNum")) {
                        UserSession.getInstance().setLevelIconNum(message.getJSONObjectAttribute("info").optInt("levelIcoNum"));
                    }
                    //发送广播
                    Intent upgradeScoreIntent = new Intent();
                    upgradeScoreIntent.setAction("action_upgrade_score");
                    sendBroadcast(upgradeScoreIntent);
                    break;
                case "store_work_checkin_action": // 工作室签到，顶部提示

                    Intent intentTop1 = new Intent("com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW");
                    intentTop1.putExtra("com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE", WindowUtils.MSG_TYPE.CHECK_IN);
                    // The id and content extras are added only when info has an id; content alone
                    // is not checked, so optString yields an empty string if it is missing.
                    if (message.getJSONObjectAttribute("info").has("id")) {
                        intentTop1.putExtra("id", message.getJSONObjectAttribute("info").optString("id"));
                        intentTop1.putExtra("content", message.getJSONObjectAttribute("info").optString("content"));
                    }
                    sendBroadcast(intentTop1);
                    break;

                case "store_work_checkout_action": //  工作室签退，顶部提示
                    Intent intentTop2 = new Intent("com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW");
                    intentTop2.putExtra("com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE", WindowUtils.MSG_TYPE.CHECK_OUT);
                    if (message.getJSONObjectAttribute("info").has("id")) {
                        intentTop2.putExtra("id", message.getJSONObjectAttribute("info").optString("id"));
                        intentTop2.putExtra("content", message.getJSONObjectAttribute("info").optString("content"));
                    }
                    sendBroadcast(intentTop2);
                    break;

                case "set_listener_rested": // 设置休息
                    Intent intentSETTING = new Intent("set_listener_rested");
                    sendBroadcast(intentSETTING);
                    break;

                case "order_refund_money": // 账户加款提示
                    // Money is kept as the string received; the mine screen refresh is sent only
                    // for a non-empty value.
                    if (!message.getJSONObjectAttribute("info").has("money")) break;
                    String refundMoney = message.getJSONObjectAttribute("info").getString("money");
                    if (!TextUtils.isEmpty(refundMoney)) {
                        Intent refundIntent = new Intent("refresh_mine");
                        UserSession.getInstance().setMoney(refundMoney);
                        sendBroadcast(refundIntent);
                    }
                    break;

                case "push_new_index_data_refresh": // 首页新数据刷新
                    // Storing "0" under "cache" is the only effect; nothing is broadcast here.
                    SharePref.getInstance().saveString("cache", "0");
                    break;

                case "push_zone_visiters": // 更新访问量
                    Intent zoneIntent = new Intent("refresh_mine");
                    // The intent is built before the check, but without a visitor key the branch
                    // exits without sending it.
                    if (!message.getJSONObjectAttribute("info").has("visitor")) break;
                    String visitor = message.getJSONObjectAttribute("info").getString("visitor");
                    if (!TextUtils.isEmpty(visitor)) {
                        UserSession.getInstance().setVisitTotal(visitor);
                        sendBroadcast(zoneIntent);
                    }

                    break;

                case "push_chat_list_refresh": // 刷新消息列表的UI
                    Intent refreshIntent = new Intent("updateMsgList");
                    sendBroadcast(refreshIntent);
                    break;

                case "user_focus_trends": // 关注的推送
                    if (!message.getJSONObjectAttribute("info").has("num")) break;

                    String count = message.getJSONObjectAttribute("info").getString("num");

                    // Counts accumulate per user: a stored "3" plus an incoming "2" saves "5"; a
                    // non-numeric value throws NumberFormatException, which the outer catch logs
                    // without saving.
                    int focusCount = Integer.parseInt(count);
                    if (!TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "focus_count"))) {

                        // The stored count is read under "<uid>focus_count", so switching accounts
                        // keeps separate totals.
                        int old_count = Integer.parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "focus_count"));

                        focusCount = old_count + focusCount;
                    }
                    SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "focus_count", focusCount + "");

                    EventBus.getDefault().post("update_mine_num");

                    break;

                case "order_live_giftNum": //听众端直播打赏礼物数量
                    Intent liveInten = new Intent("order_live_giftNum");
                    JSONObject info = message.getJSONObjectAttribute("info");
                    // All five fields are read with getString, so a single missing key aborts the
                    // whole broadcast rather than sending partial extras.
                    liveInten.putExtra("giftNum", info.getString("giftNum"));
                    liveInten.putExtra("sellUid", info.getString("sellUid"));
                    liveInten.putExtra("sellUsername", info.getString("sellUsername"));
                    liveInten.putExtra("money", info.getString("money"));
                    liveInten.putExtra("sellMsg", info.getString("sellMsg"));
                    sendBroadcast(liveInten);
                    break;

                case "cmd_live_giftNum": //卖家刷礼物
                    Intent liveOrderInten = new Intent("cmd_live_giftNum");
                    JSONObject orderInfo = message.getJSONObjectAttribute("info");
                    liveOrderInten.putExtra("uid", orderInfo.getString("uid"));
                    liveOrderInten.putExtra("giftType", orderInfo.getString("giftType"));
                    liveOrderInten.putExtra("username", orderInfo.getString("username"));
                    liveOrderInten.putExtra("gift", orderInfo.getString("gift"));
                    liveOrderInten.putExtra("giftNum", orderInfo.getString("giftNum"));
                    liveOrderInten.putExtra("giftContent", orderInfo.getString("giftContent"));
                    sendBroadcast(liveOrderInten);

                    break;

                case "order_refund_goldNum": //退还金币数量
                    Intent goldNumInten = new Intent("order_refund_goldNum");
                    JSONObject goldNumInfo = message.getJSONObjectAttribute("info");
                    goldNumInten.putExtra("goldNum", goldNumInfo.getString("goldNum"));
                    // The refunded gold value is also kept in the static AppApplication.goldNum,
                    // which screens can read after the broadcast is gone.
                    AppApplication.goldNum = goldNumInfo.getString("goldNum");

                    sendBroadcast(goldNumInten);

                    break;

                case "order_live_praiseNum": //刷点赞
                    Intent praiseInten = new Intent("order_live_praiseNum");
                    JSONObject praiseInfo = message.getJSONObjectAttribute("info");
                    praiseInten.putExtra("praiseRate", praiseInfo.getString("praiseRate"));
                    sendBroadcast(praiseInten);
                    break;

                case "order_live_pause": //暂停

                    Intent livePauseInten = new Intent("order_live_pause");
                    JSONObject livePauseInfo = message.getJSONObjectAttribute("info");
                    livePauseInten.putExtra("isPause", livePauseInfo.getString("isPause"));
                    sendBroadcast(livePauseInten);

                    break;

                case "order_live_finish": //直播结束了

                    Intent liveFinishInten = new Intent("order_live_finish");
                    JSONObject liveFinishInfo = message.getJSONObjectAttribute("info");
                    liveFinishInten.putExtra("zhibo_finish", liveFinishInfo.getString("isFinish"));
                    liveFinishInten.putExtra("duration", liveFinishInfo.getString("duration"));
                    sendBroadcast(liveFinishInten);

                    break;
                case "chatroom_block_user":
                    Intent chatroomIntent = new Intent("chatroom_block_user");
                    JSONObject chatroomInfo = message.getJSONObjectAttribute("info");
                    chatroomIntent.putExtra("blacklist_status", chatroomInfo.getString("status"));
                    sendBroadcast(chatroomIntent);
                    break;
                case "demand_cmd_comment"://需求

                    JSONObject demandAddCommentInfo = message.getJSONObjectAttribute("info");

                    String isComment = demandAddCommentInfo.getString("isComment");
                    // The flag is stored per user before the event is posted, so subscribers can
                    // read it from SharePref.
                    SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "isComment", isComment);

                    EventBus.getDefault().post("demand_cmd_comment");

                    break;
                case "live_cmd_pass": //审核直播
                    sendBroadcast(new Intent("live_cmd_pass"));
                    break;
                case "video_gift_remind": //连麦直播 送礼物数量
                    JSONObject video_gift_info = message.getJSONObjectAttribute("info");
                    String content = video_gift_info.getString("remind");

                    Intent intent_am = new Intent("video_gift_remind");
                    intent_am.putExtra("content", content);
                    sendBroadcast(intent_am);
                    break;

                // 聊天过程中提示下一下单的消息
                case PAY_ORDER_TIPS:
                    // An empty or missing prompt is replaced by the default text, so subscribers
                    // always get a non-empty prompt with the sender id.
                    String prompt_531 = message.getStringAttribute("prompt_531", "");
                    if (TextUtils.isEmpty(prompt_531)) {
                        prompt_531 = "系统已提醒用户下单";
                    }
                    eventBus.post(new TripleStringHolder(PAY_ORDER_TIPS, prompt_531, message.getFrom()));
                    break;

                case "SYN_SEARCH_RESPOND"://服务评论推送
                    Intent pushIntent = new Intent();
                    pushIntent.setAction("push_msg");
                    // The type extra 4006 and the parsed UMengEntity are sent together with the
                    // raw commentNum string, which is empty when absent.
                    pushIntent.putExtra("type", 4006);
                    JSONObject umJson = message.getJSONObjectAttribute("info");
                    UMengEntity umengEntity = new UMengEntity();
                    umengEntity.parse(umJson);
                    pushIntent.putExtra("UMengEntity", umengEntity);
                    pushIntent.putExtra("CommentNum", umJson.optString("commentNum"));//服务评论推送
                    sendBroadcast(pushIntent);
                    break;
                case "order_payed_call_seller": //卖家语音接单
                    JSONObject order_call_info = message.getJSONObjectAttribute("info");
                    String order_call_uid = order_call_info.getString("uid");
                    // The call, text and video variants all post under the same key with the buyer
                    // uid in both string slots, so subscribers cannot tell the order kind apart
                    // from this event.
                    eventBus.post(new TripleStringHolder("order_payed_call_seller", order_call_uid, order_call_uid));
                    break;

                case "order_payed_text_seller": //卖家文字接单
                    JSONObject order_text_info = message.getJSONObjectAttribute("info");
                    String order_text_uid = order_text_info.getString("uid");
                    eventBus.post(new TripleStringHolder("order_payed_call_seller", order_text_uid, order_text_uid));
                    break;

                case "order_payed_video_seller": //卖家视频接单
                    JSONObject order_video_info = message.getJSONObjectAttribute("info");
                    String order_video_uid = order_video_info.getString("uid");
                    eventBus.post(new TripleStringHolder("order_payed_call_seller", order_video_uid, order_video_uid));
                    break;

                case "show_my_order":
                    JSONObject json = message.getJSONObjectAttribute("info");
                    Bundle bundle = new Bundle();
                    // Only fields present in info are copied; skip is always true and the activity
                    // is started from this service.
                    if (json.has("orderId")) bundle.putString("orderId", json.getString("orderId"));
                    if (json.has("buyer")) bundle.putString("buyer", json.getString("buyer"));
                    if (json.has("buy_uid")) bundle.putString("buy_uid", json.getString("buy_uid"));
                    if (json.has("url")) bundle.putString("url", json.getString("url"));
                    // The RxBus event carries buy_uid, which is null in the event when info lacked
                    // that key.
                    bundle.putBoolean("skip", true);
                    startActivity(WriteEncourageActivity.getStartIntent(this, bundle));
                    eventBus.post(new TripleStringHolder("show_my_order", "", bundle.getString("buy_uid")));
                    break;

                case "gift_over_msg":
                    JSONObject json1 = message.getJSONObjectAttribute("info");
                    // Both keys must exist and be non-empty; the early return skips only the
                    // event, and acts like break since nothing follows the switch.
                    if (json1.has("buy_uid") && json1.has("orderId")) {
                        String buy_uid = json1.getString("buy_uid");
                        String orderId = json1.getString("orderId");
                        // Same early exit as a break, because the code after the switch is only
                        // the exception handler.
                        if (TextUtils.isEmpty(buy_uid) || TextUtils.isEmpty(orderId)) {
                            return;
                        }
                        eventBus.post(new TripleStringHolder("gift_over_msg", orderId, buy_uid));
                    }
                    break;

                case "order_text_hangup":
                    JSONObject json2 = message.getJSONObjectAttribute("info");
                    if (json2.has("sell_uid") && json2.has("orderId")) {
                        String sell_uid = json2.getString("sell_uid");
                        String orderId = json2.getString("orderId");
                        if (TextUtils.isEmpty(sell_uid) || TextUtils.isEmpty(orderId)) {
                            return;
                        }
                        eventBus.post(new TripleStringHolder("order_text_hangup", orderId, sell_uid));
                    }
                    break;

                case "server_talking_black_add":
                    eventBus.post(new TripleStringHolder("server_talking_black_add", "", message.getFrom()));
                    break;

                case "server_talking_black_del":
                    eventBus.post(new TripleStringHolder("server_talking_black_del", "", message.getFrom()));
                    break;

                case "lock_screen_init": // 重置手势锁，更新本地数据
                    // Resetting the gesture lock clears the stored key, turns the check off and
                    // removes the five-minute cache entry in one step.
                    SharePref.getInstance().saveString("my_gesturelock_key", null);
                    SharePref.getInstance().setBoolean("my_gesturelock_check", false);
                    ACache.remove("five_minutes_reset");
                    break;

                case "Return_ChangeCallCurTime": //通话时间更新
                    JSONObject orderIdInfo = message.getJSONObjectAttribute("info");
                    // orderId, actualDuration and remainTime are all required; any missing key
                    // throws and no event is posted.
                    String orderId = orderIdInfo.getString("orderId");
                    String actualDuration = orderIdInfo.getString("actualDuration");
                    String remainTime = orderIdInfo.getString("remainTime");
                    SessionInfo sessionInfo;
                    // A remaining time of exactly "0" posts ACTION_CALL_UPDATEORDER, any other
                    // value ACTION_CALL_UPDATETIME; for example remainTime "0", actualDuration
                    // "125" and orderId "A1" post UPDATEORDER with type 125 and draft text "A1".
                    if(!TextUtils.isEmpty(remainTime) && "0".equals(remainTime)) { // 优先判断0的情况
                        sessionInfo = new SessionInfo("ACTION_CALL_UPDATEORDER");
                    } else {
                        sessionInfo = new SessionInfo("ACTION_CALL_UPDATETIME");
                    }
                    // The duration is parsed as an int only when non-empty; a non-numeric value
                    // throws and the event is dropped.
                    if (!TextUtils.isEmpty(actualDuration)) {
                        sessionInfo.setType(Integer.parseInt(actualDuration));
                    }
                    // The order id rides in the draft-text field of SessionInfo and the duration
                    // in its type field.
                    sessionInfo.setDraftText(orderId);
                    EventBus.getDefault().post(sessionInfo);

                    break;

                case "IS_RECEIVED": //发起方判断对方是否有接到电话
                    // The channel from the attribute is broadcast under the extra name "type"; an
                    // empty channel sends nothing.
                    String receivedChannel = message.getStringAttribute("channel", "");
                    if (!TextUtils.isEmpty(receivedChannel)) {
                        Intent intentCallback = new Intent("IS_RECEIVED");
                        intentCallback.putExtra("type", receivedChannel);
                        sendBroadcast(intentCallback);
                    }

                    break;

                case "request_call":
                    // The four call-negotiation actions are forwarded unchanged as MessageEntry
                    // events keyed by the action name.
                    eventBus.post(new MessageEntry("request_call", message));
                    break;
                case "agree_call":
                    eventBus.post(new MessageEntry("agree_call", message));
                    break;
                case "reject_call":
                    eventBus.post(new MessageEntry("reject_call", message));
                    break;
                case "busy_call":
                    eventBus.post(new MessageEntry("busy_call", message));
                    break;

                case "order_seller_call_button_down": // 卖家拨打电话按钮按下
                    EventBus.getDefault().post(new SessionInfo("order_seller_call_button_down"));

                    break;

                case "order_seller_call_button_up": // 卖家拨打电话按钮抬起
                    EventBus.getDefault().post(new SessionInfo("order_seller_call_button_up"));
                    break;
                case "chatView_quit":
                    JSONObject quitJson = message.getJSONObjectAttribute("info");
                    // This is the only branch that checks info for null before use; without a
                    // toUid nothing is posted.
                    if (quitJson != null && quitJson.has("toUid")) {
                        eventBus.post(new TripleStringHolder("chatView_quit", quitJson.getString("toUid"), null));
                    }
                    break;

                case "cmd_store_status":
                    // The store status is fetched asynchronously; the command handler returns
                    // immediately and the result is handled in the callbacks.
                    dataManager.getStoreStatus().subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject json) {

                            try {

                                // Code 0 copies seven store fields into UserSession, using empty
                                // strings for any missing field, then broadcasts "checking"; other
                                // codes show the server message as a toast.
                                if (json.getInt("code") == 0) {

                                    JSONObject jsonObject = json.getJSONObject("data");
                                    UserSession.getInstance().setJoinMoney(jsonObject.optString("joinMoney"));
                                    UserSession.getInstance().setStoreStatus(jsonObject.optString("storeStatus"));
                                    UserSession.getInstance().setStoreId(jsonObject.optString("storeId"));
                                    UserSession.getInstance().setStoreName(jsonObject.optString("storeName"));
                                    UserSession.getInstance().setHaveRecommend(jsonObject.optString("haveRecommend"));
                                    UserSession.getInstance().setSurplusMoney(jsonObject.optString("surplusMoney"));
                                    UserSession.getInstance().setRecommendMoney(jsonObject.optString("recommendMoney"));

                                    sendBroadcast(new Intent("checking"));

                                } else {

                                    ToastUtils.showText(json.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            // A failed request only shows a toast; UserSession keeps its previous
                            // store values.
                            ToastUtils.showText("刷新工作室信息失败");

                        }
                    });
                    break;
                case "cmd_emchat_db":
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The IM database file for the current user, named "<uid>.db", is
                            // uploaded from inside the app's data directory.
                            File file = new File("/data/data/" + AppApplication.getApp().getApplication().getPackageName() +
                                    "/files/easemobDB", UserSession.getInstance().getUid() + ".db");
                            SocketUtil.getInstance().uploadCallLog("DBLog", false, file);
                        }
                    });


                    break;
                case "cmd_emchat_log":
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every file found under this directory on external storage is
                            // uploaded as one IM log batch.
                            String path = Environment.getExternalStorageDirectory() + "/Android/data/" + AppApplication.getApp().getApplication().getPackageName() + "/utfqvfhpyygy#yhgw/core_log";
                            List<File> allFile = FileUtil.getAllFile(path);

                            SocketUtil.getInstance().uploadFileFromDirectory("IMLog", false, allFile);
                        }
                    });
                    break;
                case "cmd_system_log":

                    final JSONObject info2 = message.getJSONObjectAttribute("info");
                    // Nothing is uploaded without a day value; with a day of "20240101" the file
                    // uploaded would be PinealGland_20240101.xlog under the user's log folder.
                    if (info2.has("day")) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // info2 is final so the runnable can read the day later on the
                                    // main thread; a JSON error there is printed, not passed to
                                    // AppLog.
                                    SocketUtil.getInstance().uploadCallLog("userLog", false, FileUtil.getFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PinealGland/log/" + UserSession.getInstance().getUid() + "/PinealGland_" + info2.getString("day") + ".xlog"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }


        } catch (Exception e) {
            // The catch covers the synchronous part only; failures inside the posted runnables or
            // the RxJava callbacks are not caught here.
            AppLog.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are non-null here because onCreate always starts them; cancelling stops the
        // chains since each onFinish is what schedules the next timer.
        reconnectTimer.cancel();
        heartbeatTimer.cancel();
        try {
            // The listener is removed only after a successful IM logout; on failure this service
            // instance stays registered with the IM client.
            AppApplication.getApp().imHelper.logout(new ImHelper.IMCallback() {
                @Override
                public void onSuccess() {
                    // Removal runs in the logout callback, after onDestroy itself has returned.
                    AppApplication.getApp().imHelper.removeMessageListener(ReceiveMsgService.this);
                }

                @Override
                public void onFailure() {

                }
            });

            // Signalling logout and app logout run right after the IM logout request, without
            // waiting for its result; any exception skips the remaining steps and is logged.
            AgoraSignalHandler.getInstance(ReceiveMsgService.this).logout();
            AppApplication.getApp().logOutApp("existApp");
            SharePref.getInstance().saveString("who", "qinsu");
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
