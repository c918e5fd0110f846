/*
 * Builds and holds one row of a chat list from a Hyphenate conversation or message: who the row is
 * for, its display name, a preview of the last message, its time and an unread badge.
 * convertData(EMConversation) hands the last message to convertData(EMMessage) and then adds the
 * unread count, so only the conversation form sets number. Setters let list code adjust the row
 * afterwards, for example its check flag or name.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import com.app.pinealgland.model.User;
import com.app.pinealgland.utils.StringUtils2;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import java.util.Date;

public class MessageListBean {
    private boolean check;
    private String content;
    private String level;
    private String name;
    private String number;
    private String originalName;
    private String type;
    private String uid;
    private String chatType;
    private String mainUid;
    private String time;
    private long timestamp;
    private boolean emoji;

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The conversation's last message, with the conversation's unread count as the badge number.
     */
    public static MessageListBean convertData(EMConversation conversation) {
        // Expects a conversation that has a last message, since the result of getLastMessage is
        // passed straight on.
        MessageListBean bean = convertData(conversation.getLastMessage());
        // The count is stored as text, so 3 unread messages gives "3". Rows built straight from a
        // message keep number null.
        bean.number = String.valueOf(conversation.getUnreadMsgCount());
        return bean;
    }

    /**
     * One row of the message list: the other party (or the group) of the message, its text and time.
     */
    public static MessageListBean convertData(EMMessage message) {
        MessageListBean bean = new MessageListBean();
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        bean.chatType = group ? "group" : "chat";
        // For a group, the row is the group, taken from the message's to. For a one-to-one chat it
        // is the other party: to when this side sent the message, from when it was received. For
        // example, a received message from A to B gives uid A.
        bean.uid = group || message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        // Reads the mainUid attribute, or an empty string when the message lacks it.
        bean.mainUid = message.getStringAttribute("mainUid", "");
        // the name the other party (or the group) goes by: as the message names it, or as the app keeps it
        User.setMessageItem(bean);
        String name = message.getStringAttribute(group ? "groupName" : "name", "");
        // A name carried in the message replaces the stored name only for group messages or
        // received messages. A sent one-to-one message keeps whatever setMessageItem put in name.
        if (!TextUtils.isEmpty(name) && (group || message.direct() == EMMessage.Direct.RECEIVE)) {
            bean.name = name;
        } else if (TextUtils.isEmpty(bean.name) && StringUtils2.isSystemUid(bean.uid)) {
            bean.name = "系统通知";
        }
        bean.timestamp = message.getMsgTime();
        // timestamp keeps the raw value, while time holds the text DateUtils formats from it.
        bean.time = DateUtils.getTimestampString(new Date(message.getMsgTime()));
        switch (message.getType()) {
            case TXT:
                bean.content = ((EMTextMessageBody) message.getBody()).getMessage();
                // Only text messages use their real body as the preview and set emoji to true.
                // Image and voice messages get fixed labels and leave emoji false.
                bean.emoji = true;
                break;
            case IMAGE:
                bean.content = "[图片]";
                break;
            case VOICE:
                bean.content = "[语音]";
                break;
            default:
                // Every other message type shows the same generic new-message label.
                bean.content = "新的消息";
                break;
        }
        return bean;
    }

    public String getChatType() {
        return chatType;
    }

    public String getContent() {
        return content;
    }

    public String getLevel() {
        return level;
    }

    public String getMainUid() {
        return mainUid;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isEmoji() {
        return emoji;
    }
}
