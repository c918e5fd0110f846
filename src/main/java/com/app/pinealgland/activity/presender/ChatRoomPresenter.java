/*
 * Connects one chat room in the Hyphenate IM SDK to a ZhiboLiveRoomView. Incoming messages arrive
 * as Otto bus events and are filtered down to this room. Outgoing text is built as an EMMessage,
 * sent through the app's IM helper and shown in the view at once. toChatMessage converts EMMessage
 * to ChatMessage2 for receiving, sending and history loading alike. The constructor registers with
 * the bus, so onDestroy must be called to unregister.
 */
package com.app.pinealgland.activity.presender;

import android.os.Handler;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.view.ZhiboLiveRoomView;
import com.app.pinealgland.adapter.MessageListAdapter2;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.entity.ChatMessage2;
import com.app.pinealgland.entity.UserSession;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomPresenter {
    private String roomId;

    Bus bus;
    private ZhiboLiveRoomView view;

    public ChatRoomPresenter(String roomId, ZhiboLiveRoomView view, Bus bus) {
        this.view = view;
        this.roomId = roomId;
        this.bus=bus;
        bus.register(this);
    }

    public void onDestroy(){
        bus.unregister(this);
    }

    @Subscribe
    public void newMessage(ChatDataModels.MessageEntry entry) {
        // Only entries under the room-message conversation id whose message is addressed to this
        // roomId reach the view; messages for other rooms on the same bus are dropped.
        if ("ACTION_ROOM_MSG".equals(entry.getConversationId())) {
            if (entry.getMessage()!=null&&roomId.equals(entry.getMessage().getTo())) {
                view.refreshRoomMsg(toChatMessage(entry.getMessage()));
            }
        }
    }
    @Subscribe
    public void resCommonMsg(ChatDataModels.ConversationHolder conversationHolder){
        switch (conversationHolder.getKey()){
            case "network_calling":

                break;
            default:
                break;
        }
    }

    public void sendMessage(String toUsername, String content) {
        // Empty content is ignored, and no message is created or shown.
        if (!(content.length() > 0)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.ChatRoom);

        // The sender's display name travels as the "name" attribute, or 匿名 when the session has no
        // username; toChatMessage reads it back when messages are displayed.
        if (UserSession.getInstance().getUsername() != null) {
            message.setAttribute("name", UserSession.getInstance().getUsername());
        } else {
            message.setAttribute("name", "匿名");
        }
        EMTextMessageBody body = new EMTextMessageBody(content);
        message.addBody(body);
        message.setTo(toUsername);

        // The send callback is null, so the view is updated right after the send call rather than
        // on confirmation.
        AppApplication.getApp().imHelper.sendMessage(message, null);
        view.refreshRoomMsg(toChatMessage(message));
    }

    public ChatMessage2 toChatMessage(EMMessage message) {
        String from = message.getFrom();
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

        ChatMessage2 chatMessage = new ChatMessage2();
        chatMessage.setFrom(from);
        chatMessage.setContent(txtBody.getMessage());
        // Type "1" is the default, and the info attribute below can override it: systemType 101
        // gives 2, 102 gives 3, 103 and 106 both give 4, and any other value keeps 1.
        chatMessage.setMsgType("1");

        if (message.getStringAttribute("info", "") != null) {
            try {
                // When the message has no info attribute, the empty default fails to parse. The
                // JSONException is caught, and the message keeps type 1 with no sell or notice
                // fields.
                JSONObject json = new JSONObject(message.getStringAttribute("info", ""));
                if (json.has("systemType")) {
                    switch (json.getString("systemType")) {
                        case "101":
                            chatMessage.setMsgType("2");
                            break;
                        case "102":
                            chatMessage.setMsgType("3");
                            break;
                        case "103":
                            chatMessage.setMsgType("4");
                            break;
                        case "106":
                            chatMessage.setMsgType("4");
                            break;
                    }
                }

                if (json.has("sellUid")) chatMessage.setSellUid(json.getString("sellUid"));
                if (json.has("foreMsg")) chatMessage.setForeMsg(json.getString("foreMsg"));
                if (json.has("sellMsg")) chatMessage.setSellMsg(json.getString("sellMsg"));
                if (json.has("noticeMsg")) chatMessage.setNoticeMsg(json.getString("noticeMsg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The "name" attribute set by sendMessage is preferred; the sender id is used when the
        // lookup returns null.
        String stringAttribute = message.getStringAttribute("name", "");
        if (stringAttribute == null) {
            chatMessage.setName(from);
        } else {
            chatMessage.setName(stringAttribute);
        }
        return chatMessage;
    }

    public void loadHistory(final MessageListAdapter2 adapter) {
        final EMConversation conversation = AppApplication.getApp().imHelper.getConversation(roomId, "room");
        conversation.markAllMessagesAsRead();
        final List<EMMessage> messages = conversation.getAllMessages();
        int count = messages != null ? messages.size() : 0;
        // Older messages are pulled from the database only when memory holds fewer than the stored
        // total and also fewer than 20. For example, with 5 in memory out of 100, up to 20 more
        // are loaded, keyed on the id of the first message in memory.
        if (count < conversation.getAllMsgCount() && count < 20) {
            String msgId = null;
            if (messages != null && messages.size() > 0) {
                msgId = messages.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, 20);
        }
        adapter.clear();

        // The adapter is filled after a 2000 ms delay on the Handler of the current thread. The
        // list it reads is fetched again after the database load.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                List<EMMessage> all = conversation.getAllMessages();
                assert all != null;
                for (int i = 0; i < all.size(); i++) {
                    adapter.addItem(toChatMessage(all.get(i)));
                }
                view.refreshListView(all.size());
            }
        }, 2000);
    }

}
