/*
 * Drives the chat side of a live room. It joins a chat room through the Hyphenate
 * EMChatRoomManager, listens on an Otto bus for room messages and call-signalling commands, and
 * turns them into rows in a LiveRoomMsgAdapter or into calls on the hosting LiveRoomActivity.
 * Attaching the view stores the view, registers on the bus and starts the join; detaching
 * unregisters, removes the room listener and leaves the room. The activity's
 * joinChatRoomSuccessTime is set once a join succeeds and is the cutoff that filters out older
 * gift and helper messages. Whether a call is in progress is shared through SharePref under
 * "live_room_call".
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.data.entity.LiveRoomMsgBean;
import com.app.pinealgland.data.entity.PlayTourGiftBean;
import com.app.pinealgland.data.ChatDataModels.ConversationHolder;
import com.app.pinealgland.data.ChatDataModels.MessageEntry;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.discover.speech.adapter.LiveRoomMsgAdapter;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomEndActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechListView;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.GiftUtil;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.window.LiveRoomGiftWindow;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomChatPresenter extends BasePresenter {

    private Bus bus;
    private LiveRoomMsgAdapter adapter;
    private EMChatRoomManager chatRoomManager;
    private EMChatRoomChangeListener roomListener;
    /**
     * Must be set through setChatRoomId before the view is attached, because bindView joins the
     * room immediately using whatever value is here. Until it is set, this is the empty string.
     */
    private String chatRoomId = "";
    private SpeechListView view;
    /**
     * Room size as fetched from the server after joining, then moved by one on each member join or
     * exit event.
     */
    private int memberCount = 0;
    /**
     * Number of messages that arrived while the list was scrolled away from the bottom. This is
     * the value passed to view.showUnreadCount.
     */
    private int unreadCount = 0;
    /**
     * Audience figure shown next to memberCount. It is set from outside and raised on each member
     * join, but it is not lowered on exit.
     */
    private int audienceCount = 0;
    private LiveRoomActivity liveRoomActivity;
    /**
     * Join attempts made so far. It is only ever incremented, so the presenter makes at most five
     * join attempts over its whole life.
     */
    private int retryCount = 0;

    @Override
    public void onAttachView(MvpView view) {
        // The cast requires the attached view to be a SpeechListView; any other MvpView throws
        // ClassCastException here.
        bindView((SpeechListView) view);
    }

    @Inject
    public LiveRoomChatPresenter(Bus bus, Activity liveRoomActivity) {
        adapter = new LiveRoomMsgAdapter();
        // The chat room manager is taken from the application's IM helper once, at construction
        // time.
        chatRoomManager = AppApplication.getApp().imHelper.getChatRoomManager();
        this.bus = bus;
        // The injected Activity must be a LiveRoomActivity. This presenter reads and writes that
        // activity's public fields (handler, adapter, joinChatRoomSuccessTime, uid, type)
        // directly.
        this.liveRoomActivity = (LiveRoomActivity) liveRoomActivity;
    }

    //设置聊天室id
    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    /**
     * Negative values are clamped to zero because this count is shown as the unread badge.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount < 0) {
            unreadCount = 0;
        }
        this.unreadCount = unreadCount;
    }

    /**
     * Bus handler for ConversationHolder events, dispatched on the holder's key. Any key other
     * than the two cases below is ignored.
     */
    @Subscribe
    public void onRoomMessage(final ConversationHolder holder) {
        switch (holder.getKey()) {
            case "cmd_radio_giftNum":
                //礼物更新消息
                try {
                    EMMessage giftUpdateMessage = holder.getLastMessage();
                    //如果礼物更新消息在加入聊天室成功之后,更新礼物数据
                    if (liveRoomActivity.joinChatRoomSuccessTime <= giftUpdateMessage.getMsgTime()) {
                        // Reads the "info" JSON object. goldNum is passed to updateGift, and
                        // giftRank replaces the activity's rank list only when it is non-empty, so
                        // an empty array leaves the previous ranking on screen.
                        JSONObject jsonObject = giftUpdateMessage.getJSONObjectAttribute("info");
                        JSONArray giftRank = jsonObject.getJSONArray("giftRank");
                        String goldNum = jsonObject.getString("goldNum");
                        liveRoomActivity.updateGift(goldNum);
                        if (giftRank.length() > 0) {
                            liveRoomActivity.adapter.clearItems();
                            for (int i = 0; i < giftRank.length(); i++) {
                                String gift = giftRank.getString(i);
                                liveRoomActivity.adapter.addItem(gift);
                            }
                            liveRoomActivity.adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Missing keys, a non-JSON attribute or a null last message all end up here.
                    // The gift update is skipped and nothing is shown to the user.
                    e.printStackTrace();
                }
                break;
            case "msg_list_start_conn":
                // The activity is told the connection is up, and then setConnFail is called, in
                // that order.
                liveRoomActivity.setConnStatus(true);
                liveRoomActivity.setConnFail();
                break;
        }
    }

    /**
     * Bus handler for single messages, dispatched on the entry's conversation id: room chat, or
     * one of the call commands request_call, agree_call and reject_call. A null message or one
     * with an empty sender is dropped before dispatch.
     */
    @Subscribe
    public void receiveMsg(MessageEntry entry) {
        EMMessage msg = entry.getMessage();

        if (msg != null) {
            String from = msg.getFrom();
            if (!TextUtils.isEmpty(from)) {
                switch (entry.getConversationId()) {
                    case "ACTION_ROOM_MSG":
                        // Only messages addressed to the current room id are handled; messages for
                        // any other room fall through to the break.
                        if (msg.getTo().equals(chatRoomId)) {
                            LiveRoomMsgBean liveRoomMsgBean = buildMessageBean(msg);

                            // For reward messages, only those stamped at or after
                            // joinChatRoomSuccessTime are animated and listed. Earlier reward
                            // messages are not added to the list at all.
                            if (liveRoomMsgBean.isReword()) {
                                //如果当前的事件是在加入聊天室之前的,就不处理
                                if (liveRoomActivity.joinChatRoomSuccessTime <= msg.getMsgTime()) {
                                    int goldCount = 0;
                                    try {
                                        // A missing or non-numeric goldCount leaves the value at
                                        // 0, which is then compared against
                                        // LiveRoomGiftWindow.limit like any other count.
                                        goldCount = Integer.parseInt(msg.getStringAttribute("goldCount", ""));
                                    } catch (Exception e) {
                                    }
                                    final String giftType = msg.getStringAttribute("giftType", "");
                                    //这里限度是金币数
                                    if (goldCount < LiveRoomGiftWindow.limit) {
                                        // Below the limit, the gift goes to the activity's handler
                                        // as a PlayTourGiftBean with what = 73. It is stamped with
                                        // the local receive time, not the message time.
                                        PlayTourGiftBean playTourGiftBean = new PlayTourGiftBean();
                                        playTourGiftBean.setUid(from);
                                        playTourGiftBean.setUsername(liveRoomMsgBean.getUsername());
                                        playTourGiftBean.setGiftType(giftType);
                                        playTourGiftBean.setContent(AppApplication.getApp().imHelper.getMessageText(msg));
                                        playTourGiftBean.setTime(System.currentTimeMillis());

                                        Message giftMsg = Message.obtain();
                                        giftMsg.what = 73;
                                        giftMsg.obj = playTourGiftBean;

                                        liveRoomActivity.handler.sendMessage(giftMsg);
                                    } else {
                                        // At or above the limit, the gift list is fetched and the
                                        // picture URL of the first gift whose type equals giftType
                                        // is posted with what = 72. If there is no match or the
                                        // fetch fails, nothing is posted.
                                        GiftUtil.getAllGift(1, new GiftUtil.GiftCallback() {
                                            @Override
                                            public void onSuccess(List<GiftBean> list) {
                                                for (GiftBean data : list) {
                                                    if (data.getType().equals(giftType)) {
                                                        Message giftMsg = Message.obtain();
                                                        giftMsg.what = 72;
                                                        giftMsg.obj = data.getPicUrl();
                                                        liveRoomActivity.handler.sendMessage(giftMsg);
                                                        break;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure() {

                                            }
                                        });
                                    }

                                    // Measured before the new row is added. Example: with 10 rows
                                    // and the last visible position at 7, 7 < 8 is true, so the
                                    // user counts as scrolled up and the unread badge grows. A
                                    // last visible position of 8 or 9 scrolls to the bottom
                                    // instead.
                                    boolean scrollNeeded = view.getListView().getLastVisiblePosition() < adapter.getCount() - 2;
                                    adapter.addItem(liveRoomMsgBean);
                                    adapter.notifyDataSetChanged();

                                    if (scrollNeeded) {
                                        // unreadCount goes up once per message that comes while the
                                        // user is scrolled away from the bottom.
                                        view.showUnreadCount(++unreadCount);
                                    } else {
                                        view.scrollToBottom();
                                    }
                                }
                            } else {
                                //加入聊天室之前的小助手消息不处理
                                if (from.equals("5678") && liveRoomActivity.joinChatRoomSuccessTime > msg.getMsgTime()) {
                                    break;
                                }

                                // Same list-and-scroll step as in the reward branch. Plain
                                // messages from any sender other than "5678" are listed whatever
                                // their timestamp.
                                boolean scrollNeeded = view.getListView().getLastVisiblePosition() < adapter.getCount() - 2;
                                adapter.addItem(liveRoomMsgBean);
                                adapter.notifyDataSetChanged();

                                if (scrollNeeded) {
                                    view.showUnreadCount(++unreadCount);
                                } else {
                                    view.scrollToBottom();
                                }
                            }
                        }
                        break;
                    case "request_call":
                        //如果已有正在连麦的人,即回复用户正忙
                        if (!TextUtils.isEmpty(SharePref.getInstance().getString("live_room_call"))) {
                            AppApplication.getApp().imHelper.sendCmdMessage(from, "busy_call",
                                    null, null);
                        } else {
                            // Otherwise, text input is switched off and LiveRoomCallActivity is
                            // opened as the owner side, with the caller's uid and username, using
                            // request code 10.
                            view.setInputMode(false);
                            Intent intent = new Intent(liveRoomActivity, LiveRoomCallActivity.class);
                            intent.putExtra("uid", from);
                            intent.putExtra("username", msg.getStringAttribute("username", ""));
                            intent.putExtra("isOwner", true);
                            liveRoomActivity.startActivityForResult(intent, 10);
                        }
                        break;
                    case "agree_call":
                        //房主记录正在连麦的人
                        if (liveRoomActivity.isOwner()) {
                            // The recorded uid is what reject_call and onMemberExited later
                            // compare against. A non-owner instead just unmutes.
                            SharePref.getInstance().saveString("live_room_call", from);
                        } else {
                            liveRoomActivity.setMuted(false);
                        }
                        break;
                    case "reject_call":
                        if (liveRoomActivity.isOwner()) {
                            // An owner with no recorded partner always shows the call as ended.
                            // With a partner recorded, only a reject from that partner clears the
                            // record and shows the end; a reject from anyone else is ignored.
                            String callingId = SharePref.getInstance().getString("live_room_call");
                            //如果没有正在连麦的人
                            if (TextUtils.isEmpty(callingId)) {
                                view.showCallEnded();
                            } else {
                                //只有正在连麦的人才处理
                                if (entry.getMessage().getFrom().equals(callingId)) {
                                    SharePref.getInstance().saveString("live_room_call", "");
                                    view.showCallEnded();
                                }
                            }
                        } else {
                            // A non-owner receiving reject_call is muted again and shown that the
                            // call ended.
                            liveRoomActivity.setMuted(true);
                            view.showCallEnded();
                        }
                        break;
                }
            }
        }
    }

    /**
     * The view is stored before registering on the bus because the bus handlers dereference it.
     * The join starts last and uses chatRoomId as it stands at this moment.
     */
    public void bindView(SpeechListView view) {
        this.view = view;
        this.bus.register(this);
        joinChatRoom();
    }

    private void joinChatRoom() {
        // Example trace: the first call shows no toast and joins. Calls two to five show the
        // reconnecting toast and try again. The sixth shows the failure toast and stops.
        retryCount++;
        if (retryCount > 5) {
            ToastUtils.showText("聊天服务器重连失败");
        } else {
            if (retryCount != 1) {
                ToastUtils.showText("加入聊天室失败，重连中...");
            }
            chatRoomManager.joinChatRoom(chatRoomId, new EMValueCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onJoined((EMChatRoom) o);
                }

                @Override
                public void onError(int i, String s) {
                    // Each error retries immediately, with no delay, and each retry counts against
                    // retryCount.
                    joinChatRoom();
                }

                public void onJoined(EMChatRoom chatRoom) {
                    // The listener is created only after a successful join, so roomListener stays
                    // null if every attempt fails.
                    roomListener = new EMChatRoomChangeListener() {

                        @Override
                        public void onChatRoomDestroyed(String roomId, String roomName) {
                        }

                        @Override
                        public void onMemberJoined(String roomId, String participant) {
                            // A join raises both counters by one before they are shown.
                            view.refreshPersonNum(++memberCount, ++audienceCount);
                        }

                        @Override
                        public void onMemberExited(String roomId, String roomName, String participant) {
                            // An exit lowers memberCount only; audienceCount is shown unchanged.
                            view.refreshPersonNum(--memberCount, audienceCount);
                            //自己是房主,判断离开者是否在连麦中
                            if (liveRoomActivity.isOwner()) {
                                //在连麦中,发送拒绝连麦指令
                                if (SharePref.getInstance().getString("live_room_call").equals(participant)) {
                                    // The departing call partner is sent reject_call and the
                                    // record is cleared, so a new call request is no longer
                                    // answered with busy_call.
                                    AppApplication.getApp().imHelper.sendCmdMessage(participant,
                                            "reject_call", null, null);
                                    SharePref.getInstance().saveString("live_room_call", "");
                                }
                            }

                            //主播离开时,发送拒绝连麦指令并进入结束页面
                            if ("1".equals(liveRoomActivity.type) && liveRoomActivity.uid.equals(participant)
                                    && !liveRoomActivity.isOwner()) {
                                //发送拒绝连麦指令
                                AppApplication.getApp().imHelper.sendCmdMessage(UserSession.getInstance().getUid(),
                                        "reject_call", null, null);
                                //跳转到直播结束页面
                                Intent intent = new Intent(liveRoomActivity, LiveRoomEndActivity.class);
                                // The end screen receives the host's uid, the username, and the
                                // elapsed time formatted by DataUtil.convertTime_H. The live room
                                // activity is then finished.
                                intent.putExtra("uid", liveRoomActivity.uid);
                                intent.putExtra("username", liveRoomActivity.username);
                                intent.putExtra("time", DataUtil.convertTime_H(liveRoomActivity.currentTime));
                                liveRoomActivity.startActivity(intent);
                                liveRoomActivity.finish();
                            }
                        }

                        @Override
                        public void onRemovedFromChatRoom(String roomId, String roomName, String participant) {
                        }

                        @Override
                        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

                        }

                        @Override
                        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

                        }

                        @Override
                        public void onAdminAdded(String chatRoomId, String admin) {

                        }

                        @Override
                        public void onAdminRemoved(String chatRoomId, String admin) {

                        }

                        @Override
                        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

                        }
                    };
                    // Listener registration, the join cutoff and the member fetch all run inside
                    // the success callback, so they happen once per successful join.
                    chatRoomManager.addChatRoomChangeListener(roomListener);
                    // The cutoff is moved back by radioCurrentTime. Example, taking both values in
                    // the same units: now = 100000 and radioCurrentTime = 30000 give a cutoff of
                    // 70000, so messages stamped 70000 or later pass the time checks in the bus
                    // handlers.
                    liveRoomActivity.joinChatRoomSuccessTime = System.currentTimeMillis() - liveRoomActivity.radioCurrentTime;
                    //获取聊天室人数
                    try {
                        // If this fetch throws, memberCount keeps its earlier value, and that
                        // value is still shown below.
                        EMChatRoom emChatRoom = chatRoomManager.fetchChatRoomFromServer(chatRoomId, true);
                        memberCount = emChatRoom.getMemberCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    view.refreshPersonNum(memberCount, audienceCount);

                    // After one second, a welcome text naming the current user is sent to the room
                    // from sender "5678" with the helper username. It is also added to the local
                    // list and scrolled into view.
                    liveRoomActivity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
                            m.addBody(new EMTextMessageBody("欢迎 " + UserSession.getInstance().getUsername() + " 到来"));
                            m.setTo(chatRoomId);
                            m.setAttribute("username", "小助手");
                            m.setChatType(EMMessage.ChatType.ChatRoom);
                            m.setFrom("5678");
                            AppApplication.getApp().imHelper.sendMessage(m, null);
                            adapter.addItem(buildMessageBean(m));
                            adapter.notifyDataSetChanged();
                            view.scrollToBottom();
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Sends a room text carrying the sender's username and the activity's current time as
     * attributes, then appends it locally. The send callback is null, so the row is added whether
     * or not delivery succeeds.
     */
    public void sendTextMessage(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, chatRoomId);
        message.setAttribute("username", UserSession.getInstance().getUsername());
        message.setAttribute("time", String.valueOf(liveRoomActivity.currentTime));
        message.setChatType(EMMessage.ChatType.ChatRoom);

        AppApplication.getApp().imHelper.sendMessage(message, null);
        adapter.addItem(buildMessageBean(message));
        adapter.notifyDataSetChanged();
        view.scrollToBottom();
    }

    /**
     * Appends an already built message without sending it, and always scrolls to the bottom. This
     * differs from receiveMsg, which may only raise the unread badge.
     */
    public void showMessage(EMMessage message) {
        adapter.addItem(buildMessageBean(message));
        adapter.notifyDataSetChanged();
        view.scrollToBottom();
    }

    /**
     * Builds a list row from a message: sender uid, the username attribute, the text from the IM
     * helper, and a reward flag set only when isReward equals "1".
     */
    private LiveRoomMsgBean buildMessageBean(final EMMessage message) {
        final LiveRoomMsgBean liveRoomMsgBean = new LiveRoomMsgBean();
        liveRoomMsgBean.setUid(message.getFrom());
        liveRoomMsgBean.setUsername(message.getStringAttribute("username", ""));
        if ("1".equals(message.getStringAttribute("isReward", ""))) {
            liveRoomMsgBean.setReword(true);
            final String giftType = message.getStringAttribute("giftType", "");
            // The gift URL is written only from the success callback, and only when a gift of
            // matching type is found. Otherwise giftUrl stays unset on the returned bean.
            GiftUtil.getAllGift(1, new GiftUtil.GiftCallback() {
                @Override
                public void onSuccess(List<GiftBean> list) {
                    for (GiftBean data : list) {
                        if (data.getType().equals(giftType)) {
                            liveRoomMsgBean.setGiftUrl(data.getPicUrl());
                            break;
                        }
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            liveRoomMsgBean.setReword(false);
        }
        liveRoomMsgBean.setContent(AppApplication.getApp().imHelper.getMessageText(message));

        return liveRoomMsgBean;
    }

    public LiveRoomMsgAdapter getAdapter() {
        return adapter;
    }

    /**
     * Undoes bindView and onJoined in turn: it stops bus delivery, removes the room listener and
     * leaves the room.
     */
    @Override
    public void onDetachView() {
        bus.unregister(this);
        chatRoomManager.removeChatRoomChangeListener(roomListener);
        chatRoomManager.leaveChatRoom(chatRoomId);
    }
}
